/*
 * Drives PlayerService and BasePlayActivity through EventBus. The test registers itself to collect
 * every PlayItemInfo and to count Marker events, and settle uses those counts to wait until
 * earlier posts are handled. advance moves the main looper's clock so that playback time passes,
 * and the screen's title, time labels, progress bar and control icon are read back.
 */
package com.edu.app.dzhen

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.edu.app.dzhen.activity.BasePlayActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.event.PlayItemInfo
import com.edu.app.dzhen.service.PlayerService
import com.edu.app.dzhen.util.TimeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** BasePlayActivity and PlayerService playing through the IjkMediaPlayer stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * An empty event type used only as a barrier in settle.
     */
    class Marker

    /**
     * Written by the MAIN subscriber and cleared or read by the tests, so a copy-on-write list is
     * used.
     */
    private val infos = CopyOnWriteArrayList<PlayItemInfo>()
    /**
     * onMarker runs on EventBus's background thread while settle reads the count on the test
     * thread.
     */
    @Volatile private var marks = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfo(info: PlayItemInfo) { infos.add(info) }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMarker(m: Marker) { marks++ }

    /**
     * EventBus.getDefault() is shared by every test, so each instance registers here and
     * unregisters after its test.
     */
    @Before fun register() = EventBus.getDefault().register(this)
    @After fun unregister() = EventBus.getDefault().unregister(this)

    /** EventBus runs BACKGROUND events one by one in order: once the marker arrives, the service has handled the earlier posts. */
    private fun settle() {
        // n is read before posting, so only this marker's increment ends the wait.
        val n = marks
        EventBus.getDefault().post(Marker())
        assertTrue(TestHost.idleUntil { marks > n })
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs every task that falls due in
     * that time.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun text(a: BasePlayActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Reads which resource the control icon was created from, so the play and pause icons can be
     * told apart.
     */
    private fun icon(a: BasePlayActivity) = shadowOf(a.findViewById<ImageView>(R.id.control).drawable).createdFromResId
    /**
     * Created and bound so the service is running before any PlayAction is posted.
     */
    private fun service() = Robolectric.buildService(PlayerService::class.java, Intent()).create().bind()

    @Test
    fun screenPlaysPausesAndResumes() {
        val service = service()
        val action = PlayAction(7, "BBC", "News hour", "http://127.0.0.1:9/a.mp3", "http://127.0.0.1:9/a.jpg", "MIC_START")
        val screen = Robolectric.buildActivity(BasePlayActivity::class.java, Intent().putExtra("info", action)).setup()
        val a = screen.get()
        // 200 ms lets the startup posts run before the title is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(TestHost.idleUntil { text(a, R.id.play_title) == "BBC News hour" })
        // A Request tag on play_iv shows that Glide was asked to load the picture into it.
        assertTrue(a.findViewById<ImageView>(R.id.play_iv).tag is Request)

        advance(65)
        // After 65 seconds the start label reads "1 : 5" and the end label "3 : 0", that is 180
        // seconds. The progress bar shows 65 * 100 / 180 = 36. The labels use minutes and seconds
        // without zero padding.
        assertTrue(TestHost.idleUntil { text(a, R.id.play_time_start) == "1 : 5" })
        assertEquals("3 : 0", text(a, R.id.play_time_end))
        assertEquals(36, a.findViewById<ProgressBar>(R.id.play_progress).progress)
        assertEquals(R.mipmap.radio_pause, icon(a))

        // The first press pauses playback. Ten seconds later the start time still reads "1 : 5"
        // and the icon has switched to play.
        a.findViewById<ImageView>(R.id.control).performClick()
        settle()
        advance(10)
        assertTrue(TestHost.idleUntil { icon(a) == R.mipmap.radio_play })
        assertEquals("1 : 5", text(a, R.id.play_time_start))

        // The second press resumes from 65, so ten seconds later the label reads "1 : 15" and the
        // pause icon is back.
        a.findViewById<ImageView>(R.id.control).performClick()
        settle()
        advance(10)
        assertTrue(TestHost.idleUntil { text(a, R.id.play_time_start) == "1 : 15" && icon(a) == R.mipmap.radio_pause })
        screen.pause().stop().destroy()
        service.unbind().destroy()
    }

    @Test
    fun startAfterPauseResumesTheSameUrlAndRestartsAnother() {
        val service = service()
        // Posts the action, waits until the service has handled it, then lets the given number of
        // seconds pass.
        fun post(url: String, act: String, seconds: Long) {
            EventBus.getDefault().post(PlayAction(1, "t", "n", url, "", act))
            settle()
            advance(seconds)
        }
        // Clears what was collected and waits for a fresh PlayItemInfo, so the value read reflects
        // time after the last advance.
        fun latest(): PlayItemInfo {
            infos.clear()
            assertTrue(TestHost.idleUntil { infos.isNotEmpty() })
            return infos.last()
        }
        post("http://a/1.mp3", "MIC_START", 30)
        // Thirty seconds of play report now = 30.
        assertEquals(30L, latest().now)
        post("http://a/1.mp3", "MIC_PAUSE", 10)
        post("http://a/1.mp3", "MIC_START", 10)
        // A start with the same url after a 10-second pause resumes playback. now is 30 + 10 = 40,
        // and the paused seconds are not counted.
        assertEquals(40L, latest().now)
        post("http://a/1.mp3", "MIC_PAUSE", 0)
        // A start with a different url after a pause restarts from zero, so 5 seconds later now is
        // 5 and url is the new one.
        post("http://a/2.mp3", "MIC_START", 5)
        val info = latest()
        assertEquals(5L to "http://a/2.mp3", info.now to info.url)
        service.unbind().destroy()
    }

    @Test
    fun screenShowsProgressAndTimesOfThePostedItem() {
        val action = PlayAction(1, "t", "n", "u", "", "MIC_START")
        val screen = Robolectric.buildActivity(BasePlayActivity::class.java, Intent().putExtra("info", action)).setup()
        val a = screen.get()
        val progress = a.findViewById<ProgressBar>(R.id.play_progress)
        // now 125 and total 300 give "2 : 5", "5 : 0" and progress 125 * 100 / 300 = 41. MIC_PAUSE
        // shows the play icon.
        EventBus.getDefault().post(PlayItemInfo(1, "t", "n", "u", "", "MIC_PAUSE", 125, 300))
        assertEquals(listOf("2 : 5", "5 : 0", "41"), listOf(text(a, R.id.play_time_start), text(a, R.id.play_time_end), "${progress.progress}"))
        assertEquals(R.mipmap.radio_play, icon(a))
        // A total of 0 gives the end label "0 : 0" and progress 0.
        EventBus.getDefault().post(PlayItemInfo(1, "t", "n", "u", "", "MIC_PAUSE", 125, 0))
        assertEquals(listOf("0 : 0", "0"), listOf(text(a, R.id.play_time_end), "${progress.progress}"))
        screen.pause().stop().destroy()
    }

    @Test
    fun timeTextLeavesOutZeroUnits() {
        // 3725 seconds splits into 1, 2 and 5 across the three units. 3600 and 61 keep only their
        // nonzero units, and 0 gives an empty string.
        assertEquals(listOf("1时2分5秒", "1时", "1分1秒", "59秒", ""),
                listOf(3725L, 3600L, 61L, 59L, 0L).map { TimeUtil.getTimeBySecond(it) })
    }
}
