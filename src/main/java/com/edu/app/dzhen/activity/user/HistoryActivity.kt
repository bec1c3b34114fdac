/*
 * Shows an empty titled history screen whose pull-to-refresh only plays the animation: each
 * refresh is closed after 500 ms, and no data is loaded.
 */
package com.edu.app.dzhen.activity.user

import android.os.Bundle

import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class HistoryActivity : BaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
    }

    override fun initView() {
        setTitleText("历史")
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            }
        })
        // Starts a refresh once on open, so the animation plays when the screen appears; the
        // listener has to be set before this call.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }


}
