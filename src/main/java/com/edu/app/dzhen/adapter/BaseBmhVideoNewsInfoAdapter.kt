/*
 * Shows ranked BmhVideoInfo rows with a title and cover. The first three positions get a top1,
 * top2 or top3 badge image. A tap opens VideoDetailActivity with the item's VideoUrl and Title.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.VideoDetailActivity
import com.edu.app.dzhen.net.entity.bmh.BmhVideoInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class BaseBmhVideoNewsInfoAdapter : BaseQuickAdapter<BmhVideoInfo,BaseViewHolder>(R.layout.base_video_news_item_layout){

    override fun convert(helper: BaseViewHolder, item: BmhVideoInfo) {
        var tag:ImageView = helper.getView(R.id.tag)
        // Only positions 0, 1 and 2 get a badge. For example, position 1 shows top2, and position
        // 5 falls to the last branch.
        if(helper.adapterPosition == 0){
            tag.visibility = View.VISIBLE
            tag.setImageResource(R.mipmap.top1)
        }else if(helper.adapterPosition == 1){
            tag.visibility = View.VISIBLE
            tag.setImageResource(R.mipmap.top2)
        }else if(helper.adapterPosition == 2){
            tag.visibility = View.VISIBLE
            tag.setImageResource(R.mipmap.top3)
        }else {
            // The badge must be hidden explicitly: a recycled holder that showed a top badge would
            // otherwise keep it at a lower position.
            tag.visibility = View.GONE
        }
        var name:TextView = helper.getView(R.id.name)
        name.text = item.Title
        var cover:ImageView = helper.getView(R.id.cover)
        ImageLoadUtil.load(mContext,item.ImgUrl?:"",cover)
        helper.itemView.setOnClickListener{
            mContext.startActivity(Intent(mContext,VideoDetailActivity::class.java).putExtra("url",item.VideoUrl).putExtra("name",item.Title))
        }

    }
}
