/*
 * Shows a single-column, paged list of videos for one channel, with pull-to-refresh and load-more.
 * Both gestures go through getVideoList, and nowPage is the only state between calls. Each
 * successful response is parsed into BmhVideoInfo items and then, depending on nowPage, either
 * replaces the adapter's data or is appended to it. A refresh sets nowPage back to 1 before it
 * fetches.
 */
package com.edu.app.dzhen.fragment.video

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.BaseBmhVideoNewsInfoAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.BmhService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.bmh.BmhVideoInfo
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.base_smt_refresh_rcv_layout.*

class HotItemNewsFragment : BaseFragment() {
    // This is the page the next request asks for. A value of 1 also means the result replaces the
    // list rather than being added to it.
    private var nowPage = 1
    private var bmhService: BmhService? = null
    private var channelId = 0
    private var adapter: BaseBmhVideoNewsInfoAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_smt_refresh_rcv_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // If there are no arguments, channelId stays 0 and that value is sent in the request.
        channelId = arguments?.getInt("channelId") ?: 0
        rcv.layoutManager = LinearLayoutManager(context)
        adapter = BaseBmhVideoNewsInfoAdapter()
        rcv.adapter = adapter
        refresh.setOnRefreshListener {
            nowPage = 1
            getVideoList()
        }
        adapter?.setOnLoadMoreListener({
            getVideoList()
        }, rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        adapter?.setPreLoadNumber(6)
        bmhService = BmhService()
        // Starts the first load. The refresh listener above sets nowPage to 1 and fetches, so the
        // adapter's first data comes from here.
        refresh.autoRefresh()
    }

    private fun getVideoList() {
        val params = ArrayMap<String, Any>()
        params["dataType"] = "GetHomeVideosV2"
        params["pageIndex"] = nowPage
        params["pageSize"] = 20
        params["channelType"] = 0
        params["pmhuserid"] = 0
        params["channelId"] = channelId
        params["appSystem"] = 8
        bmhService?.getVideoList(params, object : BaseCallBack() {
            override fun success(obj: Any?) {
                Logger.d(JSON.toJSONString(obj))
                // Both indicators are cleared before parsing, so neither stays stuck whatever the
                // payload holds.
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                // The response is turned back into JSON text, then the inner string at data.data
                // is read and parsed as an array of BmhVideoInfo.
                val videoInfos = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getJSONObject("data").getString("data"), BmhVideoInfo::class.java)
                Logger.d(videoInfos == null || videoInfos.isEmpty())
                if (videoInfos != null) {
                    if (nowPage == 1) {
                        adapter?.setNewData(videoInfos)
                    } else {
                        adapter?.addData(videoInfos)
                    }
                    // This runs for any non-null list, including an empty one. For example, page 1
                    // succeeds, nowPage becomes 2, and the next load-more asks for pageIndex 2 and
                    // appends the result.
                    nowPage++
                }
                // A null or empty page is taken as the end of the list, which stops further
                // load-more requests.
                if (videoInfos == null || videoInfos.isEmpty()) {
                    adapter?.loadMoreEnd()
                }
            }

            // A failed request also ends load-more, so the user has to pull to refresh to try
            // again.
            override fun error(code: Int, msg: String) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                adapter?.loadMoreEnd()
            }

        })
    }
}
