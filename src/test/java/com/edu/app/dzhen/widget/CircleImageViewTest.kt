/*
 * Gives a CircleImageView a plain ColorDrawable, measures and lays it out at 100 × 100 and draws
 * it into a bitmap of the same size. There is no assertion: the test passes as long as drawing
 * throws nothing.
 */
package com.edu.app.dzhen.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CircleImageViewTest {
    /** A placeholder colour is no bitmap: it is drawn as a plain image instead of failing. */
    @Test
    fun drawsADrawableThatIsNoBitmap() {
        val view = CircleImageView(RuntimeEnvironment.getApplication())
        view.setImageDrawable(ColorDrawable(Color.GRAY))
        // The exact measure and layout give the view its size before draw is called.
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 100, 100)
        view.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
    }
}
