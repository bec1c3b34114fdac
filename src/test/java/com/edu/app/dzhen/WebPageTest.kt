/*
 * Opens BaseWebActivity with different "url" extras and reads the shadowed web view to see which
 * address it loaded. It then drives back presses: each press first walks the web history, and
 * after that two presses close within the time limit are needed to finish.
 */
package com.edu.app.dzhen

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.edu.app.dzhen.activity.BaseWebActivity
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The web page opens the "url" extra and closes on a second back press. The activity's
 * package is instrumented so that its System.currentTimeMillis() follows the shadowed clock, which
 * is set to a wall-clock time first (it starts near 0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.edu.app.dzhen.activity"])
class WebPageTest {
    /**
     * A null url leaves the extra out entirely, which differs from passing a blank one.
     */
    private fun open(url: String?) = Robolectric.buildActivity(BaseWebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BaseWebActivity::class.java).apply { if (url != null) putExtra("url", url) })
            .setup().get()

    private fun web(a: BaseWebActivity) = shadowOf(a.findViewById<WebView>(R.id.web).view)

    @Test
    fun loadsTheUrlWithSchemeOrTheDefaultPage() {
        val loaded = listOf("www.example.com/x", "https://secure.example/p", "HTTP://upper.example/", " ", null)
                .map { web(open(it)).lastLoadedUrl }
        assertEquals(listOf("http://www.example.com/x", "https://secure.example/p", "HTTP://upper.example/",
                "https://www.baidu.com", "https://www.baidu.com"), loaded)
    }

    @Test
    fun backWalksHistoryThenNeedsASecondPressInTime() {
        val a = open("www.example.com/a")
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L)
        // Two history entries let the first back press go back in the web view, with no toast.
        web(a).pushEntryToHistory("http://www.example.com/a")
        web(a).pushEntryToHistory("http://www.example.com/b")
        a.onBackPressed()
        assertEquals(1, web(a).goBackInvocations)
        assertEquals(0, ShadowToast.shownToastCount())
        // With no history left, a press shows the exit toast instead of finishing.
        a.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the allowed gap, so the next press counts as a first press again: a
        // second toast, and no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        a.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        // A press soon after that toast finishes the activity, and the web history is not walked
        // again.
        a.onBackPressed()
        assertTrue(a.isFinishing)
        assertEquals(1, web(a).goBackInvocations)
    }
}
