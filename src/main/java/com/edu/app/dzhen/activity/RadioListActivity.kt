/*
 * Shows a list of radio items for the category passed in the "code" extra, along with a play
 * control whose icon rotation is set up here. initView wires the RecyclerView, the adapter and
 * pull-to-refresh, then calls autoRefresh, so the first getList call runs through the refresh
 * listener, which resets nowPage to 0. getList replaces the adapter data when nowPage is 0 and
 * appends otherwise, and it increments nowPage after every success. Play and pause taps are posted
 * as string events on the default EventBus, and the animator is cancelled in onDestroy.
 */
package com.edu.app.dzhen.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.LinearInterpolator
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity
import com.edu.app.dzhen.adapter.RadioListAdapter
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.RadioPlayInfo
import com.edu.app.dzhen.widget.helper.UIHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.base_audio_list_play_layout.*
import org.greenrobot.eventbus.EventBus

class RadioListActivity:BaseTitleActivity(){
    private var code:String? = null
    private var radioService:RadioService? = null
    /**
     * Only decides replace versus append: at 0 the next successful response replaces the list, and
     * at any higher value it is appended.
     */
    private var nowPage = 0
    private var adapter:RadioListAdapter? = null
    private  var playAnim:ObjectAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_audio_list_play_layout)
    }

    override fun initView() {
        code = intent.getStringExtra("code")
        val title = intent.getStringExtra("title")
        setTitleText(title)
        UIHelper.addDefaultRecyclerDecoration(this,rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        adapter = RadioListAdapter()
        rcv.adapter = adapter
        radioService = RadioService()
        refresh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                nowPage = 0
                getList()
            }

        })
        // Triggers onRefresh programmatically, so the first load takes the same path as a manual
        // pull.
        refresh.autoRefresh()

        // One full turn of play_iv every 5000 ms, repeated without end, at constant speed because
        // of LinearInterpolator.
        playAnim = ObjectAnimator.ofFloat(play_iv, "rotation", 0f, 360f)
        playAnim?.repeatCount = ObjectAnimator.INFINITE
        playAnim?.repeatMode = ObjectAnimator.RESTART
        playAnim?.interpolator = LinearInterpolator()
        playAnim?.duration = 5000
        // The control's tag holds the current playback state; toggle it via EventBus
        control.setOnClickListener(View.OnClickListener { v ->
            if (v.tag.toString() == "MIC_START") {
                // When the tag reads MIC_START, the opposite event is posted, so each tap requests
                // the other state.
                EventBus.getDefault().post("MIC_PAUSE")

            } else {
                EventBus.getDefault().post("MIC_START")
            }
        })
    }

    private fun getList() {
        // A null code is sent as an empty string.
        radioService?.getRadioList(code?:"" ,object :BaseCallBack() {
            override fun success(obj: Any?) {
                // Both indicators are stopped before parsing, so they close even if parsing below
                // throws.
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                // obj is serialized back to JSON text, and its "datas" field is parsed as a list
                // of RadioPlayInfo.
                val bean = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioPlayInfo::class.java)
                if (nowPage == 0){
                    adapter?.setNewData(bean)
                }else{
                    adapter?.addData(bean)
                }
                // Increments even when the page was empty.
                nowPage++
                if (bean == null || bean.isEmpty()){
                    // A null or empty page stops further load-more requests.
                    adapter?.loadMoreEnd()
                }
            }

            override fun error(code: Int, msg: String) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                // A failed request also ends load-more, so paging does not retry on its own.
                adapter?.loadMoreEnd()
            }

        })
    }

    override fun onDestroy() {
        playAnim?.cancel()
        super.onDestroy()
    }
}
