/*
 * Draws a horizontal progress bar as two lines whose stroke width is the view's measured height.
 * onMeasure records the size. setProgress stores the value and requests a redraw. onDraw paints
 * the filled part from the left in the progress colour and the rest in the background colour. The
 * colour setters don't call invalidate, so a new colour appears only at the next draw.
 */
package com.edu.app.dzhen.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ProgressLoadView : View {
    private var mViewWidth: Int = 0
    private var mViewHeight: Int = 0
    private var progress : Int = 0
    private var bgColor : Int = Color.WHITE
    private var color : Int = Color.RED
    private val max : Int = 100

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mViewWidth = measuredWidth
        mViewHeight = measuredHeight
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        canvas?.save()

        val paint = Paint()
        // Example: a width of 300 and a progress of 40 give 300 / 100 * 40 = 120 pixels filled.
        val width = (mViewWidth.toFloat() / max * progress)
        // Before the first measure the height is 0, so a 4-pixel stroke is used.
        paint.strokeWidth = if (mViewHeight == 0) 4f else mViewHeight.toFloat()
        paint.color = color
        // Lines are drawn at half the stroke width, so the whole stroke falls inside the view.
        val y = paint.strokeWidth / 2
        canvas?.drawLine(0f, y, width, y, paint)
        paint.color = bgColor
        canvas?.drawLine(width, y, mViewWidth.toFloat(), y, paint)

        canvas?.restore()
    }

    fun setBackGroundColor(bgColor: Int) {
        this.bgColor = bgColor
    }

    fun setProgressColor(color: Int) {
        this.color = color
    }

    fun setProgress(progress: Int) {
        // Values above 100 are stored as 100, and lower values are kept as given.
        this.progress = if (progress > max) max else progress
        invalidate()
    }
}
