/*
 * Shows a BmhVideoInfo row with channel name and title, plus one of three cover ImageViews chosen
 * by the row position modulo 3. A tap opens VideoDetailActivity with the video URL and title as
 * the "url" and "name" extras.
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

class BaseBmhVideoFoodInfoAdapter : BaseQuickAdapter<BmhVideoInfo,BaseViewHolder>(R.layout.base_video_food_item_layout){

    override fun convert(helper: BaseViewHolder, item: BmhVideoInfo) {
        var name:TextView = helper.getView(R.id.name)
        name.text = item.ChannelName
        var describe:TextView = helper.getView(R.id.describe)
        describe.text = item.Title
        var cover1: ImageView? = helper.getView(R.id.cover1)
        var cover2:ImageView = helper.getView(R.id.cover2)
        var cover3:ImageView = helper.getView(R.id.cover3)
        var cover:ImageView? = null
        // The position picks the cover in a rotating pattern. Positions 0, 3 and 6 use cover1; 1
        // and 4 use cover2; 2 and 5 use cover3. For example, position 7 gives 7 % 3 = 1, so
        // cover2. Every branch sets all three visibilities, so a recycled row never keeps a cover
        // from its earlier position.
        if(helper.adapterPosition % 3 == 0){
            // cover1 is looked up as nullable and changed only through safe calls. When it is
            // null, cover stays null and the let block below loads no image for that row.
            cover = cover1
            cover1?.visibility = View.VISIBLE
            cover2.visibility = View.GONE
            cover3.visibility = View.GONE
        }else if(helper.adapterPosition % 3 == 1){
            cover =  cover2
            cover1?.visibility = View.GONE
            cover2.visibility = View.VISIBLE
            cover3.visibility = View.GONE
        }else{
            cover = cover3
            cover1?.visibility = View.GONE
            cover2.visibility = View.GONE
            cover3.visibility = View.VISIBLE

        }
        // Loads the image only into the one cover left visible; a missing ImgUrl is passed as an
        // empty string.
        cover?.let {
            ImageLoadUtil.load(mContext,item.ImgUrl?:"",it)
        }
        helper.itemView.setOnClickListener{
            mContext.startActivity(Intent(mContext,VideoDetailActivity::class.java).putExtra("url",item.VideoUrl).putExtra("name",item.Title))
        }

    }
}
