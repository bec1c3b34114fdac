/*
 * Signs a user in against the Bmob RadioUser table. The login button checks that both fields are
 * filled, login looks up the account row, and the callback compares the entered password and saves
 * the nickname on success. The button stays hidden while the query runs. Back closes the screen,
 * and the register link swaps this screen for RegisterActivity.
 */
package com.edu.app.dzhen.activity.user

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bmob.v3.Bmob
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener

import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseActivity
import com.edu.app.dzhen.db.RadioUser
import com.edu.app.dzhen.util.SharedPreferencesUtil
import com.edu.app.dzhen.util.Ts
import com.orhanobut.logger.Logger

import org.json.JSONArray

class BaseLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK is initialized here so it is ready before any query that login sends.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID")
        setContentView(R.layout.activity_base_login)
        initView()
    }


    private fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<AppCompatButton>(R.id.login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only empty fields are rejected; a field holding just spaces passes through to
                // login.
                if (findViewById<TextInputEditText>(R.id.account).text.isNullOrEmpty() || findViewById<TextInputEditText>(R.id.pass).text.isNullOrEmpty()) {
                    Ts.showLong("请输入账号和密码")
                } else {
                    login(findViewById<TextInputEditText>(R.id.account).text.toString(), findViewById<TextInputEditText>(R.id.pass).text.toString())
                }
            }
        })
        findViewById<TextView>(R.id.register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@BaseLoginActivity, RegisterActivity::class.java))
                finish()
            }
        })
    }

    private fun login(acc: String, pa: String) {
        // Hiding the button blocks repeat taps while the request is pending; the callback shows it
        // again for every outcome.
        findViewById<AppCompatButton>(R.id.login).visibility = View.GONE
        // Reads raw rows from the RadioUser table as a JSONArray, matched on account and limited
        // to one, so only the first matching row is checked.
        val query: BmobQuery<JSONArray> = BmobQuery("RadioUser")
        query.addWhereEqualTo("account", acc)
        query.setLimit(1)
        query.findObjectsByTable(object : QueryListener<JSONArray>() {
            override fun done(array: JSONArray?, e: BmobException?) {
                findViewById<AppCompatButton>(R.id.login).visibility = View.VISIBLE
                Logger.d(array)
                if (e == null) {
                    if (array == null || array.length() == 0) {
                        Ts.showShort("账号不存在")
                    } else {
                        val user: RadioUser = JSON.parseObject(array[0].toString(), RadioUser::class.java)
                        // With a salt, the entered password is hashed with it and compared to the
                        // stored value; with a null salt it is compared as plain text, so a stored
                        // "abc123" matches an entered "abc123".
                        if (user.password == (user.salt?.let { RadioUser.hash(pa, it) } ?: pa)) {
                            // The nickname is kept under the key "name" before the screen closes.
                            SharedPreferencesUtil.saveData("name", user.nick_name)
                            finish()
                        } else {
                            Ts.showShort("密码不正确")
                        }
                    }
                } else {
                    // A failed query shows an error toast and logs the exception; the user stays
                    // signed out.
                    Ts.showShort("获取数据失败")
                    Logger.d(e)
                }
            }
        })

    }


}
