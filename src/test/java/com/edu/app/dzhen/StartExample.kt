/*
 * Runs the start path end to end as a printed demonstration. It launches GuideActivity, waits for
 * it to finish, then builds the activity it started from that very intent. After a fixed wait it
 * prints the texts in the window and draws the window into a 1080 by 1920 PNG under target.
 */
package com.edu.app.dzhen

import android.graphics.Bitmap
import android.graphics.Canvas
import com.edu.app.dzhen.activity.GuideActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches GuideActivity against the content stand-in server, follows
 * it to the screen it opens, prints what that screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        println("content server: " + TestHost.server.baseUrl())
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        TestHost.idleUntil { guide.isFinishing }
        // Nothing is asserted about the guide finishing. If it started nothing, nextStarted gives
        // null and error stops the run with a message.
        val next = TestHost.nextStarted(guide) ?: error("GuideActivity opened nothing")
        val screen = TestHost.launch(next, Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java))
        // A condition that never holds turns idleUntil into a fixed five-second run of the main
        // looper, giving the opened screen time to receive its answers.
        TestHost.idleUntil(5000) { false }
        val root = screen.window.decorView
        println("opened " + screen.javaClass.simpleName + ": " + TestHost.texts(root).filter { it.isNotBlank() })
        // Measured and laid out at the bitmap's exact size, so draw fills the whole 1080 by 1920
        // bitmap.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }
}
