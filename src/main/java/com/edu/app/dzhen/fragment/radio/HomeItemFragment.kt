/*
 * Shows recommended audio items from RadioService as a single list with dividers and
 * pull-to-refresh. initView sets up the list and listener and then triggers autoRefresh, which
 * calls geRecommend; its callback stops the refresh and fills the adapter.
 */
package com.edu.app.dzhen.fragment.radio

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.AudioListAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.AudioPlayInfo
import com.edu.app.dzhen.util.Ts
import com.edu.app.dzhen.widget.helper.UIHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_item.*

class HomeItemFragment : BaseFragment() {
    private var reAdapter: AudioListAdapter? = null
    private var radioService: RadioService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        radioService = RadioService()
        // context!! throws if the fragment is detached; here it runs from onViewCreated, while a
        // context is present.
        UIHelper.addDefaultRecyclerDecoration(context!!, rcv)
        rcv.layoutManager = LinearLayoutManager(context)
        reAdapter = AudioListAdapter()
        rcv.adapter = reAdapter
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                geRecommend()
            }

        })
        // Called after the adapter is attached, so the first result has a list to fill.
        refresh.autoRefresh()
    }

    private fun geRecommend() {
        radioService?.getRecommend(object : BaseCallBack() {
            override fun success(obj: Any?) {
                refresh.finishRefresh()
                // datas is read by re-serializing the callback object to JSON and parsing that
                // field as AudioPlayInfo entries.
                val reDatas = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), AudioPlayInfo::class.java)
                reAdapter?.setNewData(reDatas)
                // Marks the list as complete, so the whole set comes from one request and only a
                // refresh reloads it.
                reAdapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                // The error path also ends the refresh animation before passing msg to
                // Ts.showShort.
                refresh.finishRefresh()
                Ts.showShort(msg)
            }

        })
    }
}
