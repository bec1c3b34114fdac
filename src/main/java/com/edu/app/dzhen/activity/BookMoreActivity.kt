/*
 * Shows a BookItemInfo passed as "info": its label becomes the title and its acticles list fills a
 * BookListAdapter2. The screen also sets a main_red status bar and a back arrow that finishes the
 * activity.
 */
package com.edu.app.dzhen.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.edu.app.dzhen.R
import com.edu.app.dzhen.adapter.BookListAdapter2
import com.edu.app.dzhen.net.entity.radio.BookItemInfo
import kotlinx.android.synthetic.main.activity_book_more.*

class BookMoreActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_more)
        back_iv.setOnClickListener {
            finish()
        }
        window.statusBarColor = resources.getColor(R.color.main_red)
        val info = intent.getSerializableExtra("info") as BookItemInfo?
        if (info != null) {
            title_tv.text = info.label
            val adapter = BookListAdapter2()
            rcv.layoutManager = LinearLayoutManager(this)
            rcv.adapter = adapter
            adapter.setNewData(info.acticles)
        }
    }
}
