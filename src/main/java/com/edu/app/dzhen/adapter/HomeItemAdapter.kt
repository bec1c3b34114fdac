/*
 * Binds each RadioItemInfo to a home_item tile that shows the title with a 合集 suffix and its
 * cover. Touching the tile shrinks it to 90%, and releasing or cancelling restores full size. The
 * raw event is then passed to the view's own handler, which is what lets the click listener start
 * AudioListActivity with the item's code, image URL and title.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.AudioListActivity
import com.edu.app.dzhen.net.entity.radio.RadioItemInfo
import com.edu.app.dzhen.util.ImageLoadUtil
import com.orhanobut.logger.Logger

/**
 * 首页列表
 */
class HomeItemAdapter : BaseQuickAdapter<RadioItemInfo, BaseViewHolder>(R.layout.home_item) {
    override fun convert(helper: BaseViewHolder, item: RadioItemInfo?) {
        helper.getView<TextView>(R.id.name).text = "${item?.title}合集"
        val headPic = item?.imgUrl ?:""
        ImageLoadUtil.load(mContext, headPic, helper.getView(R.id.cover))
        helper.itemView.setOnTouchListener { view, motionEvent ->
            Logger.e("${motionEvent.action}")
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.clearAnimation()
                    view.animate().scaleX(0.9f).scaleY(0.9f).start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.clearAnimation()
                    view.animate().scaleX(1.0f).scaleY(1.0f).start()
                }
            }
            // The listener returns this result. Returning true without this call would consume the
            // touch, so the click listener would never run.
            view.onTouchEvent(motionEvent)
        }
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, AudioListActivity::class.java)
                    .putExtra("code", item?.code)
                    .putExtra("pic", item?.imgUrl)
                    .putExtra("title", item?.title)
            mContext.startActivity(intent)
        }
    }
}
