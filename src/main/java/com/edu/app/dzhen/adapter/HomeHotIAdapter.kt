package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BasePlayActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.net.entity.bbc.BBCAudioInfo
import com.edu.app.dzhen.util.ImageLoadUtil

/**
 * BBC热点广播适配器
 */
class HomeHotIAdapter : BaseQuickAdapter<BBCAudioInfo, BaseViewHolder>(R.layout.home_hot_item) {
    /**
     * Here item is non-null, unlike the other adapters in this package that accept a nullable
     * item.
     */
    override fun convert(helper: BaseViewHolder, item: BBCAudioInfo) {
        helper.getView<TextView>(R.id.name).text = item.Title_cn
        helper.getView<TextView>(R.id.view_num).text = "${item.ReadCount} 试听"
        val headPic = item.Pic ?:""
        ImageLoadUtil.load(mContext, headPic, helper.getView(R.id.cover))
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, BasePlayActivity::class.java)
            // The play URL is the fixed minutes path plus item.Sound; a null sound would append
            // the text "null". The category is always empty and the action is always "MIC_START".
            val info = PlayAction(item.BbcId, "", item.Title_cn?:"", "http://static.iyuba.cn/sounds/minutes/" + item.Sound, item.Pic?:"", "MIC_START")
            mContext.startActivity(intent.putExtra("info", info))
        }

    }
}
