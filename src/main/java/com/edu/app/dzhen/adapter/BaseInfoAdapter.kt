/*
 * Binds a TvInfo to the news row layout with the name text hidden, so only the cover from pic
 * shows, together with the base_ic_movie drawable passed to the loader. A tap opens
 * VideoDetailActivity with the item's url and name.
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
import com.edu.app.dzhen.net.entity.TvInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class BaseInfoAdapter : BaseQuickAdapter<TvInfo,BaseViewHolder>(R.layout.base_news_item_layout){

    override fun convert(helper: BaseViewHolder, item: TvInfo) {
        var name:TextView = helper.getView(R.id.name)
        // The shared layout has a name view, but these rows hide it on every bind.
        name.visibility = View.GONE
        var cover = helper.getView<ImageView>(R.id.cover)
        ImageLoadUtil.load(mContext,item.pic?:"",R.drawable.base_ic_movie,cover)
        helper.itemView.setOnClickListener{
            mContext.startActivity(Intent(mContext,VideoDetailActivity::class.java).putExtra("url",item.url).putExtra("name",item.name))
        }

    }
}
