/*
 * Shows one article's audio list. The ArticleInfo passed as "info" fills the title bar and a
 * header with cover, name, subtitle, item count and play count. RadioService.getBookInfos fetches
 * the AudioPlayInfo entries into an AudioListAdapter. Pull-to-refresh and load-more both call
 * getList, which replaces the whole list and then ends load-more, so the list always holds a
 * single page. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.edu.app.dzhen.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity
import com.edu.app.dzhen.adapter.AudioListAdapter
import com.edu.app.dzhen.event.PlayItemInfo
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.ArticleInfo
import com.edu.app.dzhen.net.entity.radio.AudioPlayInfo
import com.edu.app.dzhen.util.ImageLoadUtil
import com.edu.app.dzhen.util.Ts
import com.edu.app.dzhen.widget.helper.UIHelper
import kotlinx.android.synthetic.main.activity_book_list_play_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookItemListActivity : BaseTitleActivity() {
    private var adapter: AudioListAdapter? = null

    private var radioService: RadioService? = null
    private var nowPage = 0
    private var playAnim: ObjectAnimator? = null

    //    播放条目
    private var itemInfo: PlayItemInfo? = null
    private var code: String? = null


    /**
     * Copied from info.id in initView and used as the only request key in getList.
     */
    private var articleId: Long = 0
    private var info: ArticleInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // info is read from the intent before the layout is set; initView relies on it for the
        // title, the header and articleId.
        info = intent.getSerializableExtra("info") as ArticleInfo?
        setContentView(R.layout.activity_book_list_play_layout)
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // Without info the method returns early, so no adapter, header or refresh listener is set
        // up and nothing is ever requested.
        if (info == null) {
            Ts.showShort("数据异常")
            return
        }
        info?.let {
            articleId = it.id
            setTitleText(it.title)
        }
        UIHelper.addDefaultRecyclerDecoration(this, rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        adapter = AudioListAdapter()
        rcv.adapter = adapter
        val header = LayoutInflater.from(this).inflate(R.layout.book_top_header_lyt, null)
        val cover = header.findViewById<ImageView>(R.id.cover)
        val name = header.findViewById<TextView>(R.id.name)
        val describe = header.findViewById<TextView>(R.id.describe)
        val count = header.findViewById<TextView>(R.id.count)
        val viewNum = header.findViewById<TextView>(R.id.view_num)
        name.text = info?.title
        describe.text = info?.subtitle
        count.text = "共${info?.num} 个"
        viewNum.text = "${info?.viewTimes} 次播放"
        adapter?.addHeaderView(header)
        // A null image URL is passed to ImageLoadUtil as an empty string rather than null.
        ImageLoadUtil.load(this, info?.imgUrl ?: "", cover)

        radioService = RadioService()
        // A refresh resets nowPage to 0 before requesting again.
        refresh.setOnRefreshListener {
            nowPage = 0
            getList()
        }
        adapter?.setOnLoadMoreListener({
            getList()
        }, rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        // autoRefresh fires the refresh listener above, which makes the first getList request.
        refresh.autoRefresh()
    }

    private fun getList() {
        radioService?.getBookInfos(articleId,
                object : BaseCallBack() {
                    override fun success(obj: Any?) {
                        // Both indicators are stopped before parsing, so they end even if parsing
                        // throws.
                        refresh.finishRefresh()
                        adapter?.loadMoreComplete()
                        // The response is serialized back to JSON and re-read, and its "datas"
                        // field is parsed as a list of AudioPlayInfo. For example,
                        // {"datas":[{..},{..}]} gives two items, which replace any earlier data
                        // before load-more is marked finished.
                        val json = JSON.toJSONString(obj)
                        val jsonObject = JSON.parseObject(json)
                        val datas = jsonObject.getString("datas")
                        val list = JSON.parseArray(datas, AudioPlayInfo::class.java)
                        adapter?.setNewData(list)
                        adapter?.loadMoreEnd()
                    }

                    // On error the indicators stop and load-more ends, and the list keeps whatever
                    // it showed before.
                    override fun error(code: Int, msg: String) {
                        refresh.finishRefresh()
                        adapter?.loadMoreComplete()
                        adapter?.loadMoreEnd()
                    }
                })
    }

    override fun onDestroy() {
        playAnim?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPlayItem(itemInfo: PlayItemInfo) {
    }
}
