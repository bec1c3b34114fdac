/*
 * Turns a count of seconds into a Chinese hours-minutes-seconds label, e.g. 3725 gives "1时2分5秒",
 * leaving out every zero part, so 3600 gives "1时" and zero or negative input gives an empty
 * string.
 */
package com.edu.app.dzhen.util

class TimeUtil {
    companion object {
        @JvmStatic
        fun getTimeBySecond(second: Long): String {
            val hour = second / 60 / 60  //秒转小时
            val minute = (second - hour * 3600) / 60;//秒转分钟
            val second1 = second % 60 % 60;//秒对分钟取余数
            val stringBuilder = StringBuilder()
            if (hour > 0) {
                //大于0小时
                stringBuilder.append(hour).append("时")
            }
            if (minute > 0) {
                //大于0分
                stringBuilder.append(minute).append(("分"))
            }
            if (second1 > 0) {
                //大于0秒
                stringBuilder.append(second1).append("秒")
            }
            return stringBuilder.toString()
        }
    }
}
