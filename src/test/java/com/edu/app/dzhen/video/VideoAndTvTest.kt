/*
 * Opens MainActivity on a given pager tab and lays views out by hand at a 1080-pixel width, so
 * lists and the banner bind their rows. The video tests page through lists by scrolling to the end
 * and waiting for the adapter count, then check the url and name extras the clicked item puts on
 * the VideoDetailActivity intent. The player tests drive the activity lifecycle, orientation
 * changes and the player's buttons. The TV tests check each channel grid's size and the channel a
 * cell opens.
 */
package com.edu.app.dzhen.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.activity.MainActivity
import com.edu.app.dzhen.activity.VideoDetailActivity
import com.edu.app.dzhen.fragment.ChineseFragment
import com.edu.app.dzhen.fragment.ExternalFragment
import com.edu.app.dzhen.fragment.video.HotFragment
import com.edu.app.dzhen.fragment.video.HotItemFragment
import com.edu.app.dzhen.fragment.video.HotItemRecommendFragment
import com.edu.app.video.video.DetailVideoPlayer
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_NORMAL
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PREPARING
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The videos tab, the video player and the TV channel tabs. */
@RunWith(RobolectricTestRunner::class)
class VideoAndTvTest {
    /**
     * Without an exact measure and layout, a RecyclerView binds no rows, so nothing could be
     * clicked or scrolled to.
     */
    private fun lay(v: View, h: Int = 900) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, h)
    }

    /**
     * Selects the pager tab, then lays out the whole window at 1080 × 1920.
     */
    private fun main(tab: Int) = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { it.findViewById<ViewPager>(R.id.vp).currentItem = tab; lay(it.window.decorView, 1920) }

    /**
     * Takes the first fragment of type F that pick accepts; by default, any fragment of that type.
     */
    private inline fun <reified F : Fragment> rcvOf(fm: FragmentManager, pick: (F) -> Boolean = { true }) =
            fm.fragments.filterIsInstance<F>().first(pick).view!!.findViewById<RecyclerView>(R.id.rcv)

    private fun data(rcv: RecyclerView) = (rcv.adapter as BaseQuickAdapter<*, *>).data

    /** Scrolls to the end, which asks for the next page, and waits for n items. */
    private fun loadMore(rcv: RecyclerView, n: Int): Boolean {
        // Laying out before the scroll gives the list a size to scroll in; laying out after binds
        // the last row, which asks for the next page.
        lay(rcv)
        rcv.scrollToPosition(rcv.adapter!!.itemCount - 1)
        lay(rcv)
        return TestHost.idleUntil { data(rcv).size == n }
    }

    private fun assertOpens(main: MainActivity, url: String, name: String) {
        val intent = TestHost.nextStarted(main)!!
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(url to name, intent.getStringExtra("url") to intent.getStringExtra("name"))
    }

    /** 98 more videos of channel 0 (120 in all: the banner's page 20 is full) and 20 of channel 2. */
    private fun moreVideos(block: () -> Unit) = TestHost.withData({
        // The replace matches only this exact text; each added entry ends with a comma, so the
        // file's own first entry follows the 118 new ones, where i from 99 to 118 go to channel 2.
        it.replace("\"videos\": [", "\"videos\": [" + (1..118).joinToString("") { i ->
            "{\"ChannelId\":${if (i > 98) 2 else 0},\"Title\":\"t$i\",\"VideoUrl\":\"u$i\"},"
        })
    }, block)

    @Test
    fun videoTabsRecommendBannerAndGeneralPagesPage() = moreVideos {
        TestHost.server
        val main = main(5)
        val hot = main.supportFragmentManager.fragments.filterIsInstance<HotFragment>().single()
        val tabs = hot.view!!.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("热门", "食物", "健身", "搞笑", "娱乐", "新闻", "儿童"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val grid = rcvOf<HotItemRecommendFragment>(hot.childFragmentManager)
        val banner = grid.rootView.findViewById<Banner>(R.id.banner)
        val pages = { (banner.getChildAt(0) as ViewPager).adapter?.count }
        // Waits until both the grid's first page of 20 and a banner pager with 6 pages are
        // present.
        assertTrue(TestHost.idleUntil { data(grid).size == 20 && pages() == 6 })
        assertTrue(loadMore(grid, 40))
        // The banner gets a 500-pixel height so its pager creates a child to click.
        lay(banner, 500)
        (banner.getChildAt(0) as ViewPager).getChildAt(0).performClick()
        assertOpens(main, "http://video.example/9017.mp4", "热门视频 17")

        tabs.getTabAt(2)!!.select()
        // Picks the tab fragment whose "channelId" argument is 2.
        val fit = rcvOf<HotItemFragment>(hot.childFragmentManager) { it.arguments!!.getInt("channelId") == 2 }
        assertTrue(TestHost.idleUntil { data(fit).size == 20 })
        // The next page for channel 2 brings the count from 20 to 23.
        assertTrue(loadMore(fit, 23))
        fit.scrollToPosition(22)
        lay(fit)
        // Position 22 is the last of the 23 items, bound by the scroll and layout above.
        fit.findViewHolderForAdapterPosition(22)!!.itemView.performClick()
        assertOpens(main, "http://video.example/9028.mp4", "健身视频 03")
    }

    @Test
    fun playerPlaysRotatesGoesFullscreenLocksAndLeaves() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java)
                .putExtra("url", "http://video.example/1.mp4").putExtra("name", "V1")
        val c = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup()
        val a = c.get()
        val player = a.findViewById<DetailVideoPlayer>(R.id.player)
        // Waits for the player to reach the playing state, then checks the url and title it was
        // given.
        assertTrue(TestHost.idleUntil { player.currentState == CURRENT_STATE_PLAYING })
        assertEquals("http://video.example/1.mp4" to "V1", player.url to player.titleTextView.text.toString())
        assertEquals("V1", a.findViewById<TextView>(R.id.title_tv).text.toString())
        // Pausing the activity pauses the player, and resuming plays again.
        c.pause()
        assertEquals(CURRENT_STATE_PAUSE, player.currentState)
        c.resume()
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)

        // A landscape configuration makes the player go fullscreen, and portrait takes it back
        // out.
        RuntimeEnvironment.setQualifiers("+land")
        c.configurationChange()
        assertTrue(player.isIfCurrentIsFullscreen)
        RuntimeEnvironment.setQualifiers("+port")
        c.configurationChange()
        assertFalse(player.isIfCurrentIsFullscreen)

        player.fullscreenButton.performClick()
        assertTrue(player.isIfCurrentIsFullscreen)
        // In fullscreen, the player's parent is the window's content view, and the activity asks
        // for landscape.
        assertSame(a.findViewById<View>(android.R.id.content), player.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        // Reads the private orientationUtils field by reflection to see whether rotation tracking
        // is on.
        val orientation = VideoDetailActivity::class.java.getDeclaredField("orientationUtils")
                .apply { isAccessible = true }.get(a) as OrientationUtils
        player.lockButton.performClick()
        assertFalse(orientation.isEnable)
        // The first back leaves fullscreen, restores portrait and turns rotation tracking back on,
        // but does not finish the activity.
        a.onBackPressed()
        assertFalse(player.isIfCurrentIsFullscreen || a.isFinishing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        assertTrue(orientation.isEnable)
        // Only the second back finishes the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun playerLeftWhileConnectingIsReleased() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java)
                .putExtra("url", "http://video.example/1.mp4").putExtra("name", "V1")
        // create alone, without start or resume, leaves the player preparing; destroy must bring
        // it back to the normal state.
        val c = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).create()
        val player = c.get().findViewById<DetailVideoPlayer>(R.id.player)
        assertEquals(CURRENT_STATE_PREPARING, player.currentState)
        c.destroy()
        assertEquals(CURRENT_STATE_NORMAL, player.currentState)
    }

    @Test
    fun tvChannelGridsOpenTheChannel() {
        TestHost.server
        val main = main(6)
        val chinese = rcvOf<ChineseFragment>(main.supportFragmentManager)
        lay(chinese)
        // The TV grid has 2 columns and 14 channels; cell 1 opens its own stream.
        assertEquals(2 to 14, (chinese.layoutManager as GridLayoutManager).spanCount to chinese.adapter!!.itemCount)
        chinese.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertOpens(main, "http://cstv.live.wscdns.com/live/xiamen2/playlist.m3u8", "厦门一套")

        // Pager page 7 holds the second channel grid, with 2 columns and 2 channels.
        main.findViewById<ViewPager>(R.id.vp).currentItem = 7
        val external = rcvOf<ExternalFragment>(main.supportFragmentManager)
        lay(external)
        assertEquals(2 to 2, (external.layoutManager as GridLayoutManager).spanCount to external.adapter!!.itemCount)
        external.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertOpens(main, "http://tv.example/movies/playlist.m3u8", "World Movies")
    }
}
