/*
 * Shows one ArticleInfo in a section grid with cover and title. A tap opens BookItemListActivity
 * with the article as the "info" extra.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BookItemListActivity
import com.edu.app.dzhen.net.entity.radio.ArticleInfo
import com.edu.app.dzhen.util.ImageLoadUtil

/**
 * pos is the position of the parent section, and it controls the icon.
 */
class BookListAdapter(private val pos:Int) : BaseQuickAdapter<ArticleInfo, BaseViewHolder>(R.layout.book_item_list_lyt){

    override fun convert(helper: BaseViewHolder, item: ArticleInfo?) {
        var imgUrl:String = item?.imgUrl?:""
        ImageLoadUtil.load(mContext,imgUrl,helper.getView(R.id.cover))
        var title:TextView = helper.getView(R.id.title)
        title.text = item?.title
        helper.itemView.setOnClickListener{
            mContext.startActivity(Intent(mContext,BookItemListActivity::class.java).putExtra("info",item))
        }
        var icon:ImageView = helper.getView(R.id.icon)
        // The icon is shown only for articles in section 0. It is hidden otherwise so that
        // recycled views do not keep it.
        if(pos == 0){
            icon.visibility = View.VISIBLE
        }else {
            icon.visibility = View.GONE
        }
    }
}
