/*
 * Binds each AudioPlayInfo to a radio list row, showing its cover, a title, a formatted duration
 * and a title colour that depends on playIndex. Tapping a row starts BasePlayActivity with a
 * PlayAction built from the item's fields, tagged "MIC_START".
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.BasePlayActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.net.entity.radio.AudioPlayInfo
import com.edu.app.dzhen.util.ImageLoadUtil
import com.edu.app.dzhen.util.TimeUtil

class AudioListAdapter : BaseQuickAdapter<AudioPlayInfo, BaseViewHolder>(R.layout.radio_list_item){

    private var playIndex:Int? = null

    /**
     * The colour is set in both branches because a recycled row could otherwise keep the highlight
     * colour from the item it showed before.
     */
    override fun convert(helper: BaseViewHolder, item:AudioPlayInfo) {
        var imgUrl:String = item.imgUrl?:""
        ImageLoadUtil.load(mContext,imgUrl,helper.getView(R.id.cover))
        var name: TextView = helper.getView(R.id.name)
        if(playIndex != null && playIndex == helper.adapterPosition){
            name.setTextColor(mContext.resources.getColor(R.color.main_red))
        }else {
            name.setTextColor(mContext.resources.getColor(R.color.text_color))
        }

        // A null title counts as length 0. Titles shorter than 5 characters get the menu name as a
        // prefix: a 4-character title "Ep 1" is shown as menuName + "-Ep 1", while a 5-character
        // title is shown alone.
        var titleLength:Int = item.title?.length?:0
        if(titleLength < 5){
            name.text = item.menuName + "-" + item.title
        }else {
            name.text = item.title
        }
        var duration: TextView = helper.getView(R.id.duration)
        duration.text = TimeUtil.getTimeBySecond(item.mp3TimeComsume)
        // The listener is replaced on every bind, so it always captures the item now shown. Each
        // missing string field in the PlayAction becomes an empty string.
        helper.itemView.setOnClickListener{
            // without an own mp3 path, use the first entry of the target's "#"-separated paths
            mContext.startActivity(Intent(mContext,BasePlayActivity::class.java).putExtra("info",
                PlayAction(
                    item.id,item.typeName?:"",item.title?:"",item.mp3path?:item.target?.mp3path?.split("#")?.get(0)?:"",item.imgUrl?:"","MIC_START")))
        }
    }
}
