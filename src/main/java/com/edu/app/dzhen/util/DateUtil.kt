/*
 * Formats a Date as zero-padded, 24-hour "yyyy-MM-dd HH:mm:ss" text, building a new formatter on
 * each call.
 */
package com.edu.app.dzhen.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtil {
    companion object {
        @JvmStatic
        fun getTime(date: Date): String {//可根据需要自行截取数据显示
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)
        }
    }
}
