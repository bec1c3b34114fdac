/*
 * Gives subclasses a shared title bar. onCreate installs the base title layout and makes the left
 * icon act as back. The overridden setContentView then inflates each subclass layout into the
 * container and calls initView.
 */
package com.edu.app.dzhen.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.edu.app.dzhen.R

abstract class BaseTitleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super so the frame itself is installed, not routed into the override below;
        // subclasses must call setContentView only after super.onCreate, so the main container
        // exists.
        super.setContentView(R.layout.base_title_layout)
        getLeftIv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    // Inflates the given layout into the title layout's content container
    override fun setContentView(layoutResID: Int) {
        LayoutInflater.from(this).inflate(layoutResID, findViewById<FrameLayout>(R.id.main), true)
        // Runs only after inflation, so subclass initView code can find its own views.
        initView()
    }

    protected abstract fun initView()

    fun getLeftIv(): ImageView {
        return findViewById(R.id.left_iv)
    }

    fun setTitleText(s: String) {
        findViewById<TextView>(R.id.base_title).text = s
    }


}
