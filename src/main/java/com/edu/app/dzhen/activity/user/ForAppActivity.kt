/*
 * Shows the app name, version name and version code on a titled screen, reading them from the
 * package manager in initView.
 */
package com.edu.app.dzhen.activity.user

import android.os.Build
import android.os.Bundle
import android.widget.TextView

import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseTitleActivity

class ForAppActivity : BaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_for_app)
    }

    override fun initView() {
        setTitleText(getString(R.string.mine_for))
        try {
            val packageManager = application.packageManager
            val packInfo = packageManager.getPackageInfo(application.packageName, 0)
            val code: Long
            // API 28 and above give the long version code; older releases only have the int field,
            // which is widened to Long.
            code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packInfo.longVersionCode
            } else {
                packInfo.versionCode.toLong()
            }
            // For version name 1.2 and code 3, the text ends in _1.2_3; any lookup failure is only
            // printed and leaves the text unchanged.
            findViewById<TextView>(R.id.msg).text = "${getString(R.string.app_name)}_${packInfo.versionName}_$code"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
