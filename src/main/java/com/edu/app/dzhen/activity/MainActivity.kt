/*
 * The main screen: one tab for each top-level page, paged through HomePagerAdapter.
 */
package com.edu.app.dzhen.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseActivity
import com.edu.app.dzhen.adapter.HomePagerAdapter
import com.edu.app.dzhen.fragment.ChineseFragment
import com.edu.app.dzhen.fragment.ExternalFragment
import com.edu.app.dzhen.fragment.MineFragmnet
import com.edu.app.dzhen.fragment.radio.BookFragment
import com.edu.app.dzhen.fragment.radio.HomeItemFragment
import com.edu.app.dzhen.fragment.radio.HomeItemHotFragment
import com.edu.app.dzhen.fragment.radio.RadioFragment
import com.edu.app.dzhen.fragment.radio.RadioTypeFragment
import com.edu.app.dzhen.fragment.video.HotFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    /**
     * The channels ExternalFragment shows, as the JSON array of name and url it reads from "list".
     */
    private val externalList = "[{\"name\":\"World News\",\"url\":\"http://tv.example/world/playlist.m3u8\"},{\"name\":\"World Movies\",\"url\":\"http://tv.example/movies/playlist.m3u8\"}]"

    // Runs the layout first because vp and tab are read from activity_main through the synthetic
    // import. It then builds the nine pages and their nine titles and binds both to the pager.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val external = ExternalFragment()
        // The channel list goes in as the "list" argument, and it is set before the fragment
        // reaches the adapter.
        external.arguments = Bundle().apply { putString("list", externalList) }
        // The order here must match titles index for index, since a page and its tab label are
        // paired only by position. MainActivityTest checks this same order.
        val fragments = arrayListOf<Fragment>(HomeItemFragment(), HomeItemHotFragment(), RadioFragment(),
                RadioTypeFragment(), BookFragment(), HotFragment(), ChineseFragment(), external, MineFragmnet())
        val titles = arrayListOf("推荐", "BBC", "电台", "分类", "书单", "视频", "华语卫视", "海外", "我的")
        vp.adapter = HomePagerAdapter(supportFragmentManager, fragments, titles)
        // This comes after the adapter is set so that the TabLayout builds its tabs from that
        // adapter's pages.
        tab.setupWithViewPager(vp)
    }
}
