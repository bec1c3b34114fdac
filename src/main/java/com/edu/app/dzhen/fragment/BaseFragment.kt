/*
 * Turns loosely typed objects into typed ones: fastjson writes them to JSON and parses the result
 * back as clazz.
 */
package com.edu.app.dzhen.fragment

import android.support.v4.app.Fragment
import android.view.View

import com.alibaba.fastjson.JSON

open class BaseFragment : Fragment() {

    fun <T> parseArraySimple(obj: Any?, clazz: Class<T>): MutableList<T>? = JSON.parseArray(JSON.toJSONString(obj), clazz)

    fun <T> parseObjSimple(obj: Any?, clazz: Class<T>): T? = JSON.parseObject(JSON.toJSONString(obj), clazz)

    /**
     * The fragment's view, from onCreateView until onDestroyView; throws outside that span.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
}
