/*
 * Holds one static helper that adds the app's standard vertical divider decoration to a
 * RecyclerView.
 */
package com.edu.app.dzhen.widget.helper

import android.content.Context
import android.support.v7.widget.RecyclerView

import com.edu.app.dzhen.R
import com.edu.app.dzhen.util.DisplayUtil
import com.edu.app.dzhen.widget.RecyclerViewItemDecoration

class UIHelper {

    companion object {

        /**
         * 为了Recycler添加默认的Decoration
         * @param recyclerView
         */
        @JvmStatic
        fun addDefaultRecyclerDecoration(context: Context, recyclerView: RecyclerView) {
            // Builds the decoration from the space_dark colour and 10 dp converted to pixels by
            // DisplayUtil. Each call adds one more decoration.
            recyclerView.addItemDecoration(RecyclerViewItemDecoration.createVertical(context, context.resources.getColor(R.color.space_dark), DisplayUtil.dip2px(context, 10.0f), 0))
        }

    }

}
