/*
 * Binds each TypeAudioInfo to a type_audio_item row that shows its menu name, its count and its
 * cover image. Tapping the row opens AudioListActivity for that entry and passes its id, image URL
 * and menu name as extras.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.AudioListActivity
import com.edu.app.dzhen.net.entity.radio.TypeAudioInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class TypeAudioAdapter : BaseQuickAdapter<TypeAudioInfo, BaseViewHolder>(R.layout.type_audio_item) {
    override fun convert(helper: BaseViewHolder, item: TypeAudioInfo?) {
        helper.getView<TextView>(R.id.name).text = item?.menuName
        helper.getView<TextView>(R.id.num).text = item?.num.toString() + "个"
        // A null item or image URL becomes an empty string, so ImageLoadUtil.load always receives
        // a non-null String.
        val url = item?.imgUrl ?: ""
        ImageLoadUtil.load(mContext, url, helper.getView(R.id.cover))
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, AudioListActivity::class.java).putExtra("id", item?.id).putExtra("pic", item?.imgUrl).putExtra("title", item?.menuName))

        }
    }
}
