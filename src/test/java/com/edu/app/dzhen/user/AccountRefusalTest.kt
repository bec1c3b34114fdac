/*
 * Opens the register and log-in screens directly and saves one known account, then submits bad
 * input after bad input and reads the latest toast each time. Table results reach the screen
 * through the main looper, so each submit idles it before reading. Every refusal must leave the
 * screen open, and log-in must leave no name in preferences.
 */
package com.edu.app.dzhen.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.user.BaseLoginActivity
import com.edu.app.dzhen.activity.user.RegisterActivity
import com.edu.app.dzhen.db.RadioUser
import com.edu.app.dzhen.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What register and log-in refuse, each with the app's own message. */
@RunWith(RobolectricTestRunner::class)
class AccountRefusalTest {
    /**
     * setup runs the activity through create, start and resume, so its onCreate has run before
     * seedUser saves.
     */
    private fun <T : Activity> open(type: Class<T>) =
            Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()

    /** Fills the fields, taps the button and returns the toast shown. */
    private fun submit(a: Activity, button: Int, vararg fields: Pair<Int, String>): String {
        fields.forEach { (id, s) -> a.findViewById<EditText>(id).setText(s) }
        a.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // toString turns a missing toast into "null", which then shows up in the failed assertion.
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** An account in the Bmob stand-in (the activity's onCreate has initialised it). */
    private fun seedUser() {
        RadioUser().apply { account = "listener1"; password = "secret1"; nick_name = "Tom" }.save(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun registerRefusesBlankShortMismatchedAndExisting() {
        val reg = open(RegisterActivity::class.java)
        seedUser()
        fun try4(ac: String, name: String, pa: String, again: String) = submit(reg, R.id.register,
                R.id.account to ac, R.id.nick_name to name, R.id.pass to pa, R.id.again_pass to again)
        // A nickname of only a space counts as blank.
        assertEquals("请填写完整信息", try4("listener2", " ", "secret2", "secret2"))
        // "lis" has 3 characters, below the length rule, while the password is long enough.
        assertEquals("密码和账户长度需大于6位", try4("lis", "Ann", "secret2", "secret2"))
        // Here only the password, "sec", is too short.
        assertEquals("密码和账户长度需大于6位", try4("listener2", "Ann", "sec", "sec"))
        assertEquals("密码不一致", try4("listener2", "Ann", "secret2", "secret3"))
        // "listener1" was saved by seedUser, so this fails only because the account already
        // exists.
        assertEquals("账号已存在", try4("listener1", "Ann", "secret2", "secret2"))
        assertFalse(reg.isFinishing)
    }

    @Test
    fun logInRefusesEmptyUnknownAndWrongPassword() {
        val login = open(BaseLoginActivity::class.java)
        seedUser()
        assertEquals("请输入账号和密码", submit(login, R.id.login, R.id.account to "listener1", R.id.pass to ""))
        // The fields are filled in the other order, and the result is the same.
        assertEquals("账号不存在", submit(login, R.id.login, R.id.pass to "secret1", R.id.account to "listener2"))
        assertEquals("密码不正确", submit(login, R.id.login, R.id.account to "listener1", R.id.pass to "secret2"))
        assertFalse(login.isFinishing)
        // The empty default comes back, so no failed log-in stored a name.
        assertEquals("", SharedPreferencesUtil.getStringData("name", ""))
    }
}
