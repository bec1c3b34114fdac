/*
 * Creates a new account in the Bmob RadioUser table. checkRegister validates the four fields
 * locally, then queries for a row with the same account. Only when it finds none does it call
 * saveUser, which stores a salted hash of the password along with the nickname. The register
 * button stays hidden from the first query until the save callback returns. Back closes the
 * screen, and the login link swaps this screen for BaseLoginActivity.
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
import cn.bmob.v3.listener.SaveListener

import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseActivity
import com.edu.app.dzhen.db.RadioUser
import com.edu.app.dzhen.util.Ts
import com.orhanobut.logger.Logger

import org.json.JSONArray

import java.util.UUID

class RegisterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK is initialized before the lookup and save that registration sends.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID")
        setContentView(R.layout.activity_register)
        initView()
    }

    private fun initView() {
        findViewById<AppCompatButton>(R.id.register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkRegister()
            }
        })
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@RegisterActivity, BaseLoginActivity::class.java))
                finish()
            }
        })

    }

    private fun checkRegister() {
        val ac = findViewById<TextInputEditText>(R.id.account).text.toString()
        val pa = findViewById<TextInputEditText>(R.id.pass).text.toString()
        val againPass = findViewById<TextInputEditText>(R.id.again_pass).text.toString()
        val name = findViewById<TextInputEditText>(R.id.nick_name).text.toString()
        // isBlank also rejects fields made only of spaces; the repeated password is not tested
        // here but must equal pa below.
        if (ac.isBlank() || pa.isBlank() || name.isBlank()) {
            Ts.showShort("请填写完整信息")
            return
        }
        // Lengths of 6 or more pass: "abcdef" is accepted and "abcde" is rejected, for both the
        // account and the password.
        if (pa.length < 6 || ac.length < 6) {
            Ts.showShort("密码和账户长度需大于6位")
            return
        }
        if (pa != againPass) {
            Ts.showShort("密码不一致")
            return
        }
        // Hiding the button blocks repeat taps while the lookup is pending.
        findViewById<AppCompatButton>(R.id.register).visibility = View.GONE
        val query: BmobQuery<JSONArray> = BmobQuery("RadioUser")
        query.addWhereEqualTo("account", ac)
        query.setLimit(1)
        query.findObjectsByTable(object : QueryListener<JSONArray>() {
            override fun done(array: JSONArray?, e: BmobException?) {
                // The button is shown again for an error or a taken account, but it is hidden
                // again at once when the save goes ahead.
                findViewById<AppCompatButton>(R.id.register).visibility = View.VISIBLE
                Logger.d(array)
                if (e == null) {
                    // A null or empty result means the account is free, so registration moves on
                    // to saving.
                    if (array == null || array.length() == 0) {
                        findViewById<AppCompatButton>(R.id.register).visibility = View.GONE
                        saveUser(ac, pa, name)
                    } else {
                        Ts.showShort("账号已存在")
                    }

                } else {
                    Ts.showShort("获取数据失败")
                    Logger.d(e)
                }
            }
        })


    }

    private fun saveUser(ac: String, pa: String, name: String) {
        var ru = RadioUser()
        ru.account = ac
        // Each user gets a fresh random UUID salt, and only RadioUser.hash of the password and
        // salt is stored; login recomputes the same pair.
        ru.salt = UUID.randomUUID().toString()
        ru.password = RadioUser.hash(pa, ru.salt!!)
        ru.nick_name = name
        ru.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
                // The button comes back on both outcomes; only success closes the screen, so after
                // a failure the user can try again.
                findViewById<AppCompatButton>(R.id.register).visibility = View.VISIBLE
                if (e == null) {
                    Ts.showShort("注册成功")
                    finish()
                } else {
                    Ts.showShort("注册失败")
                }
            }
        })
    }


}
