/*
 * Reads every typed getter and the generic getData on keys that have no value yet, and expects
 * each default back. Then it saves one value per type and expects every getter to return the saved
 * values.
 */
package com.edu.app.dzhen.user

import com.edu.app.dzhen.util.SharedPreferencesUtil as P
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The typed store the Mine page and log-in keep the name and push switch in. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesUtilTest {
    @Test
    fun savesEachTypeAndReadsDefaultsWhenAbsent() {
        assertEquals(listOf("none", 7, 8L, 1.5f, true),
                listOf(P.getStringData("s", "none"), P.getIntData("i", 7), P.getLongData("l", 8L),
                        P.getFloatData("f", 1.5f), P.getBooleanData("b", true)))
        // getData returns a value of the same type as its default.
        assertEquals(listOf("none", 7, 8L, 1.5f, true),
                listOf(P.getData("s", "none"), P.getData("i", 7), P.getData("l", 8L), P.getData("f", 1.5f), P.getData("b", true)))
        P.saveData("s", "Tom"); P.saveData("i", 3); P.saveData("l", 4L); P.saveData("f", 2.5f); P.saveData("b", false)
        assertEquals(listOf("Tom", 3, 4L, 2.5f, false),
                listOf(P.getStringData("s", ""), P.getIntData("i", 0), P.getLongData("l", 0), P.getFloatData("f", 0f), P.getBooleanData("b", true)))
        // The long is read with 0L, not 0; an Int default would give a value that does not equal
        // 4L.
        assertEquals(listOf("Tom", 3, 4L, 2.5f, false),
                listOf(P.getData("s", ""), P.getData("i", 0), P.getData("l", 0L), P.getData("f", 0f), P.getData("b", true)))
    }
}
