/*
 * Shows a channel list supplied by the caller. A JSON string stored in the arguments under the key
 * list is parsed into TvInfo objects and shown two per row through BaseInfoAdapter, with refresh
 * disabled.
 */
package com.edu.app.dzhen.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.BaseInfoAdapter
import com.edu.app.dzhen.net.entity.TvInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ExternalFragment : BaseFragment() {
    private var adapter: BaseInfoAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.base_smt_refresh_rcv_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The caller must store a JSON array string with name and url fields under this key before
        // the fragment's view is created.
        val listJson = arguments?.getString("list")
        val rcv = view!!.findViewById<RecyclerView>(R.id.rcv)
        rcv.layoutManager = GridLayoutManager(context, 2)

        adapter = BaseInfoAdapter()
        rcv.adapter = adapter
        val refresh = view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.setEnableRefresh(false)
        val listJ = JSON.parseArray(listJson, TvInfo::class.java)
        adapter?.setNewData(listJ)
    }

}
