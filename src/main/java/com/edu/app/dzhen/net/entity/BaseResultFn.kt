/*
 * Mutable result holder whose untyped payload sits in the model field.
 */
package com.edu.app.dzhen.net.entity

class BaseResultFn {
    var message: String? = null
    var model: Any? = null
    var resultCode = 0
    var success = false
}
