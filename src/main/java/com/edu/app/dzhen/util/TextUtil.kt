package com.edu.app.dzhen.util

import android.support.design.widget.TabLayout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.orhanobut.logger.Logger

import java.util.Locale

class TextUtil {

    companion object {

        @JvmStatic
        fun getCipherText(text: String): String {
            // Empty input gives an empty string rather than a mask.
            if (TextUtils.isEmpty(text))
                return ""
            val length = text.length
            val sb = StringBuilder()
            // An 11-char input keeps its first three and last four chars around exactly four
            // stars, e.g. "12345678901" becomes "123****8901".
            if (length == 11) {
                try {
                    val prefixStr = text.substring(0, 3)
                    sb.append(prefixStr).append("****").append(text.substring(length - 4, length))
                    return sb.toString()
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }

            }
            // From here on, how many chars are kept depends on length: 9 or more keeps three at
            // each end, 6 to 8 keeps two, 4 or 5 keeps one, and 1 to 3 keeps only the first.
            val num = length / 3
            if (num > 2) {
                val prefixStr = text.substring(0, 3)
                sb.append(prefixStr)
                // The stars fill exactly the hidden middle, so output length equals input length,
                // e.g. the 9-char "abcdefghi" gives "abc***ghi".
                for (i in 0 until length - 6)
                    sb.append("*")
                val finalStr = text.substring(length - 3, length)
                sb.append(finalStr)
            } else {

                val num1 = length / 2
                // num1 > 2 means length 6 to 8, e.g. "abcdef" gives "ab**ef".
                if (num1 > 2) {
                    val prefixStr = text.substring(0, 2)
                    sb.append(prefixStr)
                    for (i in 0 until length - 4)
                        sb.append("*")
                    val finalStr = text.substring(length - 2, length)
                    sb.append(finalStr)
                } else if (num1 > 1) {
                    // Lengths 4 and 5 land here, e.g. "abcd" gives "a**d".
                    val prefixStr = text.substring(0, 1)
                    sb.append(prefixStr)
                    for (i in 0 until length - 2)
                        sb.append("*")
                    val finalStr = text.substring(length - 1, length)
                    sb.append(finalStr)
                } else {
                    // Lengths 1 to 3 keep no tail, e.g. "abc" gives "a**", and a single char comes
                    // back unchanged.
                    val prefixStr = text.substring(0, 1)
                    sb.append(prefixStr)
                    for (i in 0 until length - 1)
                        sb.append("*")

                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun setForegroundSpan(
            color: Int, textSize: Float?, textView: TabLayout.Tab?, s: String?
        ) {
            // Nothing is highlighted for a null or empty target.
            if (s == null || s.isEmpty())
                return
            try {
                // Both strings are lowercased with the default locale so the match ignores case,
                // and lastIndexOf picks the last occurrence; a null tab or title falls back to 0.
                // If the target is missing, the -1 makes setSpan throw, the catch swallows it, and
                // the tab keeps its old text.
                val start =
                    textView?.text?.toString()?.lowercase(Locale.getDefault())
                        ?.lastIndexOf(s.lowercase(Locale.getDefault())) ?: 0
                val span = SpannableString(textView?.text)
                // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end but
                // not at its start.
                span.setSpan(
                    object : ForegroundColorSpan(color) {
                        // Setting the size inside updateDrawState lets one span apply both the
                        // color and, when textSize is non-null, the paint's text size in pixels.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            textSize?.let {
                                ds.textSize = it
                            }
                        }
                    },
                    start,
                    start + s.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                textView?.setText(span)
            } catch (ex: Exception) {
            }
        }

        @JvmStatic
        fun getStringToUnicode(s: String): String {
            // The capacity is only an initial size; each char adds six chars, and the builder
            // grows as needed.
            val unicode = StringBuilder(s.length * 3)

            for (element in s.toCharArray()) {
                unicode.append("\\u").append(Character.forDigit(element.code shr 12 and 0xf, 16))
                    .append(Character.forDigit(element.code shr 8 and 0xf, 16))
                    .append(Character.forDigit(element.code shr 4 and 0xf, 16))
                    .append(Character.forDigit(element.code and 0xf, 16))
            }
            return unicode.toString()
        }

        @JvmStatic
        fun getUnicodeToString(unicode: String): String {
            return try {
                val string = StringBuffer()
                val length = unicode.length
                var i = 0
                while (i < length) {
                    if (unicode[i] == '\\' && i < length - 5 && (unicode[i + 1] == 'u' || unicode[i + 1] == 'U')) {
                        // Try four hex digits after "\u", then fall back to fewer
                        var digits = 4
                        var parsed = false
                        while (digits > 0 && !parsed) {
                            try {
                                val data = Integer.parseInt(unicode.substring(i + 2, i + 2 + digits), 16)
                                string.append(data.toChar())
                                i += digits + 1
                                parsed = true
                            } catch (e: NumberFormatException) {
                                digits--
                            }
                        }
                        // When no prefix parses, only the backslash is copied here, and the u is
                        // copied on the next pass.
                        if (!parsed) {
                            string.append(unicode[i])
                        }
                    } else {
                        string.append(unicode[i])
                    }
                    i++
                }
                string.toString()
            } catch (e: Exception) {
                // Any other failure returns the input unchanged.
                unicode
            }
        }
    }
}
