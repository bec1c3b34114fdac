/*
 * Hosts a Tencent smtt WebView that opens the address passed in the "url" intent extra. Load
 * progress drives a progress bar. Back presses walk the page history before a two-press exit. All
 * setup runs once from onCreate through initView. The time field is shared only by onBackPressed,
 * and onDestroy empties the web view before the activity goes.
 */
package com.edu.app.dzhen.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.edu.app.dzhen.R
import com.edu.app.dzhen.net.CrashHelper
import com.edu.app.dzhen.util.Ts
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_base_web.*

class BaseWebActivity : AppCompatActivity() {
    // Timestamp in milliseconds of the last back press that called Ts.showShort; because it starts
    // at 0, the first such press always prompts instead of exiting.
    private var time = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_web)
        initView()
    }

    private fun initView() {
        var url = intent.getStringExtra("url")
        // A missing or blank extra falls back to a fixed default page, so the null check below
        // always passes.
        if (url.isNullOrBlank()) {
            url = "https://www.baidu.com"
        }
        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        if (url != null) {
            web.loadUrl(if (url.toLowerCase().startsWith("https") ||
                    url.toLowerCase().startsWith("http")
            ) url else "http://$url")
        }
        web.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel() // 证书错误时取消加载
                settings.javaScriptEnabled = true      //支持js
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            // Progress runs from 0 to 100: below 100 the bar is shown and updated, and at 100 it
            // is hidden. Any exception thrown by the bar is swallowed, so the callback never
            // fails.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                try {
                    progress.setProgress(newProgress)
                    if (newProgress >= 100) {
                        progress.visibility = View.GONE    //加载完网页进度条消失
                    } else {
                        progress.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
        CrashHelper.needCrash()
    }

    // Stops loading and clears history and cache, including disk files. It then loads about:blank
    // and destroys the web view before super.onDestroy, so nothing of it outlives the activity.
    override fun onDestroy() {
        web.stopLoading()
        web.clearHistory()
        web.clearCache(true)
        web.loadUrl("about:blank")
        web.destroy()
        super.onDestroy()
    }


    override fun onBackPressed() {
        // Back first goes to the previous page while the web view has history; the exit logic runs
        // only on the first page. Example: a press at 10000 ms prompts and records 10000. A press
        // at 11500 (1500 ms later) finishes, while one at 12500 would prompt again and reset the
        // timestamp.
        if (web.canGoBack()) {
            web.goBack()
        } else {
            val time = System.currentTimeMillis()
            if (time - this.time > 2000) {
                Ts.showShort("再按一次退出程序")
                this.time = time
            } else {
                finish()
            }
        }
    }
}
