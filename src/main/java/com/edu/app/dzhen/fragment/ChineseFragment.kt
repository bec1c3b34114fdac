/*
 * Shows a fixed set of channels in a two-column grid. A JSON array held in the class is parsed
 * into TvInfo objects and handed to BaseInfoAdapter once the view exists. Pull-to-refresh is
 * turned off because the list never changes.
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

/*华语卫视*/
class ChineseFragment : BaseFragment() {
    private var adapter: BaseInfoAdapter? = null
    /**
     * Hard-coded JSON array of objects with name and url keys. Each object becomes one TvInfo, and
     * its position in the array sets its place in the grid.
     */
    private val list = "[{\"name\":\"厦门卫视\",\"url\":\"http://cstv.live.wscdns.com/live/xiamen/playlist.m3u8\"},{\"name\":\"厦门一套\",\"url\":\"http://cstv.live.wscdns.com/live/xiamen2/playlist.m3u8\"},{\"name\":\"厦门二套\",\"url\":\"http://cstv.live.wscdns.com/live/xiamen2/playlist.m3u8\"},{\"name\":\"厦门三套\",\"url\":\"http://cstv.live.wscdns.com/live/xiamen3/playlist.m3u8\"},{\"name\":\"CHC动作电影\",\"url\":\"rtmp://ivi.bupt.edu.cn:1935/livetv/chcatv\"},{\"name\":\"CHC高清电影\",\"url\":\"rtmp://ivi.bupt.edu.cn:1935/livetv/chchd\"},{\"name\":\"HBO\",\"url\":\"http://218.202.220.2:5000/nn_live.m3u8?id=HBO\"},{\"name\":\"澳门卫视\",\"url\":\"http://stream.mastvnet.com/MSTV/SD/live.m3u8\"},{\"name\":\"星卫电影台\",\"url\":\"http://122.146.68.116:4048/VideoInput/play.ts\"},{\"name\":\"耀才财经台\",\"url\":\"http://202.69.67.66:443/webcast/bshdlive-pc/playlist.m3u8\"},{\"name\":\"凤凰电影台\",\"url\":\"rtmp://58.200.131.2:1935/livetv/fhdy\"},{\"name\":\"星空卫视\",\"url\":\"rtmp://58.200.131.2:1935/livetv/startv\"},{\"name\":\"环球电视台\",\"url\":\"http://live-cdn.xzxwhcb.com/hls/sn88wrar.m3u8\"},{\"name\":\"美亚电影台\",\"url\":\"http://59.120.242.104:9000/live/live2.m3u8\"}]"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.base_smt_refresh_rcv_layout, container, false)

    /**
     * initView needs the inflated layout, so it runs here. In onCreateView, view is still null
     * until that method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // view!! cannot fail here, because onViewCreated runs only after onCreateView has returned
        // the layout.
        val rcv = view!!.findViewById<RecyclerView>(R.id.rcv)
        rcv.layoutManager = GridLayoutManager(context, 2)

        adapter = BaseInfoAdapter()
        rcv.adapter = adapter
        val refresh = view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.setEnableRefresh(false)
        // The constant is parsed again each time the view is created, so the grid is rebuilt
        // whenever the fragment's view is recreated.
        val listJson = JSON.parseArray(list, TvInfo::class.java)
        adapter?.setNewData(listJson)
    }

}
