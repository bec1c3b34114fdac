/*
 * Renders each BookItemInfo as a section with a label, a tag shown on every section except the
 * first, and a nested RecyclerView of at most four articles. Sections at positions 2 and 3 list
 * their articles vertically through BookListAdapter2. The other sections use a grid through
 * BookListAdapter, which also receives the section position. The "more" button opens
 * BookMoreActivity with the whole section.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BookMoreActivity
import com.edu.app.dzhen.net.entity.radio.ArticleInfo
import com.edu.app.dzhen.net.entity.radio.BookItemInfo

class BookItemAdapter : BaseQuickAdapter<BookItemInfo,BaseViewHolder>(R.layout.book_item_lyt){

    override fun convert(helper: BaseViewHolder, item: BookItemInfo?) {
        var itemRcv:RecyclerView = helper.getView(R.id.item_rcv)
        var name:TextView = helper.getView(R.id.name)
        var tag:LinearLayout = helper.getView(R.id.tag_lyt)
        var more:ImageView = helper.getView(R.id.more)
        name.text = item?.label
        if(helper.adapterPosition == 0){
            tag.visibility = View.GONE
        }else {
            tag.visibility = View.VISIBLE
        }
        // Missing articles count as 0. Lists of 4 or more are cut to their first four, so 6
        // articles give indices 0 to 3, and 3 articles pass through whole.
        var size:Int = item?.acticles?.size?:0
        var list:List<ArticleInfo>? = if(size < 4){
            item?.acticles
        }else {
            item?.acticles?.subList(0,4)
        }

        // A new layout manager and child adapter are created on every bind, so each section is
        // rebuilt from scratch.
        if(helper.adapterPosition == 2 || helper.adapterPosition == 3){
            itemRcv.layoutManager = LinearLayoutManager(mContext)
            val adapter = BookListAdapter2()
            itemRcv.adapter = adapter
            adapter.setNewData(list)
        }else {
            // The column count uses the full article count, not the trimmed list. So 3 articles
            // get 4 columns, and 2 articles get 2 columns.
            if(size > 2){
                itemRcv.layoutManager = GridLayoutManager(mContext,4)
            }else {
                itemRcv.layoutManager = GridLayoutManager(mContext,2)
            }
            val adapter = BookListAdapter(helper.adapterPosition)
            itemRcv.adapter = adapter
            adapter.setNewData(list)
        }
        more.setOnClickListener{
            mContext.startActivity(Intent(mContext,BookMoreActivity::class.java).putExtra("info",item))
        }
    }
}
