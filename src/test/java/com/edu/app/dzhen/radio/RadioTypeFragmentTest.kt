/*
 * Drives the category page: the type grid, the "more" row of text views and the topic list each
 * start a list screen. The test captures each intent with TestHost.nextStarted, builds the screen
 * from it with TestHost.launch and checks that screen's rows against the data file. Chains go up
 * to three screens deep, and each step starts from the previous screen's intent.
 */
package com.edu.app.dzhen.radio

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.activity.AudioListActivity
import com.edu.app.dzhen.activity.RadioListActivity
import com.edu.app.dzhen.activity.TypeAudioListActivity
import com.edu.app.dzhen.fragment.radio.RadioTypeFragment
import com.edu.app.dzhen.radio.Pages.await
import com.edu.app.dzhen.radio.Pages.data
import com.edu.app.dzhen.radio.Pages.host
import com.edu.app.dzhen.radio.Pages.names
import com.edu.app.dzhen.radio.Pages.row
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The category page's type grid, topics and more types, and the lists they open. */
@RunWith(RobolectricTestRunner::class)
class RadioTypeFragmentTest {
    /**
     * Every list screen opened here keeps its list under R.id.rcv.
     */
    private fun rcv(a: Activity) = a.findViewById<RecyclerView>(R.id.rcv)

    @Test
    fun typeGridAndMoreTypesOpenTheirLists() {
        val f = RadioTypeFragment()
        val a = host(f)
        row(f.view!!.findViewById(R.id.type_rcv), 0).performClick()
        var next = TestHost.nextStarted(a)!!
        assertEquals(RadioListActivity::class.java.name, next.component!!.className)
        assertEquals("新闻", next.getStringExtra("title"))
        // The launched screen reads the intent's "code" extra, and the expected stations are
        // filtered by that same code.
        val stations = rcv(TestHost.launch(next, RadioListActivity::class.java))
        await(stations, 5)
        assertEquals(data("stations", "code", next.getStringExtra("code")).map { it["name"].asString }, names(stations))

        val more = f.view!!.findViewById<LinearLayout>(R.id.more_lyt)
        // Child 1 is the second of the four entries the row fills in.
        TestHost.idleUntil { more.childCount == 4 }
        (more.getChildAt(1) as TextView).performClick()
        next = TestHost.nextStarted(a)!!
        assertEquals("有声小说", next.getStringExtra("name"))
        val menuScreen = TestHost.launch(next, TypeAudioListActivity::class.java)
        // Advances the main looper clock by 50 ms, so work posted with a delay runs before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val menus = data("menus", "category", "有声小说")
        await(rcv(menuScreen), menus.size)
        assertEquals(menus.map { it["menuName"].asString }, names(rcv(menuScreen)))
        row(rcv(menuScreen), 1).performClick()
        val audios = rcv(TestHost.launch(TestHost.nextStarted(menuScreen)!!, AudioListActivity::class.java))
        val expected = data("menuAudios", "menuId", menus[1]["id"].asString)
        await(audios, expected.size)
        // names starts at position 1 because position 0 is not one of the adapter's data items,
        // while await counts data items only.
        assertEquals(expected.map { it["title"].asString }, names(audios, 1))
    }

    @Test
    fun topicOpensPagedAudioList() {
        val f = RadioTypeFragment()
        val a = host(f)
        val topics = f.view!!.findViewById<RecyclerView>(R.id.topic_rcv)
        await(topics, 4)
        // Each topic row shows its title followed by a fixed suffix.
        assertEquals(data("topics").map { it["title"].asString + "合集" }, names(topics))
        row(topics, 0).performClick()
        val screen = TestHost.launch(TestHost.nextStarted(a)!!, AudioListActivity::class.java)
        val audios = rcv(screen)
        await(audios, 10)
        // Position 10 exists while the data holds 10 items, because position 0 is extra; binding
        // it loads the next page, bringing the count to 12.
        row(audios, 10)
        await(audios, 12)
        row(audios, 0)
        screen.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        await(audios, 10)
        // After the refresh, positions 1 to 10 show numbers 01 to 10, zero-padded by %02d.
        assertEquals((1..10).map { "英语早餐 %02d".format(it) }, names(audios, 1))
    }
}
