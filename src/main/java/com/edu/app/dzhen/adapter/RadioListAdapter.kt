/*
 * Binds each RadioPlayInfo to a radio_list_item row with cover, name, remark and view count, and
 * on tap starts BasePlayActivity with a PlayAction built from the item.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BasePlayActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.net.entity.radio.RadioPlayInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class RadioListAdapter : BaseQuickAdapter<RadioPlayInfo, BaseViewHolder>(R.layout.radio_list_item) {
    override fun convert(helper: BaseViewHolder, item: RadioPlayInfo) {
        val headPic = item.imgUrl ?:""
        ImageLoadUtil.load(mContext, headPic, helper.getView(R.id.cover))

        helper.getView<TextView>(R.id.name).text = item.name
        helper.getView<TextView>(R.id.describe).text = item.remark
        // The duration view shows viewTimes with a 播放 suffix, so 120 gives "120 播放".
        helper.getView<TextView>(R.id.duration).text = "${item.viewTimes} 播放"
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, BasePlayActivity::class.java)
            // A null category, name, play URL or image URL becomes an empty string, and the action
            // passed is always "MIC_START".
            val info = PlayAction(item.id, item.category?:"", item.name?:"", item.playUrl?:"", item.imgUrl?:"", "MIC_START")
            mContext.startActivity(intent.putExtra("info", info))

        }
    }

}
