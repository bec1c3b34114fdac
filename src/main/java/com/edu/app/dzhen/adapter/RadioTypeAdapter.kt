/*
 * Binds each RadioTypeInfo to a radio_type_item_lyt cell with its picture and name. Tapping the
 * cell opens RadioListActivity with the type's code and name as the "code" and "title" extras.
 */
package com.edu.app.dzhen.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.RadioListActivity
import com.edu.app.dzhen.net.entity.radio.RadioTypeInfo
import com.edu.app.dzhen.util.ImageLoadUtil

class RadioTypeAdapter : BaseQuickAdapter<RadioTypeInfo, BaseViewHolder>(R.layout.radio_type_item_lyt){
    override fun convert(helper: BaseViewHolder, item: RadioTypeInfo) {
        val headPic = item.pic
        // Uses the four-argument load overload and passes pic as the third argument, not the
        // second.
        ImageLoadUtil.load(mContext,"",headPic, helper.getView(R.id.cover))
        helper.getView<TextView>(R.id.name).text = item.name
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, RadioListActivity::class.java).putExtra("code", item.code).putExtra("title", item.name))
        }
    }

}
