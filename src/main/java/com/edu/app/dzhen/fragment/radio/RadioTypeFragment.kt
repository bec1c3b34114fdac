/*
 * The radio category page: a grid of station types opening RadioListActivity, the category names
 * of getMoreTypes opening TypeAudioListActivity, and the topics of getItems opening
 * AudioListActivity.
 */
package com.edu.app.dzhen.fragment.radio

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.TypeAudioListActivity
import com.edu.app.dzhen.adapter.HomeItemAdapter
import com.edu.app.dzhen.adapter.RadioTypeAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.http.RadioService
import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.entity.radio.RadioItemInfo
import com.edu.app.dzhen.net.entity.radio.RadioTypeInfo
import com.edu.app.dzhen.util.Ts
import kotlinx.android.synthetic.main.fragment_radio_type.*

class RadioTypeFragment : BaseFragment() {
    // Created in initView and filled only when the getItems answer arrives.
    private var topicAdapter: HomeItemAdapter? = null
    // Set in initView before either request starts. The safe calls in getMoreTypes and getItems
    // make no request while it is null.
    private var radioService: RadioService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_radio_type, container, false)
    }

    // initView runs here rather than in onCreateView because the synthetic properties such as
    // type_rcv resolve through the view that onCreateView returned.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Fills the fixed type grid at once, then starts both requests. Each answer fills its own part
    // of the page, in whichever order the answers come back.
    private fun initView() {
        radioService = RadioService()
        val typeAdapter = RadioTypeAdapter()
        // Four columns, so the four fixed types fill exactly one row.
        type_rcv.layoutManager = GridLayoutManager(context, 4)
        type_rcv.adapter = typeAdapter
        // Each entry holds a shown label, an icon resource and a key string, in that order.
        typeAdapter.setNewData(arrayListOf(RadioTypeInfo("新闻", R.mipmap.top1, "news"),
                RadioTypeInfo("综合", R.mipmap.top2, "comprehensive"),
                RadioTypeInfo("音乐", R.mipmap.top3, "music"),
                RadioTypeInfo("交通", R.mipmap.play_bg1, "traffic")))
        topicAdapter = HomeItemAdapter()
        topic_rcv.layoutManager = LinearLayoutManager(context)
        topic_rcv.adapter = topicAdapter
        getMoreTypes()
        getItems()
    }

    private fun getMoreTypes() {
        radioService?.getMoreTypes(object : BaseCallBack() {
            override fun success(obj: Any?) {
                // The page may have been swiped away, and its views destroyed, while the request ran.
                val moreLyt = more_lyt ?: return
                // The answer is serialised back to JSON text and parsed again, so that its "datas"
                // field can be read as a RadioItemInfo list whatever object type the callback
                // passed. types may be null, and then the safe call below adds no labels.
                val types = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioItemInfo::class.java)
                // Cleared first so that a repeated answer replaces the labels instead of appending
                // a second set.
                moreLyt.removeAllViews()
                // One padding value is read once and put on all four sides of every label.
                val padding = resources.getDimensionPixelSize(R.dimen.dp10)
                types?.forEach { type ->
                    val tv = TextView(context)
                    tv.setPadding(padding, padding, padding, padding)
                    tv.text = type.category
                    // Each listener captures its own type, so a click opens TypeAudioListActivity
                    // with that label's category under "name".
                    tv.setOnClickListener {
                        startActivity(Intent(context, TypeAudioListActivity::class.java).putExtra("name", type.category))
                    }
                    moreLyt.addView(tv)
                }
            }

            // Passes msg to Ts.showShort and leaves the page as it was.
            override fun error(code: Int, msg: String) {
                Ts.showShort(msg)
            }
        })
    }

    private fun getItems() {
        radioService?.getItems(object : BaseCallBack() {
            override fun success(obj: Any?) {
                // Uses the same reparse of "datas" as getMoreTypes. setNewData then replaces
                // whatever topic list the adapter held.
                val topics = JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString("datas"), RadioItemInfo::class.java)
                topicAdapter?.setNewData(topics)
            }

            // On failure the topic list keeps its previous content.
            override fun error(code: Int, msg: String) {
                Ts.showShort(msg)
            }
        })
    }
}
