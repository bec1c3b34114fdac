/*
 * Shows a two-column grid of audio items for the category named by the "name" extra, and that name
 * also becomes the screen title. A manual pull and an automatic refresh started 50 ms after setup
 * both call getTypes. getTypes asks RadioService for that name's detail list, parses the
 * response's "datas" field into TypeAudioInfo objects and replaces the whole adapter content.
 * There is no paging, so every refresh reloads everything.
 */
package com.edu.app.dzhen.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity
import com.edu.app.dzhen.adapter.TypeAudioAdapter
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.TypeAudioInfo
import com.edu.app.dzhen.widget.GirdSpaceDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_type_audio_list.*

class TypeAudioListActivity:BaseTitleActivity(){
    private var radioService:RadioService? = null
    private var adapter:TypeAudioAdapter? = null
    // Stays empty until initView reads the extra, and getTypes sends whatever it holds.
    private var name = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_type_audio_list)
    }
    override fun initView() {
        radioService = RadioService()
        name = intent.getStringExtra("name")
        setTitleText(name)
        rcv.layoutManager = GridLayoutManager(this,2)
        rcv.addItemDecoration(GirdSpaceDecoration(25,2))
        adapter = TypeAudioAdapter()
        rcv.adapter = adapter

        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTypes()
            }

        })
        // The 50 ms delay lets the layout settle before the refresh header animates and loading
        // starts.
        refresh.autoRefresh(50)
    }

    private fun getTypes() {
        radioService?.getTypeDetailList(name,object : BaseCallBack() {
            override fun success(obj: Any?) {
                refresh.finishRefresh()
                val bean = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), TypeAudioInfo::class.java)
                // Replaces, never appends, so a repeated refresh does not duplicate items.
                adapter?.setNewData(bean)
            }

            override fun error(code: Int, msg: String) {
                // On error only the spinner stops, and previously loaded items stay visible.
                refresh.finishRefresh()
            }

        })
    }
}
