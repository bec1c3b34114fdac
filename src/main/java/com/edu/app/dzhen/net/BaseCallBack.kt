/*
 * Subclasses receive either a nullable result or an error code and message.
 */
package com.edu.app.dzhen.net

abstract class BaseCallBack {

    abstract fun success(obj: Any?)

    abstract fun error(code: Int, msg: String)
}
