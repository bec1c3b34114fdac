/*
 * Shows a centred confirmation dialog on a transparent background. Its cancel and sure buttons
 * report false or true to a DialogListener and then close the dialog. The title is read only once,
 * in onCreate through initView, so setTitleText must come before the dialog is first shown. The
 * listener is read when a button is clicked.
 */
package com.edu.app.dzhen.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.edu.app.dzhen.R

class BaseTipsDialog(context: Context) : Dialog(context, R.style.DialogTips) {
    private var mTitleText: String? = null
    private var listener: DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog_tips)
        initView()
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The back key still cancels the dialog, but a touch outside does not, and cancelling that
        // way calls no listener.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    private fun initView() {
        // With no title set, the text from the layout stays in place.
        mTitleText?.let {
            findViewById<TextView>(R.id.title_tips).text = it
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            listener?.chose(false)
            dismiss()
        }
        findViewById<TextView>(R.id.sure).setOnClickListener {
            listener?.chose(true)
            dismiss()
        }
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    fun setTitleText(text: String) {
        mTitleText = text
    }

    interface DialogListener {
        fun chose(isSure: Boolean)
    }
}
