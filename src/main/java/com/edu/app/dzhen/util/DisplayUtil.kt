package com.edu.app.dzhen.util

import android.content.Context

class DisplayUtil {
    companion object {
        /**
         * dp to px, rounded to the nearest pixel.
         */
        @JvmStatic
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
