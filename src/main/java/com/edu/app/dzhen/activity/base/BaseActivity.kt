package com.edu.app.dzhen.activity.base

import android.support.v7.app.AppCompatActivity

import com.alibaba.fastjson.JSON

open class BaseActivity : AppCompatActivity() {

    fun <T> parseArraySimple(obj: Any?, clazz: Class<T>): List<T>? {
        val str = JSON.toJSONString(obj)
        return JSON.parseArray(str, clazz)
    }

    fun <T> parseObjSimple(obj: Any?, clazz: Class<T>): T? {
        val obb = JSON.toJSONString(obj)
        return JSON.parseObject(obb, clazz)
    }

}
