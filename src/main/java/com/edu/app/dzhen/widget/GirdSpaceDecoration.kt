/*
 * Adds horizontal gaps between grid items in a RecyclerView and no vertical gaps. getItemOffsets
 * gives the first and last columns a full space on their outer side and half a space on each inner
 * side, so two neighbouring cells together leave one space between them. The first headCount
 * positions are headers, and they get a full space on both sides.
 */
package com.edu.app.dzhen.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GirdSpaceDecoration : RecyclerView.ItemDecoration {

    /**
     * @param space
     * @param spanCount
     * @param headCount 如果有有头部，就在这里穿入头部的 item 的个数
     */

    private var spanCount = 2// 默认为2
    private var space = 0
    private var headCount = 0

    constructor(space: Int, spanCount: Int) {
        this.space = space
        this.spanCount = spanCount
    }

    constructor(space: Int, spanCount: Int, headCount: Int) {
        this.space = space
        this.spanCount = spanCount
        this.headCount = headCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 上下不设置间距
        outRect.top = 0
        outRect.bottom = 0

        // 左右各设置为space
        outRect.left = space
        outRect.right = space

        // Column numbers are counted from the first item after the headers. With headCount 1 and
        // spanCount 3, position 4 gives (4 - 1) % 3 = 0, which is the first column.
        if (parent.getChildLayoutPosition(view) <= headCount - 1) {
            outRect.left = space
            outRect.right = space
        } else if ((parent.getChildLayoutPosition(view) - headCount) % spanCount == 0) {
            //第1列
            outRect.left = space
            outRect.right = space / 2

        } else if ((parent.getChildLayoutPosition(view) - headCount) % spanCount == spanCount - 1) {
            //最后一列
            outRect.left = space / 2
            outRect.right = space
        } else {
            // 中间列，左右设置均为space/2
            outRect.left = space / 2
            outRect.right = space / 2
        }
    }
}
