/*
 * Gives BaseObserver a failure with no message and a value that its success rejects, and expects
 * both to reach error with code -1. The first carries the exception's class name, and the second
 * carries the message of the exception thrown inside success.
 */
package com.edu.app.dzhen.net

import com.selvabex.app.news.base.net.call.BaseObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The observer every request goes through: each failure must reach the caller's error path. */
@RunWith(RobolectricTestRunner::class)
class BaseObserverTest {
    @Test
    fun failureWithoutMessageAndFailingSuccessReachError() {
        val errors = mutableListOf<Pair<Int, String>>()
        val observer = object : BaseObserver<String>() {
            override fun error(code: Int, e: String) {
                errors += code to e
            }

            override fun success(result: String) {
                check(result.isNotEmpty()) { "empty page" }
            }
        }
        observer.onError(RuntimeException())
        observer.onNext("")
        assertEquals(listOf(-1 to "java.lang.RuntimeException", -1 to "empty page"), errors)
    }
}
