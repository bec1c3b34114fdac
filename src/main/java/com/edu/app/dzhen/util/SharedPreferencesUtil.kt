/*
 * Saves and reads simple values in the single private preferences file "userInfo", opened through
 * the App instance on each call. saveData and getData choose the typed put or get call from the
 * runtime class of the value or default. The typed getters catch read errors and return their own
 * preset value. Writes go through apply, so they are visible in memory at once and reach disk
 * later.
 */
package com.edu.app.dzhen.util

import android.content.Context

import com.edu.app.dzhen.App

object SharedPreferencesUtil {
    private var FILE_NAME = "userInfo"
    private var helper: SharedPreferencesUtil? = null

    /**
     * 保存数据
     *
     * @param key  key
     * @param data data
     */
    fun saveData(key: String, data: Any) { //Object 类型
        // For example, saveData("age", 18) boxes 18 to Integer and calls putInt. A Double or any
        // other type matches no branch, so apply commits nothing and the key is unchanged.
        val type = data.javaClass.simpleName
        /**
         * simpleName:返回的是实体类前缀 Java.lang.String  会返回String
         * 返回的是实体类前缀 Java.lang.Integer  会返回Integer
         */
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (type) {
            "String" -> editor.putString(key, data as String)
            "Integer" -> editor.putInt(key, data as Int)
            "Long" -> editor.putLong(key, data as Long)
            "Float" -> editor.putFloat(key, data as Float)
            "Boolean" -> editor.putBoolean(key, data as Boolean)
        }
        editor.apply()
    }

    /**
     * 根据key,获得默认数据保存的格式,获得数据
     *
     * @param key          key
     * @param defValue defValue
     * @return
     */
    fun getData(key: String, defValue: Any): Any? {
        // The default's class chooses the getter. For example, getData("age", 0) calls getInt and
        // returns the default when the key is absent.
        val type = defValue.javaClass.simpleName
        /**
         * simpleName:返回的是实体类前缀 Java.lang.String  会返回String
         * 返回的是实体类前缀 Java.lang.Integer  会返回Integer
         */
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        when (type) {
            "String" -> return sp.getString(key, defValue as String?)
            "Integer" -> return sp.getInt(key, defValue as Int)
            "Long" -> return sp.getLong(key, defValue as Long)
            "Float" -> return sp.getFloat(key, defValue as Float)
            "Boolean" -> return sp.getBoolean(key, defValue as Boolean)
        }
        // Reached only for defaults of other types, such as a Double.
        return null
    }

    /**
     * 获得int类型的默认值
     *
     * @param key key
     * @return
     */
    fun getIntData(key: String, defValue: Int): Int {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var value = 0
        try {
            // If the key holds another type, the getter throws ClassCastException. The catch then
            // returns 0, not defValue; for example, a key holding "abc" read with getIntData(key,
            // 5) gives 0.
            value = sp.getInt(key, defValue)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * 获得boolean类型的默认值
     *
     * @param key key
     * @return
     */
    fun getBooleanData(key: String, defValue: Boolean): Boolean {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var value = false
        try {
            // As above, a mistyped key yields false rather than defValue.
            value = sp.getBoolean(key, defValue)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * 获得String类型的默认值
     *
     * @param key key
     * @return
     */
    fun getStringData(key: String, defValue: String): String? {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var value = ""
        try {
            // An absent key returns defValue. A mistyped key leaves the empty preset.
            value = sp.getString(key, defValue)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * 获得Float类型的默认值
     *
     * @param key key
     * @return
     */
    fun getFloatData(key: String, defValue: Float): Float {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var value = 0f
        try {
            // A mistyped key yields 0f rather than defValue.
            value = sp.getFloat(key, defValue)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * 获得Long类型的默认值
     *
     * @param key key
     * @return
     */
    fun getLongData(key: String, defValue: Long): Long {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var value: Long = 0
        try {
            // A mistyped key yields 0 rather than defValue.
            value = sp.getLong(key, defValue)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * 清空数据
     */
    fun clear() {
        val sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Removes every key in this file only. apply writes the change to disk in the background.
        editor.clear()
        editor.apply()
    }
}
