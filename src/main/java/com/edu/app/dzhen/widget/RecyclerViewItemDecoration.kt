/*
 * getItemOffsets reserves height pixels below each item, and onDraw paints a line into that
 * reserved gap. The line therefore sits in space the layout left free instead of covering the
 * item.
 */
package com.edu.app.dzhen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a divider of the given colour and height below every item, inset by x on both sides.
 */
class RecyclerViewItemDecoration private constructor(color: Int, private val height: Int, private val x: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Spans from the left padding plus x to the width minus the right padding and x. For
            // example, width 1080, no padding and x 20 draw from 20 to 1060, between child.bottom
            // and child.bottom + height.
            c.drawRect((parent.paddingLeft + x).toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight - x).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }

    /**
     * The constructor is private, so createVertical is the only way to build one.
     */
    companion object {
        @JvmStatic
        fun createVertical(context: Context, color: Int, height: Int, x: Int) = RecyclerViewItemDecoration(color, height, x)
    }
}
