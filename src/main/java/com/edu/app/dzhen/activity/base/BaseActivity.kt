/*
 * Converts any object into a typed value or list by serializing it to JSON with fastjson and
 * parsing that text back as the requested class.
 */
package com.edu.app.dzhen.activity.base

import android.support.v7.app.AppCompatActivity

import com.alibaba.fastjson.JSON

open class BaseActivity : AppCompatActivity() {

    fun <T> parseArraySimple(obj: Any?, clazz: Class<T>): List<T>? {
        return JSON.parseArray(JSON.toJSONString(obj), clazz)
    }

    fun <T> parseObjSimple(obj: Any?, clazz: Class<T>): T? {
        return JSON.parseObject(JSON.toJSONString(obj), clazz)
    }

}
