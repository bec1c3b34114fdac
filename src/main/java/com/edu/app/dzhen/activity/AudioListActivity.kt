/*
 * Shows a list of audio items under a cover-image header, loading them through RadioService. When
 * the intent carries a positive id, one request fetches the whole list. Otherwise the list is
 * paged by category code. Pull-to-refresh resets the page counter, and load-more requests the next
 * page. A play control posts MIC_START or MIC_PAUSE strings on EventBus, and onDestroy cancels the
 * rotation animator.
 */
package com.edu.app.dzhen.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity
import com.edu.app.dzhen.adapter.AudioListAdapter
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.AudioPlayInfo
import com.edu.app.dzhen.util.ImageLoadUtil
import com.edu.app.dzhen.widget.helper.UIHelper
import kotlinx.android.synthetic.main.base_audio_list_play_layout.*
import org.greenrobot.eventbus.EventBus

class AudioListActivity : BaseTitleActivity() {
    /**
     * Category code from the intent; a missing code is sent as an empty string.
     */
    private var code: String? = null
    private var audioId:Long=0
    private var adapter: AudioListAdapter? = null
    private var nowPage = 0
    private var radioService: RadioService? = null
    private var playAnim: ObjectAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_audio_list_play_layout)
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // audioId defaults to 0 when the extra is missing; only a positive id sends getList down
        // the single-request detail branch.
        audioId = intent.getLongExtra("id",0)
        code = intent.getStringExtra("code")
        val headImg = intent.getStringExtra("pic")
        val title = intent.getStringExtra("title")
        setTitleText(title)
        UIHelper.addDefaultRecyclerDecoration(this, rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        adapter = AudioListAdapter()
        rcv.adapter = adapter
        val headView = LayoutInflater.from(this@AudioListActivity).inflate(R.layout.top_header_lyt, null)
        val coverIv = headView.findViewById<ImageView>(R.id.cover)
        adapter?.addHeaderView(headView)
        ImageLoadUtil.load(this@AudioListActivity, headImg ?: "", coverIv)
        radioService = RadioService()
        // Resetting nowPage to 0 makes the next successful response replace the list instead of
        // appending to it.
        refresh.setOnRefreshListener {
            nowPage = 0
            getList()
        }
        adapter?.setOnLoadMoreListener({
            getList()
        }, rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        // Triggers the first load through the refresh listener set above, so that load starts with
        // nowPage at 0.
        refresh.autoRefresh()
        // Builds a full 0 to 360 degree turn of play_iv that lasts 5000 ms at constant speed and
        // repeats without end until onDestroy cancels it.
        playAnim = ObjectAnimator.ofFloat(play_iv, "rotation", 0f, 360f)
        playAnim?.repeatCount = ValueAnimator.INFINITE
        playAnim?.repeatMode = ObjectAnimator.RESTART
        playAnim?.interpolator = LinearInterpolator()
        playAnim?.duration = 5000
        control.setOnClickListener {
            // A tag reading MIC_START means playback is running, so the click asks to pause; any
            // other tag, including none, asks to start.
            if (it.tag?.toString() == "MIC_START") {
                EventBus.getDefault().post("MIC_PAUSE")
            } else {
                EventBus.getDefault().post("MIC_START")
            }
        }
    }

    private fun getList() {
        // The detail branch does no paging: each response replaces the list, and load-more is
        // ended right away.
        if (audioId>0){
            radioService?.getDetailAudio(audioId,object:BaseCallBack(){
                override fun success(obj: Any?) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    // Serialises the response and parses it again so its "datas" field can be read
                    // as AudioPlayInfo items, whatever type obj arrives as.
                    val jsonObject = JSON.parseObject(JSON.toJSONString(obj))
                    val list = JSON.parseArray(jsonObject.getString("datas"), AudioPlayInfo::class.java)
                    adapter?.setNewData(list)
                    adapter?.loadMoreEnd()
                }

                override fun error(code: Int, msg: String) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    adapter?.loadMoreEnd()
                }
            })
        }else{
            radioService?.getTypeListAudio(code ?: "", nowPage, object : BaseCallBack() {
                override fun success(obj: Any?) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    val jsonObject = JSON.parseObject(JSON.toJSONString(obj))
                    val list = JSON.parseArray(jsonObject.getString("datas"), AudioPlayInfo::class.java)
                    // Page 0 replaces the data and later pages append: after a refresh the list is
                    // set and nowPage becomes 1, so the next load-more asks for page 1 and adds
                    // it.
                    if (nowPage == 0) {
                        adapter?.setNewData(list)
                    } else {
                        adapter?.addData(list)
                    }
                    // The counter advances even when the page came back empty; load-more is ended
                    // in that case, so no further page is requested until a refresh.
                    nowPage++
                    if (list == null || list.isEmpty()) {
                        adapter?.loadMoreEnd()
                    }
                }

                // Ending load-more on failure stops further automatic page requests, and only a
                // pull-to-refresh restarts from page 0.
                override fun error(code: Int, msg: String) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    adapter?.loadMoreEnd()
                }
            })
        }

    }

    override fun onDestroy() {
        playAnim?.cancel()
        super.onDestroy()
    }
}
