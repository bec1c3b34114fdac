/*
 * Builds the "mine" profile screen: it inflates the layout, wires fixed navigation and notice rows
 * once after the view exists, and refreshes the login-dependent parts on every resume. The login
 * state comes entirely from the stored "name" string, and the push toggle comes from the stored
 * "push" boolean, both through SharedPreferencesUtil. The logout dialog clears that name and
 * switches the views to the logged-out look right away, without waiting for the next resume.
 */
package com.edu.app.dzhen.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.user.BaseLoginActivity
import com.edu.app.dzhen.activity.user.ForAppActivity
import com.edu.app.dzhen.activity.user.HistoryActivity
import com.edu.app.dzhen.activity.user.MessageActivity
import com.edu.app.dzhen.activity.user.RegisterActivity
import com.edu.app.dzhen.dialog.BaseTipsDialog
import com.edu.app.dzhen.util.SharedPreferencesUtil
import com.edu.app.dzhen.util.Ts
import com.orhanobut.logger.Logger

class MineFragmnet : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * check runs here rather than once at creation, so returning from the login or register
     * screens picks up a newly saved name.
     */
    override fun onResume() {
        super.onResume()
        check()
    }

    /**
     * Needs the inflated view, which is why it is called from onViewCreated and not from
     * onCreateView.
     */
    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.history).setOnClickListener {
            startActivity(Intent(context, HistoryActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.msg).setOnClickListener {
            startActivity(Intent(context, MessageActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.clear_cache).setOnClickListener {
            // The 500 ms delay is posted on the row's own view, so the toast runs on the main
            // thread after the tap.
            requireView().findViewById<LinearLayout>(R.id.clear_cache).postDelayed({
                Ts.showLong("清理成功")
            }, 500)

        }
        requireView().findViewById<LinearLayout>(R.id.issue).setOnClickListener {
            // This posts on the clear_cache row, not the issue row; either view's handler delivers
            // the 1000 ms delayed toast.
            requireView().findViewById<LinearLayout>(R.id.clear_cache).postDelayed({
                Ts.showLong("已上传错误日志")
            }, 1000)
        }
        requireView().findViewById<LinearLayout>(R.id.update).setOnClickListener {
            Ts.showShort("已是最新版本啦")
        }
        requireView().findViewById<LinearLayout>(R.id.for_app).setOnClickListener {
            startActivity(Intent(context, ForAppActivity::class.java))
        }
    }

    /**
     * Calls requireView, so it is valid only while the view exists; onResume comes after
     * onViewCreated, which satisfies this.
     */
    private fun check() {
        val push = SharedPreferencesUtil.getBooleanData("push",false)
        // On the first call no listener is attached yet, so restoring the checked state saves
        // nothing. On later calls the previous listener receives the restored value and writes the
        // same value back.
        requireView().findViewById<Switch>(R.id.push).isChecked=push
        requireView().findViewById<Switch>(R.id.push).setOnCheckedChangeListener{compoundButton: CompoundButton, b: Boolean ->
            Logger.d(b)
            SharedPreferencesUtil.saveData("push",b)
        }
        var nickName = SharedPreferencesUtil.getStringData("name", "")
        // A null, empty or whitespace-only name counts as logged out. For example, after logout
        // stores "", the login and register entries show and logout is hidden.
        if (nickName.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.register).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.login_out).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.name).text = ""
            requireView().findViewById<ImageView>(R.id.mine_bg)
                .setImageResource(R.mipmap.no_login_bg)
        } else {
            requireView().findViewById<TextView>(R.id.login).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.register).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.login_out).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.name).text = nickName
            requireView().findViewById<ImageView>(R.id.mine_bg)
                .setImageResource(R.mipmap.login_bg)
        }
        requireView().findViewById<TextView>(R.id.login).setOnClickListener {
            startActivity(Intent(context, BaseLoginActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.register).setOnClickListener {
            startActivity(Intent(context, RegisterActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.login_out).setOnClickListener {
            // If the fragment is detached, context is null and the tap does nothing; inside run,
            // this is the Context the dialog is built with.
            context?.run {
                val dialog = BaseTipsDialog(this)
                dialog.setTitleText("确认退出登录")
                dialog.setDialogListener(object : BaseTipsDialog.DialogListener {
                    override fun chose(isSure: Boolean) {
                        // Declining leaves both the stored name and the views unchanged.
                        if(isSure){
                            //退出登录
                            SharedPreferencesUtil.saveData("name", "")
                            nickName = ""
                            // These steps copy the logged-out branch of check so the screen
                            // matches the cleared name at once.
                            requireView().findViewById<TextView>(R.id.login).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.register).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.login_out).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.name).text = ""
                            requireView().findViewById<ImageView>(R.id.mine_bg)
                                .setImageResource(R.mipmap.no_login_bg)
                        }
                    }

                })
                dialog.show()
            }
        }
    }

}
