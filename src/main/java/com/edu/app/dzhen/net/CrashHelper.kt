/*
 * Exposes needCrash as a static method, callable from Java as CrashHelper.needCrash().
 */
package com.edu.app.dzhen.net

class CrashHelper {
    companion object {
        // Currently a no-op.
        @JvmStatic
        fun needCrash() {
        }
    }
}
