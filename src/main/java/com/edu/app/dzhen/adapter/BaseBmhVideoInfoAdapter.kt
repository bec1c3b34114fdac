/*
 * Binds a BmhVideoInfo to a news-style row showing channel name, title and cover image. Tapping
 * the row opens VideoDetailActivity with the video URL and title.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.VideoDetailActivity
import com.edu.app.dzhen.net.entity.bmh.BmhVideoInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class BaseBmhVideoInfoAdapter : BaseQuickAdapter<BmhVideoInfo,BaseViewHolder>(R.layout.base_news_item_layout){

    override fun convert(helper: BaseViewHolder, item: BmhVideoInfo) {
        var name:TextView = helper.getView(R.id.name)
        name.text = item.ChannelName
        var describe:TextView = helper.getView(R.id.describe)
        describe.text = item.Title
        var cover:ImageView = helper.getView(R.id.cover)
        // A null ImgUrl becomes an empty string, since the loader takes a non-null String.
        ImageLoadUtil.load(mContext,item.ImgUrl?:"",cover)
        // The listener is set again on each bind so that it opens the item now bound to this
        // holder, not an earlier one.
        helper.itemView.setOnClickListener{
            mContext.startActivity(Intent(mContext,VideoDetailActivity::class.java).putExtra("url",item.VideoUrl).putExtra("name",item.Title))
        }

    }
}
