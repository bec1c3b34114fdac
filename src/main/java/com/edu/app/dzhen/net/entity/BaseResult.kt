/*
 * Mutable result holder; data is untyped, so readers must cast it.
 */
package com.edu.app.dzhen.net.entity

/**
 * 功能描述：基础数据类型
 */
class BaseResult {
    var data: Any? = null
    var message: String? = null
    var statusCode = 0
    var success = false
}
