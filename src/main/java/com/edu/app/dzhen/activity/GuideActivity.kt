/*
 * Acts as a start screen that asks the server where to go. getGuideInfo either opens MainActivity
 * or leads to getUrl, whose answer opens BaseWebActivity on the returned address. Every failure,
 * unsuccessful response or unexpected body falls back to MainActivity, so each path ends in
 * exactly one of toMain or toUrl, and both finish this activity. handler and count are used only
 * by guideRunnable.
 */
package com.edu.app.dzhen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.edu.app.dzhen.R
import com.edu.app.dzhen.net.CrashHelper
import com.edu.app.dzhen.net.entity.BaseInfo
import com.edu.app.dzhen.net.service.HttpService
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_guide.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GuideActivity : Activity() {
    /**
     * Posting on the main looper lets guideRunnable write to the time view directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var count = 5
    private var url = ""
    private var shopCode = 673

    // 倒计时，每秒刷新一次剩余秒数
    private val guideRunnable = object : Runnable {
        // Each tick decrements first and then displays. Starting from 5, it shows 4, 3, 2, 1, 0 at
        // one-second intervals and stops rescheduling at 0.
        override fun run() {
            count--
            time.text = count.toString()
            if (count > 0) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        handler.postDelayed(guideRunnable, 1000)
        setProgress()
    }

    private fun setProgress() {
        CrashHelper.needCrash()
        HttpService.api.getGuideInfo("android", shopCode, "1.0.0").enqueue(object : Callback<BaseInfo> {
            override fun onResponse(call: Call<BaseInfo>, response: Response<BaseInfo>) {
                val body = response.body()
                // Joins code, msg and success for the log; with no body the line reads
                // "nullnullnull".
                val code = body?.code.toString() + body?.msg + body?.success.toString()
                Logger.d(code)
                if (response.isSuccessful) {
                    if (body != null && body.success && body.code == 200) {
                        val data = body.data
                        if (data != null) {
                            val s = data.toString()
                            // String.toBoolean is true only for "true" in any letter case. So
                            // "true" or "TRUE" goes to MainActivity, while "false", "1" or "yes"
                            // asks getUrl for a target.
                            if (s.toBoolean()) {
                                toMain()
                            } else {
                                getUrl(true)
                            }
                        } else {
                            toMain()
                        }
                    } else {
                        toMain()
                    }
                } else {
                    toMain()
                }
            }

            override fun onFailure(call: Call<BaseInfo>, t: Throwable) {
                toMain()
            }
        })
    }

    private fun getUrl(isJump: Boolean) {
        HttpService.api.getUrl("android", shopCode, "1.0.0", isJump)
                .enqueue(object : Callback<BaseInfo> {
                    override fun onResponse(call: Call<BaseInfo>, response: Response<BaseInfo>) {
                        val body = response.body()
                        val code = body?.code.toString() + body?.msg + body?.success.toString()
                        Logger.d(code)

                        if (response.isSuccessful) {
                            if (body != null && body.success && body.code == 200 && body.data != null) {
                                toUrl(body.data.toString())
                            } else {
                                toMain()
                            }
                        } else {
                            toMain()
                        }
                    }

                    override fun onFailure(call: Call<BaseInfo>, t: Throwable) {
                        toMain()
                    }
                })
    }

    private fun toMain() {
        // Calling finish after startActivity removes this screen from the back stack, so Back from
        // the next screen does not return here.
        startActivity(Intent(this@GuideActivity, MainActivity::class.java))
        finish()
    }

    private fun toUrl(url: String) {
        startActivity(Intent(this@GuideActivity, BaseWebActivity::class.java).putExtra("url", url))
        finish()
    }
}
