/*
 * Shows a list of books from RadioService in a vertical list with pull-to-refresh. initView wires
 * the adapter and listener and then calls autoRefresh, so every load, automatic or pulled, goes
 * through getData, whose callback stops the refresh and fills the adapter.
 */
package com.edu.app.dzhen.fragment.radio

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.BookItemAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.BookItemInfo
import com.edu.app.dzhen.util.Ts
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_book.*

class BookFragment : BaseFragment() {
    private var adapter: BookItemAdapter? = null
    private var radioService: RadioService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Must run after inflation, since rcv and refresh are synthetic lookups into fragment_book.
    private fun initView() {
        radioService = RadioService()
        rcv.layoutManager = LinearLayoutManager(context)
        adapter = BookItemAdapter()
        rcv.adapter = adapter
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                getData()
            }
        })
        // Comes last so the adapter and listener are in place when the first refresh fires.
        refresh.autoRefresh()
    }

    private fun getData() {
        radioService?.getBooks(object : BaseCallBack() {
            override fun success(obj: Any?) {
                refresh.finishRefresh()
                // The callback object is serialized back to JSON and re-parsed so its datas field
                // can be read as a list of BookItemInfo, and setNewData then replaces whatever the
                // list showed before.
                val datas = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), BookItemInfo::class.java)
                adapter?.setNewData(datas)
            }

            override fun error(code: Int, msg: String) {
                // The refresh is finished on both paths, so the spinner stops whether the request
                // succeeds or fails.
                refresh.finishRefresh()
                Ts.showShort(msg)
            }

        })
    }
}
