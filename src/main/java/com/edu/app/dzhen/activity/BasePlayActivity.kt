/*
 * Shows a full-screen player and binds PlayerService for as long as the screen is open. The
 * PlayAction from the intent is posted on EventBus 200 ms after setup. PlayItemInfo events arrive
 * on the main thread and update the cover, play/pause icon, progress bar and time labels. The
 * control button posts MIC_PAUSE or MIC_START depending on the state stored in its tag. Unbinding
 * happens on back press and again in onDestroy.
 */
package com.edu.app.dzhen.activity

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.WindowManager
import com.edu.app.dzhen.R
import com.edu.app.dzhen.activity.base.BaseActivity
import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.event.PlayItemInfo
import com.edu.app.dzhen.service.PlayerService
import com.edu.app.dzhen.util.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_base_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasePlayActivity : BaseActivity() {
    private var itemInfo: PlayItemInfo? = null
    private val picList = arrayListOf(R.mipmap.play_bg1, R.mipmap.play_bg2, R.mipmap.play_bg3, R.mipmap.play_bg4)
    /**
     * Both callbacks are empty, so the binding only creates the service and keeps it alive. It
     * gives this screen no handle to the service.
     */
    private val mConnection=object :ServiceConnection{
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the delayed post below so that resulting PlayItemInfo updates are
        // received; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        val playAction= intent.getSerializableExtra("info") as PlayAction?
        setContentView(R.layout.activity_base_play)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        bindService( Intent(this, PlayerService::class.java),mConnection, Service.BIND_AUTO_CREATE)
        control.setOnClickListener {
            if (it.tag?.toString() == "MIC_START") {
                EventBus.getDefault().post("MIC_PAUSE")
            } else {
                EventBus.getDefault().post("MIC_START")
            }
        }
        // The intent's action is posted 200 ms later rather than at once, after the service
        // binding has been requested.
        control.postDelayed({
            EventBus.getDefault().post(playAction)
        }, 200)
        back.setOnClickListener { onBackPressed() }
        // Pick a background from the last digit of the current time
        when (System.currentTimeMillis().toString().last().toInt() % 4) {
            // Char.toInt gives the character code, and '0' is 48, so digit d maps to d % 4; a time
            // ending in 7 gives 55 % 4 = 3, which falls to the else branch and picList[0].
            0 -> play_bg.setImageResource(picList[1])
            1 -> play_bg.setImageResource(picList[2])
            2 -> play_bg.setImageResource(picList[3])
            else -> play_bg.setImageResource(picList[0])
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPlayItem(itemInfo: PlayItemInfo) {
        this.itemInfo = itemInfo
        ImageLoadUtil.loadNoType(this, itemInfo.cover, play_iv)
        // The tag keeps the latest action so the click handler can choose the opposite one.
        control.tag = itemInfo.action
        if (itemInfo.action == "MIC_START") {
            control.setImageResource(R.mipmap.radio_pause)
        } else {
            control.setImageResource(R.mipmap.radio_play)
        }
        // Percentage of elapsed time, guarded against a zero count: now 90 and count 300 give 9000
        // / 300 = 30.
        if (itemInfo.count > 0) {
            play_progress.progress = (itemInfo.now * 100 / itemInfo.count).toInt()
        } else {
            play_progress.progress = 0
        }
        // Splits seconds into minutes and seconds without zero padding: now 125 shows as "2 : 5".
        val second = itemInfo.now % 60
        val min = itemInfo.now / 60
        val second2 = itemInfo.count % 60
        val min2 = itemInfo.count / 60
        play_title.text = "${itemInfo.title} ${itemInfo.name}"
        play_time_start.text = "${min} : ${second}"
        play_time_end.text = "${min2} : ${second2}"
    }

    override fun onBackPressed() {
        try {
            // Both this method and onDestroy unbind. unbindService throws IllegalArgumentException
            // when the connection is no longer bound, so the second call's exception is swallowed.
            unbindService(mConnection)
        }catch (e:Exception){
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        try {
            unbindService(mConnection)
        }catch (e:Exception){
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
