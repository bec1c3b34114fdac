/*
 * Binds each ArticleInfo to a book_item_list_lyt_2 row with cover, title, subtitle, type name,
 * section count and read count, and opens BookItemListActivity with the item as the "info" extra
 * when the row is tapped.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BookItemListActivity
import com.edu.app.dzhen.net.entity.radio.ArticleInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class BookListAdapter2 : BaseQuickAdapter<ArticleInfo, BaseViewHolder>(R.layout.book_item_list_lyt_2) {
    override fun convert(helper: BaseViewHolder, item: ArticleInfo?) {

        val headPic = item?.imgUrl?:""
        ImageLoadUtil.load(mContext, headPic, helper.getView(R.id.cover))

        helper.getView<TextView>(R.id.title).text = item?.title
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, BookItemListActivity::class.java).putExtra("info", item))
        }
        helper.getView<TextView>(R.id.describe).text = item?.subtitle
        helper.getView<TextView>(R.id.type).text = item?.typeName
        // The item is nullable, so a null item or null count shows the literal text "null" before
        // the unit, for example "null 节".
        helper.getView<TextView>(R.id.num).text = "${item?.num} 节"
        helper.getView<TextView>(R.id.views).text = "${item?.viewTimes} 阅读"
    }
}
