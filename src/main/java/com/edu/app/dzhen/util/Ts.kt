/*
 * Shows centered toasts through one shared Toast kept in the companion. The first call creates it,
 * and later calls reuse it with the new text and duration, so a new message replaces the one on
 * screen instead of queueing behind it. The public methods pass App.getInstance() as the context.
 */
package com.edu.app.dzhen.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast

import com.edu.app.dzhen.App

class Ts private constructor() {

    init {
        // With the private constructor, this throw leaves no way to create an instance, so
        // everything is reached through the companion.
        throw UnsupportedOperationException("cannot be instantiated")
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var toast: Toast? = null

        private fun showShort(context: Context, message: CharSequence) {
            show(context, message, Toast.LENGTH_SHORT)
        }

        @JvmStatic
        fun showShort(message: CharSequence) {
            showShort(App.getInstance(), message)
        }

        private fun showLong(context: Context, message: CharSequence) {
            show(context, message, Toast.LENGTH_LONG)
        }

        @JvmStatic
        fun showLong(message: CharSequence) {
            show(App.getInstance(), message, Toast.LENGTH_LONG)
        }

        /**
         * Shows the shared toast centered on screen.
         */
        @SuppressLint("InflateParams")
        private fun show(context: Context, message: CharSequence, duration: Int) {
            if (toast == null) {
                toast = Toast.makeText(context, message, duration)
            }
            toast!!.apply {
                setText(message)
                setDuration(duration)
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
    }
}
