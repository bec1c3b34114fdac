/*
 * Shows a two-column grid of audio items from BBCService with pull-to-refresh and paged load-more.
 * maxId is the cursor both triggers share: a refresh resets it to 0 so the first page replaces the
 * grid, while load-more keeps it so the next page is appended. After each page, maxId becomes the
 * BbcId of that page's last item, and an empty page ends loading.
 */
package com.edu.app.dzhen.fragment.radio

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.HomeHotIAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.BBCService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.bbc.BBCAudioInfo
import com.edu.app.dzhen.util.DisplayUtil
import com.edu.app.dzhen.widget.GirdSpaceDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_item.*

class HomeItemHotFragment : BaseFragment() {
    private var adapter: HomeHotIAdapter? = null
    private var bbcService: BBCService? = null
    // Id of the last loaded item; 0 requests the first page
    private var maxId = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        bbcService = BBCService()
        adapter = HomeHotIAdapter()
        val manager = GridLayoutManager(context, 2)
        // 10dp of spacing converted to pixels, with 2 matching the grid's span count.
        rcv.addItemDecoration(GirdSpaceDecoration(DisplayUtil.dip2px(context!!, 10f), 2))
        rcv.layoutManager = manager
        rcv.adapter = adapter
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getHot()
            }

        }, rcv)
        // Per the adapter library, load-more stays off while the loaded items do not fill the
        // visible area.
        adapter?.disableLoadMoreIfNotFullPage()
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before getHot so the success branch replaces the grid instead of appending
                // to it.
                maxId = 0
                getHot()
            }

        })
        refresh.autoRefresh()
    }

    private fun getHot() {
        // Requests a page of 20 items, passing the current cursor.
        bbcService?.getHomeRecommend(maxId, 20, object : BaseCallBack() {
            override fun success(obj: Any?) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                val data = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("data"), BBCAudioInfo::class.java)

                if (maxId == 0L) adapter?.setNewData(data) else adapter?.addData(data)
                try {
                    // On an empty page data.size - 1 is -1 and the lookup throws; the catch
                    // swallows it and maxId stays unchanged. For example, a page whose last item
                    // has BbcId 5021 makes the next call pass 5021.
                    maxId = data[data.size - 1].BbcId
                } catch (e: Exception) {
                }
                // In this code, an empty or null page is what stops further load-more requests.
                if (data == null || data.isEmpty())
                    adapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                refresh.finishRefresh()
                // Load-more state is reset on failure, and no message is shown here.
                adapter?.loadMoreComplete()
            }

        })
    }
}
