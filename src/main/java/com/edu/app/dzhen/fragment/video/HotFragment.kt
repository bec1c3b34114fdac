/*
 * Builds a tabbed pager of seven video channel pages: each page fragment gets a "channelId"
 * argument, the fragments and titles go to HomePagerAdapter on the pager, and the tab bar is bound
 * to that pager. Tab text is restyled through TextUtil when selection changes, and the first tab
 * is styled directly once the listener is added. initView runs from onViewCreated, so it needs the
 * inflated view, and it clears both lists first so a rebuilt view does not duplicate pages.
 */
package com.edu.app.dzhen.fragment.video

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.HomePagerAdapter
import com.edu.app.dzhen.fragment.BaseFragment
import com.edu.app.dzhen.util.TextUtil
import kotlinx.android.synthetic.main.fragment_hot.view.*

class HotFragment : BaseFragment() {

    // Page fragments, paired by index with titles; both lists must keep the same length and order.
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // The fragment object and its lists can outlive its view, so onViewCreated may run again
        // on the same instance.
        fragments.clear()
        titles.clear()
        // Channel ids 0 to 3: id 0 gets the recommend page, id 1 the food page, and ids 2 and 3
        // the general page.
        for (i in 0..3) {
            if (i == 0) {
                val bundle = Bundle()
                bundle.putInt("channelId", i)
                val fragment = HotItemRecommendFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            } else if (i == 1) {
                val bundle = Bundle()
                bundle.putInt("channelId", i)
                val fragment = HotItemFoodFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            } else {
                val bundle = Bundle()
                bundle.putInt("channelId", i)
                val fragment = HotItemFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            }
        }

        // Channel 7 uses the general page and channel 8 the news page; channel 12 is added below,
        // so the page order is ids 0, 1, 2, 3, 7, 8, 12.
        for (i in 7..8) {
            if (i == 8) {
                val bundle = Bundle()
                bundle.putInt("channelId", i)
                val fragment = HotItemNewsFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            } else {
                val bundle = Bundle()
                bundle.putInt("channelId", i)
                val fragment = HotItemFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            }
        }

        val bundle = Bundle()
        bundle.putInt("channelId", 12)
        val fragment = HotItemFragment()
        fragment.arguments = bundle
        fragments.add(fragment)

        // Seven titles, one per page in the same order, so the fifth title labels channel 7.
        titles.add("热门")
        titles.add("食物")
        titles.add("健身")
        titles.add("搞笑")
        titles.add("娱乐")
        titles.add("新闻")
        titles.add("儿童")

        // childFragmentManager is used because the pages are nested inside this fragment.
        view!!.pager.adapter = HomePagerAdapter(childFragmentManager, fragments, titles)
        view!!.tab.setupWithViewPager(view!!.pager)

        view!!.tab.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A deselected tab gets the assistant text colour and the sp15 dimension; a
                // selected tab gets main_red and sp20.
                TextUtil.setForegroundSpan(resources.getColor(R.color.text_assistant_color), resources.getDimension(R.dimen.sp15), tab, tab?.text?.toString())
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                TextUtil.setForegroundSpan(resources.getColor(R.color.main_red), resources.getDimension(R.dimen.sp20), tab, tab?.text?.toString())
            }

        })
        // The listener is added after the tabs exist with tab 0 already selected, so that tab gets
        // the selected style here.
        TextUtil.setForegroundSpan(resources.getColor(R.color.main_red), resources.getDimension(R.dimen.sp20), view!!.tab.getTabAt(0), view!!.tab.getTabAt(0)?.text?.toString())

    }
}
