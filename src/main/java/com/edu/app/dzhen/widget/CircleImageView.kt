/*
 * Draws the image as a circle that fills a square view. onMeasure shrinks the view to a square
 * whose side is the smaller measured dimension and stores half that side as the radius. onDraw
 * uses that radius to scale a bitmap shader so the bitmap's shorter side spans the diameter, then
 * paints a circle with it. onMeasure must run before onDraw, because the radius starts at zero.
 */
package com.edu.app.dzhen.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView

class CircleImageView : ImageView {
    private var mRadius: Int = 0
    private var mPaint: Paint? = null
    private var mScale: Float = 0.toFloat()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a measured size of 200 by 120 gives a 120 by 120 view and a radius of 60.
        val width = Math.min(measuredWidth, measuredHeight)
        mRadius = width / 2
        setMeasuredDimension(width, width)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        mPaint = Paint()
        if (drawable is BitmapDrawable) {
            // Only a BitmapDrawable can be drawn as a circle here.
            val bitmap = (drawable as BitmapDrawable).bitmap
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Example: a radius of 60 and a 400 by 300 bitmap give 120 / 300 = 0.4. The shader is
            // anchored at the top-left corner, so the circle shows the bitmap's top-left area, not
            // its centre.
            mScale = mRadius * 2f / Math.min(bitmap.height, bitmap.width)
            val matrix = Matrix()
            matrix.setScale(mScale, mScale)
            shader.setLocalMatrix(matrix)
            mPaint!!.shader = shader
            canvas.drawCircle(mRadius.toFloat(), mRadius.toFloat(), mRadius.toFloat(), mPaint!!)
        } else {
            // With no drawable, or one of another type, the view falls back to normal ImageView
            // drawing.
            super.onDraw(canvas)
        }
    }
}
