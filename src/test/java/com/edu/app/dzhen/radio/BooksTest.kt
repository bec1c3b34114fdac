/*
 * Follows the books tab of MainActivity into the two pages it opens, using data from the content
 * server. The test switches the pager to index 4 and waits for four sections. It then clicks the
 * first article of the first section to open BookItemListActivity and the second section's more
 * button to open BookMoreActivity, checking counts and texts on each page.
 */
package com.edu.app.dzhen.radio

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.edu.app.dzhen.R
import com.edu.app.dzhen.TestHost
import com.edu.app.dzhen.activity.BookItemListActivity
import com.edu.app.dzhen.activity.BookMoreActivity
import com.edu.app.dzhen.activity.MainActivity
import com.edu.app.dzhen.fragment.radio.BookFragment
import com.edu.app.dzhen.net.entity.radio.ArticleInfo
import com.edu.app.dzhen.net.entity.radio.BookItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The books tab, an article's audio list and a section's "more" page. */
@RunWith(RobolectricTestRunner::class)
class BooksTest {
    /**
     * 9000 pixels high so every row gets bound; on a screen-high layout, later rows would have no
     * holder to find.
     */
    private fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 9000)
    }

    /**
     * !! fails the test if the row at i was not laid out.
     */
    private fun row(rcv: RecyclerView, i: Int) = rcv.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun sectionsOpenArticleAudiosAndAllArticles() {
        TestHost.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 4 is BookFragment in MainActivity's page order.
        main.findViewById<ViewPager>(R.id.vp).currentItem = 4
        // single() fails if the fragment manager holds no BookFragment or more than one.
        val rcv = main.supportFragmentManager.fragments.filterIsInstance<BookFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.rcv)
        assertTrue(TestHost.idleUntil { rcv.adapter?.itemCount == 4 })
        lay(rcv)
        val inner = (0..3).map { row(rcv, it).findViewById<RecyclerView>(R.id.item_rcv) }
        // The sections' inner lists show 4, 4, 3 and 2 articles. The second section has 5 articles
        // in total but shows 4 here, and all 5 reach its more page below.
        assertEquals(listOf(4, 4, 3, 2), inner.map { it.adapter!!.itemCount })
        assertEquals("英语听力", row(rcv, 1).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("哈利波特", row(inner[0], 3).findViewById<TextView>(R.id.title).text.toString())
        assertEquals("格林童话", row(inner[3], 1).findViewById<TextView>(R.id.title).text.toString())

        row(inner[0], 0).performClick()
        val open = TestHost.nextStarted(main)!!
        // The click passes the whole ArticleInfo of the first article, id 101, under "info".
        assertEquals(101L, (open.getSerializableExtra("info") as ArticleInfo).id)
        // Robolectric records started intents without opening them, so the next activity is
        // launched by hand from the recorded intent.
        val list = TestHost.launch(open, BookItemListActivity::class.java)
        val audios = list.findViewById<RecyclerView>(R.id.rcv)
        assertTrue(TestHost.idleUntil { audios.adapter?.itemCount == 3 })
        lay(audios)
        // The first row carries all three expected texts, and the third row holds the second
        // episode.
        assertTrue(TestHost.texts(row(audios, 0)).containsAll(listOf("小王子", "有声书", "共2 个")))
        assertEquals("小王子 第2集", row(audios, 2).findViewById<TextView>(R.id.name).text.toString())

        row(rcv, 1).findViewById<View>(R.id.more).performClick()
        val more = TestHost.nextStarted(main)!!
        // The more page receives the section whole as BookItemInfo, with all 5 articles.
        assertEquals(5, (more.getSerializableExtra("info") as BookItemInfo).acticles!!.size)
        val all = TestHost.launch(more, BookMoreActivity::class.java)
        // The more page uses the section label as its title.
        assertEquals("英语听力", all.findViewById<TextView>(R.id.title_tv).text.toString())
        val articles = all.findViewById<RecyclerView>(R.id.rcv)
        lay(articles)
        assertEquals(5, articles.adapter!!.itemCount)
        assertEquals("新概念英语", row(articles, 4).findViewById<TextView>(R.id.title).text.toString())
    }
}
