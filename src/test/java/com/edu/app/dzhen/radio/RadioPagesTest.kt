/*
 * Hosts three radio pages in a bare FragmentActivity through Pages.host and waits until each
 * list's adapter holds the expected count. It then compares the row names with the same data file
 * the test server reads. A row click is checked through the next started intent, whose "info"
 * PlayAction must carry the clicked item's id, name and URL. A last test replaces the data with
 * broken text and checks that the page shows a toast, stops refreshing and keeps an empty list.
 */
package com.edu.app.dzhen.radio

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.fragment.radio.HomeItemFragment
import com.edu.app.dzhen.fragment.radio.HomeItemHotFragment
import com.edu.app.dzhen.fragment.radio.RadioFragment
import com.edu.app.dzhen.net.entity.bbc.BBCAudioInfo
import com.edu.app.dzhen.radio.Pages.await
import com.edu.app.dzhen.radio.Pages.data
import com.edu.app.dzhen.radio.Pages.host
import com.edu.app.dzhen.radio.Pages.items
import com.edu.app.dzhen.radio.Pages.names
import com.edu.app.dzhen.radio.Pages.played
import com.edu.app.dzhen.radio.Pages.row
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The first three tabs' lists, and their rows opening the player. */
@RunWith(RobolectricTestRunner::class)
class RadioPagesTest {
    @Test
    fun recommendationsOpenPlayer() {
        val f = HomeItemFragment()
        val a = host(f)
        val rcv = f.view!!.findViewById<RecyclerView>(R.id.rcv)
        val recommend = data("recommend")
        // await must come first, because names reads every position up to itemCount; before the
        // load ends it would read fewer rows.
        await(rcv, 6)
        // endsWith, not equals, because the shown name may carry text before the title; index i
        // pairs row i with file entry i, so the order must match too.
        names(rcv).forEachIndexed { i, name -> assertTrue(name, name.endsWith(recommend[i]["title"].asString)) }
        // Position 5 is the last of the six rows; row scrolls there before returning the view.
        row(rcv, 5).performClick()
        val info = played(a)
        assertEquals(recommend[5]["id"].asLong, info.itemId)
        assertEquals(recommend[5]["title"].asString, info.name)
        assertEquals(recommend[5]["mp3path"].asString, info.url)
    }

    @Test
    fun bbcGridPagesRefreshesAndOpensPlayer() {
        val f = HomeItemHotFragment()
        val a = host(f)
        val rcv = f.view!!.findViewById<RecyclerView>(R.id.rcv)
        assertEquals(2, (rcv.layoutManager as GridLayoutManager).spanCount)
        // The first page holds 20 items, and binding position 19, the last, makes the list ask for
        // more: 20 + 5 = 25.
        await(rcv, 20)
        row(rcv, 19)
        await(rcv, 25)
        // The 25 ids run from 5025 down to 5001, so the second page continues the descending run
        // with no gap and no duplicate.
        assertEquals((5025L downTo 5001L).toList(), items(rcv).map { (it as BBCAudioInfo).BbcId })
        row(rcv, 0)
        // A refresh replaces the list with the first page again, so the count goes back to 20
        // rather than growing to 45.
        f.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        await(rcv, 20)
        // After the refresh, position 0 is id 5025, so position 1 must be 5024.
        row(rcv, 1).performClick()
        val info = played(a)
        assertEquals(5024L, info.itemId)
        assertEquals("BBC一分钟 第5024期", info.name)
        assertTrue(info.url.endsWith("/201907/5024.mp3"))
    }

    @Test
    fun stationListsOpenPlayer() {
        val f = RadioFragment()
        val a = host(f)
        // mapOf keeps insertion order, so the lists are checked in this order: the first four news
        // stations, the first eight hot stations, then all comprehensive stations.
        val lists = mapOf(R.id.rcd_rcv to data("stations", "code", "news").take(4),
                R.id.rcv to data("hotStations").take(8), R.id.hot_rcv to data("stations", "code", "comprehensive"))
        for ((id, stations) in lists) {
            val rcv = f.view!!.findViewById<RecyclerView>(id)
            await(rcv, stations.size)
            assertEquals(stations.map { it["name"].asString }, names(rcv))
            // Clicks the last row of each list; played then reads the intent started by this
            // click.
            row(rcv, stations.size - 1).performClick()
            val info = played(a)
            assertEquals(stations.last()["name"].asString, info.name)
            assertEquals(stations.last()["playUrl"].asString, info.url)
        }
    }

    /** BaseObserver hands a failed request (here the server drops it) to the page's error path. */
    @Test
    fun failedRequestEndsRefreshWithMessage() {
        // withData hands the block a data text of a lone brace, which is not valid JSON.
        TestHost.withData({ "{" }) {
            val f = HomeItemFragment()
            host(f)
            // idleUntil reports whether the condition came true, so the assertion fails if no
            // toast ever appears.
            assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() != null })
            assertFalse(f.view!!.findViewById<SmartRefreshLayout>(R.id.refresh).isRefreshing)
            assertEquals(0, items(f.view!!.findViewById(R.id.rcv)).size)
        }
    }
}
