/*
 * Checks where GuideActivity goes after asking the start server. Each test edits the server's data
 * file with set, launches the guide through opened, waits for it to finish and reads the intent it
 * started. An answer of "true" leads to MainActivity. Any other answer leads to BaseWebActivity
 * with jumpUrl as "url". A startBody that is not JSON, or a data file that does not parse, also
 * leads to MainActivity.
 */
package com.edu.app.dzhen

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.edu.app.dzhen.activity.BaseWebActivity
import com.edu.app.dzhen.activity.GuideActivity
import com.edu.app.dzhen.activity.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher asks the start server where to go while its countdown runs. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    /**
     * Returns an edit that parses the data text as a JSON object and adds or overwrites each pair
     * as a string field. For example, set("startAnswer" to "true") turns {"startAnswer":"false"}
     * into {"startAnswer":"true"}.
     */
    private fun set(vararg fields: Pair<String, String>): (String) -> String = { text ->
        JsonParser().parse(text).asJsonObject.apply { fields.forEach { addProperty(it.first, it.second) } }.toString()
    }

    /** Launches GuideActivity with the data edited, runs it until it finishes; the screen it opened. */
    private fun opened(edit: (String) -> String, onStart: (GuideActivity) -> Unit = {}): Intent {
        // Reading server starts it and sets the base-URL property before the guide is built.
        TestHost.server
        var next: Intent? = null
        TestHost.withData(edit) {
            val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            // onStart runs right after setup, while the guide is still counting down.
            onStart(guide)
            assertTrue(TestHost.idleUntil { guide.isFinishing })
            next = TestHost.nextStarted(guide)
        }
        // next is assigned inside the block, which withData runs before it restores the original
        // file.
        return next!!
    }

    @Test
    fun answerTrueOpensMainWhileCountingDown() {
        val next = opened(set("startAnswer" to "true")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // One second after start, the countdown label reads "4".
            assertEquals("4", it.findViewById<TextView>(R.id.time).text.toString())
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun otherAnswerOpensJumpUrl() {
        val next = opened(set("startAnswer" to "false", "jumpUrl" to "jump.example/page"))
        assertEquals(BaseWebActivity::class.java.name, next.component!!.className)
        assertEquals("jump.example/page", next.getStringExtra("url"))
    }

    @Test
    fun badBodyOrFailureOpensMain() {
        // The second edit ignores the data and writes "{", so the whole file fails to parse.
        for (edit in listOf(set("startBody" to "not json"), { _: String -> "{" }))
            assertEquals(MainActivity::class.java.name, opened(edit).component!!.className)
    }
}
