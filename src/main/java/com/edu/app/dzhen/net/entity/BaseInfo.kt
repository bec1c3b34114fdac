/*
 * Mutable result holder whose fields start as 0, null, null and false.
 */
package com.edu.app.dzhen.net.entity

class BaseInfo {
    var code = 0
    var data: Any? = null
    var msg: String? = null
    var success = false
}
