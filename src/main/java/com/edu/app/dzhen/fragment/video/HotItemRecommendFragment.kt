/*
 * Shows a two-column grid of videos for a channel, with a banner header above it. Pull-to-refresh
 * sends a banner request and a first-page list request at the same time, and their callbacks do
 * not depend on each other. Load-more fetches later pages through the same list path, where
 * nowPage decides whether a result replaces the grid or is added to it. The banner request uses
 * fixed parameters and never touches nowPage or the refresh indicator. Tapping a banner slide
 * opens VideoDetailActivity with that video's URL and title.
 */
package com.edu.app.dzhen.fragment.video

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.VideoDetailActivity
import com.edu.app.dzhen.adapter.BaseBmhVideoInfoAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.BmhService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.bmh.BmhVideoInfo
import com.edu.app.dzhen.util.image.BannerImageLoader
import com.edu.app.dzhen.widget.GirdSpaceDecoration
import com.orhanobut.logger.Logger
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.base_smt_refresh_rcv_layout.*

class HotItemRecommendFragment : BaseFragment() {
    // Found inside the header view that initView inflates. getBanner fills it and starts it.
    private var banner: Banner? = null
    // This is the next list page to request. The refresh listener sets it back to 1, and each
    // non-null result moves it forward by one.
    private var nowPage = 1
    private var bmhService: BmhService? = null
    private var adapter: BaseBmhVideoInfoAdapter? = null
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
        rcv.layoutManager = GridLayoutManager(context, 2)
        adapter = BaseBmhVideoInfoAdapter()
        val girdSpaceDecoration = GirdSpaceDecoration(resources.getDimension(R.dimen.dp10).toInt(), 2, 1)
        rcv.addItemDecoration(girdSpaceDecoration)
        rcv.adapter = adapter
        // The banner layout is inflated without a parent and then added as an adapter header, so
        // it scrolls together with the grid.
        val headerView = LayoutInflater.from(context).inflate(R.layout.base_home_recommend_banner_lyt, null)
        banner = headerView.findViewById(R.id.banner)
        adapter?.addHeaderView(headerView)
        // Both requests start together, so either callback may arrive first.
        refresh.setOnRefreshListener {
            nowPage = 1
            getBanner()
            getVideoList()
        }
        adapter?.setOnLoadMoreListener({
            getVideoList()
        }, rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        adapter?.setPreLoadNumber(6)
        bmhService = BmhService()
        refresh.autoRefresh()
    }


    // If the result is null, nowPage stays the same. If it is non-null, nowPage moves forward even
    // when the list is empty. A null or empty result ends load-more.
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
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                // The inner string at data.data is parsed as an array of BmhVideoInfo items.
                val videoInfos = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getJSONObject("data").getString("data"), BmhVideoInfo::class.java)
                Logger.d(videoInfos == null || videoInfos.isEmpty())
                if (videoInfos != null) {
                    if (nowPage == 1) {
                        adapter?.setNewData(videoInfos)
                    } else {
                        adapter?.addData(videoInfos)
                    }
                    // For example, after page 1 comes back nowPage is 2, so the next load-more
                    // asks for pageIndex 2 and its result is appended.
                    nowPage++
                }
                if (videoInfos == null || videoInfos.isEmpty()) {
                    adapter?.loadMoreEnd()
                }
            }

            override fun error(code: Int, msg: String) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                adapter?.loadMoreEnd()
            }

        })
    }

    // The parameters are fixed. channelId is 0 whatever channel this fragment shows, and it asks
    // for pageIndex 20 with pageSize 6.
    private fun getBanner() {
        val params = ArrayMap<String, Any>()
        params["dataType"] = "GetHomeVideosV2"
        params["pageIndex"] = 20
        params["pageSize"] = 6
        params["channelType"] = 0
        params["pmhuserid"] = 0
        params["channelId"] = 0
        params["appSystem"] = 8
        bmhService?.getVideoList(params, object : BaseCallBack() {
            override fun success(obj: Any?) {
                Logger.d(JSON.toJSONString(obj))
                // This is a var because it may be replaced by its first six items. The click
                // listener below reads this trimmed list.
                var videoInfos = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getJSONObject("data").getString("data"), BmhVideoInfo::class.java)
                // The banner shows at most six items
                if (videoInfos != null && videoInfos.size > 6) {
                    videoInfos = videoInfos.subList(0, 6)
                }
                Logger.d(videoInfos == null || videoInfos.isEmpty())
                if (videoInfos != null) {
                    // Images and titles are built in parallel, so index i in each list belongs to
                    // videoInfos[i].
                    val mPicSet = ArrayList<String>()
                    val name = ArrayList<String>()
                    videoInfos.forEach {
                        // A missing URL or title becomes an empty string, so a null value never
                        // shifts the lists out of line.
                        mPicSet.add(it.ImgUrl ?: "")
                        name.add(it.Title ?: "")
                    }
                    banner?.run {
                        setBannerStyle(4)
                        setImages(mPicSet)
                        setBannerTitles(name)
                        setImageLoader(BannerImageLoader())
                        setDelayTime(3000)
                        setOnBannerListener {
                            // The slide position is used directly as an index into videoInfos.
                            // This works because the slides were built from that list in the same
                            // order.
                            val videoInfo = videoInfos[it]
                            startActivity(
                                    Intent(this@HotItemRecommendFragment.context, VideoDetailActivity::class.java)
                                            .putExtra("url", videoInfo.VideoUrl)
                                            .putExtra("name", videoInfo.Title)
                            )
                        }
                        // Called after the style, images, titles, loader, delay and listener have
                        // all been set.
                        start()
                    }
                }
            }

            // If the request fails, the banner keeps whatever it was showing before.
            override fun error(code: Int, msg: String) {

            }

        })
    }
}
