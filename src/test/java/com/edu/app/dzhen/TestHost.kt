package com.edu.app.dzhen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import contentserver.ContentServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the content stand-in server once, on a copy of its data file that a test may change, and
 * points the app's base URLs at it; runs the main looper until a condition holds.
 */
object TestHost {
    val dataFile: File = File.createTempFile("content", ".json").apply {
        deleteOnExit()
        writeBytes(ContentServer::class.java.getResourceAsStream(ContentServer.DEFAULT_RESOURCE)!!.readBytes())
    }
    val server: ContentServer by lazy {
        ContentServer.start(0, dataFile).also { System.setProperty("dzhen.server", it.baseUrl()) }
    }

    /** Runs block with the server answering from the data file as edit changes it. */
    fun withData(edit: (String) -> String, block: () -> Unit) {
        val original = dataFile.readText()
        dataFile.writeText(edit(original))
        try {
            block()
        } finally {
            dataFile.writeText(original)
        }
    }

    fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    /** Starts the activity the intent names, as the host does for startActivity. */
    fun <T : Activity> launch(intent: Intent, type: Class<T>): T =
            Robolectric.buildActivity(type, intent).setup().get()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Every text shown under the view, in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
