/*
 * Selects each of MainActivity's tabs in turn. For each one it checks that the pager moved to that
 * index and that the adapter's fragment there has the expected class, is resumed, is marked
 * visible, is a direct child of the pager and holds a view with the listed id. pages must follow
 * the order in which MainActivity adds fragments, or the type check fails.
 */
package com.edu.app.dzhen

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.edu.app.dzhen.activity.MainActivity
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each top-level page is a tab, and selecting it shows that page's own view. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun everyTabShowsItsPage() {
        // Starts the server and sets its base-URL property before MainActivity is built.
        TestHost.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.findViewById<TabLayout>(R.id.tab)
        val vp = main.findViewById<ViewPager>(R.id.vp)
        val pages = listOf(HomeItemFragment::class.java to R.id.rcv, HomeItemHotFragment::class.java to R.id.rcv,
                RadioFragment::class.java to R.id.hot_rcv, RadioTypeFragment::class.java to R.id.type_rcv,
                BookFragment::class.java to R.id.rcv, HotFragment::class.java to R.id.pager,
                ChineseFragment::class.java to R.id.rcv, ExternalFragment::class.java to R.id.rcv,
                MineFragmnet::class.java to R.id.name)
        // One tab per listed page, nine in each.
        assertEquals(pages.size, tab.tabCount)
        pages.forEachIndexed { i, (type, child) ->
            tab.getTabAt(i)!!.select()
            // Idling the main looper lets the pager settle and the selected fragment resume before
            // the checks run.
            shadowOf(Looper.getMainLooper()).idle()
            val page = (vp.adapter as HomePagerAdapter).getItem(i)
            assertEquals(i, vp.currentItem)
            // userVisibleHint checks that this page is the one the pager marked as visible, not
            // merely one kept alive beside it.
            assertTrue(type.isInstance(page) && page.isResumed && page.userVisibleHint)
            // parent === vp requires the page view to sit directly in the pager, not nested under
            // another container.
            assertTrue(page.view!!.isShown && page.view!!.parent === vp)
            assertNotNull(page.view!!.findViewById<View>(child))
        }
    }
}
