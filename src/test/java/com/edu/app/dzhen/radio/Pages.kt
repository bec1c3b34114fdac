package com.edu.app.dzhen.radio

import android.app.Activity
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.event.PlayAction
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hosting pages and reading their lists the way a person sees them. */
object Pages {
    fun host(f: Fragment): FragmentActivity {
        TestHost.server
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        }
    }

    /** Items of the data file's list key whose field (if given) equals value. */
    fun data(key: String, field: String? = null, value: String? = null): List<JsonObject> =
            JsonParser().parse(TestHost.dataFile.readText()).asJsonObject[key].asJsonArray.map { it.asJsonObject }
                    .filter { field == null || it[field].asString == value }

    fun items(rcv: RecyclerView): List<*> = (rcv.adapter as BaseQuickAdapter<*, *>).data

    fun await(rcv: RecyclerView, n: Int) = check(TestHost.idleUntil { items(rcv).size == n }) { "${items(rcv).size} items, not $n" }

    /** Scrolls to adapter position i and gives the row bound there. */
    fun row(rcv: RecyclerView, i: Int): View {
        rcv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return rcv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The name text of each bound row from position from on. */
    fun names(rcv: RecyclerView, from: Int = 0): List<String> =
            (from until rcv.adapter!!.itemCount).map { row(rcv, it).findViewById<TextView>(R.id.name).text.toString() }

    fun played(a: Activity): PlayAction = TestHost.nextStarted(a)!!.getSerializableExtra("info") as PlayAction
}
