/*
 * Shows a channel's video list in a two-column grid, with pull-to-refresh and load-more paging.
 * initView reads channelId from the arguments, wires the adapter and listeners, and calls
 * autoRefresh, which starts the first request. getVideoList builds the request map from nowPage
 * and channelId and hands it to BmhService. On success, page 1 replaces the adapter contents and
 * later pages are appended, with nowPage advancing after each parsed list.
 */
package com.edu.app.dzhen.fragment.video

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.BaseBmhVideoInfoAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.BmhService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.bmh.BmhVideoInfo
import com.edu.app.dzhen.widget.GirdSpaceDecoration
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.base_smt_refresh_rcv_layout.view.*

//通用内容
class HotItemFragment : BaseFragment() {
    private var adapter: BaseBmhVideoInfoAdapter? = null
    private var bmhService: BmhService? = null
    // Page for the next request; refresh sets it to 1, and each non-null parsed result adds one.
    private var nowPage = 1
    private var channelId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_smt_refresh_rcv_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        channelId = arguments?.getInt("channelId") ?: 0
        // Two spans, matching the span count given to GirdSpaceDecoration below.
        view!!.rcv.layoutManager = GridLayoutManager(context, 2)
        adapter = BaseBmhVideoInfoAdapter()
        view!!.rcv.addItemDecoration(GirdSpaceDecoration(resources.getDimension(R.dimen.dp10).toInt(), 2))
        view!!.rcv.adapter = adapter
        view!!.refresh.setOnRefreshListener { nowPage = 1;getVideoList() }
        // Load-more reuses getVideoList; because nowPage was already advanced, it fetches the
        // following page.
        adapter?.setOnLoadMoreListener({ getVideoList() }, view!!.rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        adapter?.setPreLoadNumber(6)
        bmhService = BmhService()
        view!!.refresh.autoRefresh()
    }

    private fun getVideoList() {
        val map = ArrayMap<String, Any>()
        map["dataType"] = "GetHomeVideosV2"
        // nowPage is sent as pageIndex, with 20 items asked per page.
        map["pageIndex"] = nowPage
        map["pageSize"] = 20
        map["channelType"] = 0
        map["pmhuserid"] = 0
        map["channelId"] = channelId
        map["appSystem"] = 8
        bmhService?.getVideoList(map, object : BaseCallBack() {
            override fun success(obj: Any?) {
                Logger.d(JSON.toJSONString(obj))
                view?.refresh?.finishRefresh()
                adapter?.loadMoreComplete()
                // The nested data.data string is read from the serialized response and parsed into
                // BmhVideoInfo items.
                val list = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getJSONObject("data").getString("data"), BmhVideoInfo::class.java)
                Logger.d(list.isNullOrEmpty())
                list?.apply {
                    // Example: after a refresh nowPage is 1, so the list replaces the old data and
                    // nowPage becomes 2.
                    if (nowPage == 1) {
                        adapter?.setNewData(list)
                    } else {
                        adapter?.addData(list)
                    }
                    ++nowPage
                }
                // A null or empty result stops further load-more.
                if (list.isNullOrEmpty()) adapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                view?.refresh?.finishRefresh()
                adapter?.loadMoreComplete()
                // Errors finish the refresh and load-more states and also end load-more.
                adapter?.loadMoreEnd()
            }
        })
    }
}
