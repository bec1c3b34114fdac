/*
 * Binds each RadioPlayInfo to a radio_top_list_item row and picks the layout variant by the isRec
 * flag, which is fixed at construction, so every row in one adapter takes the same branch. Tapping
 * a row starts BasePlayActivity with a PlayAction built from the item, with null text fields
 * replaced by empty strings and the action "MIC_START".
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BasePlayActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.net.entity.radio.RadioPlayInfo
import com.edu.app.dzhen.util.ImageLoadUtil

/**
 * 广播排行榜适配器
 */
class RadioTopListAdapter(private val isRec: Boolean) : BaseQuickAdapter<RadioPlayInfo, BaseViewHolder>(R.layout.radio_top_list_item) {
    override fun convert(helper: BaseViewHolder, item: RadioPlayInfo) {
        val rcdIcon = helper.getView<ImageView>(R.id.rcd_icon)
        val cover = helper.getView<ImageView>(R.id.cover)
        val cover2 = helper.getView<ImageView>(R.id.cover2)
        // Each branch sets all three visibilities, so a row never shows both covers. Rows with
        // isRec true show rcd_icon and load the image into cover2, and all other rows load it into
        // cover only.
        if (isRec) {
            rcdIcon.visibility = View.VISIBLE
            cover.visibility = View.GONE
            cover2.visibility = View.VISIBLE

            ImageLoadUtil.load(mContext, item.imgUrl?:"", cover2)
        } else {
            rcdIcon.visibility = View.GONE
            cover.visibility = View.VISIBLE
            cover2.visibility = View.GONE

            ImageLoadUtil.load(mContext, item.imgUrl?:"", cover)
        }

        helper.getView<TextView>(R.id.name).text = item.name

        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, BasePlayActivity::class.java)
            val info = PlayAction(item.id, item.category?:"", item.name?:"", item.playUrl?:"", item.imgUrl?:"", "MIC_START")
            mContext.startActivity(intent.putExtra("info", info))
        }

    }


}
