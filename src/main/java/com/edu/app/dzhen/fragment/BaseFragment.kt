/*
 * Turns loosely typed objects into typed ones: fastjson writes them to JSON and parses the result
 * back as clazz.
 */
package com.edu.app.dzhen.fragment

import android.support.v4.app.Fragment

import com.alibaba.fastjson.JSON

open class BaseFragment : Fragment() {

    fun <T> parseArraySimple(obj: Any?, clazz: Class<T>): MutableList<T>? = JSON.parseArray(JSON.toJSONString(obj), clazz)

    fun <T> parseObjSimple(obj: Any?, clazz: Class<T>): T? = JSON.parseObject(JSON.toJSONString(obj), clazz)
}
