/*
 * Drives the Mine tab inside MainActivity through a full account cycle: register, log in, show the
 * nickname, log out. Each step starts a screen from the tab's click, launches it from the captured
 * intent and idles the main looper for results. A second test hosts the tab alone and checks that
 * the push switch survives pause and resume. It also checks the screens its other entries open and
 * the toasts, some of them delayed, that the rest show.
 */
package com.edu.app.dzhen.user

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.activity.MainActivity
import com.edu.app.dzhen.activity.user.BaseLoginActivity
import com.edu.app.dzhen.activity.user.ForAppActivity
import com.edu.app.dzhen.activity.user.HistoryActivity
import com.edu.app.dzhen.activity.user.MessageActivity
import com.edu.app.dzhen.activity.user.RegisterActivity
import com.edu.app.dzhen.fragment.MineFragmnet
import com.edu.app.dzhen.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The Mine tab: register, log in, the name shown, log out; the page's other taps. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun type(a: Activity, vararg pairs: Pair<Int, String>) =
            pairs.forEach { (id, s) -> a.findViewById<EditText>(id).setText(s) }
    /**
     * The logged-out state: log-in and register are visible, log-out is gone and the name text is
     * empty.
     */
    private fun loggedOut(v: View) = listOf(R.id.login, R.id.register, R.id.login_out)
            .map { v.findViewById<View>(it).visibility } == listOf(View.VISIBLE, View.VISIBLE, View.GONE) &&
            v.findViewById<TextView>(R.id.name).text.isEmpty()

    @Test
    fun registerLogInShowNameAndLogOut() {
        // Reads TestHost.server before building the activity, as Pages.host does.
        TestHost.server
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Pager page 8 is where the single MineFragmnet is found.
        main.findViewById<ViewPager>(R.id.vp).currentItem = 8
        idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragmnet>().single().view!!
        assertTrue(loggedOut(mine))

        mine.findViewById<View>(R.id.register).performClick()
        val reg = TestHost.launch(TestHost.nextStarted(main)!!, RegisterActivity::class.java)
        type(reg, R.id.account to "listener1", R.id.nick_name to "Tom", R.id.pass to "secret1", R.id.again_pass to "secret1")
        reg.findViewById<View>(R.id.register).performClick()
        idle()
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        assertTrue(reg.isFinishing)
        // The stored table file must not contain the password as typed.
        assertFalse(File(reg.filesDir, "bmob/RadioUser.json").readText().contains("secret1"))

        // Pausing before log-in lets the later resume update the tab; the name appears only after
        // controller.resume.
        controller.pause()
        mine.findViewById<View>(R.id.login).performClick()
        val login = TestHost.launch(TestHost.nextStarted(main)!!, BaseLoginActivity::class.java)
        type(login, R.id.account to "listener1", R.id.pass to "secret1")
        login.findViewById<View>(R.id.login).performClick()
        idle()
        assertTrue(login.isFinishing)
        // Log-in stores the account's nickname under "name".
        assertEquals("Tom", SharedPreferencesUtil.getStringData("name", ""))
        controller.resume()
        assertEquals("Tom", mine.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(View.GONE, mine.findViewById<View>(R.id.login).visibility)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.login_out).visibility)

        mine.findViewById<View>(R.id.login_out).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        // With a default of "x", reading "" shows the key was written as empty rather than
        // removed.
        assertEquals("", SharedPreferencesUtil.getStringData("name", "x"))
        assertTrue(loggedOut(mine))
    }

    @Test
    fun pushSwitchKeptAndOtherTapsAnswer() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragmnet()).commitNow()
        val mine = host.supportFragmentManager.fragments.single().view!!
        val push = mine.findViewById<Switch>(R.id.push)
        push.performClick()
        // The switch must still be on after pause and resume, and the value must also be saved.
        controller.pause().resume()
        assertTrue(push.isChecked)
        assertTrue(SharedPreferencesUtil.getBooleanData("push", false))

        fun open(id: Int): Activity {
            mine.findViewById<View>(id).performClick()
            val next = TestHost.nextStarted(host)!!
            // Launches whatever activity class the intent names, so each tap is checked by the
            // type it opens.
            return TestHost.launch(next, Class.forName(next.component!!.className).asSubclass(Activity::class.java))
        }
        assertTrue(open(R.id.history) is HistoryActivity)
        assertEquals("暂无信息", (open(R.id.msg) as MessageActivity).findViewById<TextView>(R.id.tips).text.toString())
        val about = open(R.id.for_app) as ForAppActivity
        assertEquals("电台_1.0_1", about.findViewById<TextView>(R.id.msg).text.toString())

        mine.findViewById<View>(R.id.update).performClick()
        assertEquals("已是最新版本啦", ShadowToast.getTextOfLatestToast())
        mine.findViewById<View>(R.id.clear_cache).performClick()
        // At 499 ms the older toast is still the latest; one more millisecond, at 500 ms, shows
        // the cache message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals("已是最新版本啦", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        mine.findViewById<View>(R.id.issue).performClick()
        // This message appears only after 1000 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("已上传错误日志", ShadowToast.getTextOfLatestToast())
    }
}
