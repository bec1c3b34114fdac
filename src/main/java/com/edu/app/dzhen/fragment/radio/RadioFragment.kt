/*
 * Builds a radio page from three RadioService requests that a single pull-to-refresh fires
 * together: up to 4 "news" stations in a two-column grid, up to 8 hot stations in a four-column
 * grid, and the full "comprehensive" list in a vertical list. Each request fills its own adapter
 * on its own, so the results can arrive in any order. Only the comprehensive request calls
 * finishRefresh, so the refresh animation ends when that one returns, whatever the state of the
 * other two.
 */
package com.edu.app.dzhen.fragment.radio

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.RadioListAdapter
import com.edu.app.dzhen.adapter.RadioTopListAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.RadioPlayInfo
import com.edu.app.dzhen.util.Ts
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_radio.*

class RadioFragment : BaseFragment() {
    private var hotTopAdapter: RadioTopListAdapter? = null
    private var hotAdapter: RadioListAdapter? = null
    private var radioService: RadioService? = null
    private var recAdapter: RadioTopListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_radio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // The listener is registered before the grid adapters exist, but autoRefresh runs only at the
    // end, so all three adapters are set by the time any callback uses them.
    private fun initView() {
        radioService = RadioService()
        hot_rcv.layoutManager = LinearLayoutManager(context)
        hotAdapter = RadioListAdapter()
        hot_rcv.adapter = hotAdapter
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRecList()
                getHot()
                getOtherList()
            }

        })
        hotTopAdapter = RadioTopListAdapter(false)
        rcv.layoutManager = GridLayoutManager(context, 4)
        rcv.adapter = hotTopAdapter
        recAdapter = RadioTopListAdapter(true)
        rcd_rcv.layoutManager = GridLayoutManager(context, 2)
        rcd_rcv.adapter = recAdapter
        refresh.autoRefresh()
    }

    private fun getRecList() {
        radioService?.getRadioList("news", object : BaseCallBack() {
            override fun success(obj: Any?) {
                val rcvDatas = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioPlayInfo::class.java)
                // Caps the news grid at 4 items, two rows of two: for example, 10 results show the
                // first 4, while 3 results show all 3.
                recAdapter?.setNewData(if (rcvDatas.size >= 4) rcvDatas.subList(0, 4) else rcvDatas)
                recAdapter?.loadMoreEnd()
            }

            // Failures here are silent, with no message and no change to the refresh state.
            override fun error(code: Int, msg: String) {
            }

        })
    }

    private fun getHot() {
        radioService?.getHot(object : BaseCallBack() {
            override fun success(obj: Any?) {
                val rcvDatas = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioPlayInfo::class.java)
                // Same cap rule with 8, which fills two rows of the four-column grid.
                hotTopAdapter?.setNewData(if (rcvDatas.size >= 8) rcvDatas.subList(0, 8) else rcvDatas)
                hotTopAdapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                Ts.showShort(msg)
            }

        })
    }

    private fun getOtherList() {
        radioService?.getRadioList("comprehensive", object : BaseCallBack() {
            override fun success(obj: Any?) {
                // This is the only place the refresh is stopped on success, so the error branch
                // below stops it as well.
                refresh.finishRefresh()
                val hotDatas = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioPlayInfo::class.java)
                hotAdapter?.setNewData(hotDatas)
                hotAdapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                Ts.showShort(msg)
                refresh.finishRefresh()
                // The list is marked as finished even after a failure.
                hotAdapter?.loadMoreEnd()
            }

        })

    }
}
