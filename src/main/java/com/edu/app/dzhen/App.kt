/*
 * Stores the running Application in a static field during onCreate and installs MultiDex once the
 * base context is attached.
 */
package com.edu.app.dzhen

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    companion object {
        private var app:App?=null
        @JvmStatic
        @Synchronized
        fun getInstance():App{
            // Throws a NullPointerException if called before onCreate has stored the instance.
            return app!!
        }
    }
}
