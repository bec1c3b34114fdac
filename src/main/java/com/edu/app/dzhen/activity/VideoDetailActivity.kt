/*
 * Plays a single video stream with GSYVideoPlayer on the IjkPlayer engine, taking the url and name
 * from the intent. onCreate builds the views, then initPlayer configures the DetailVideoPlayer
 * through GSYVideoOptionBuilder and starts playback. OrientationUtils stays disabled until the
 * video is prepared and is turned off while the lock is engaged. The back, fullscreen,
 * quit-fullscreen and configuration-change paths consult it so rotation follows the player.
 * Lifecycle methods pause and resume the current player, and onDestroy releases it once playback
 * has been started, prepared or not.
 */
package com.edu.app.dzhen.activity

import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.edu.app.dzhen.R
import com.edu.app.video.video.DetailVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoDetailActivity : AppCompatActivity() {

    /**
     * This default is always overwritten in onCreate from the "url" extra.
     */
    var url: String = "rtmp://203.0.113.10:1935/live/1234"
    var name:String? = null

    /**
     * Set to true once playback starts (and again in onPrepared), and it gates the release in
     * onDestroy.
     */
    private var isPlay: Boolean = false
    private var isPause: Boolean = false
    private var orientationUtils: OrientationUtils? = null
    private var detailPlayer: DetailVideoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar before the content view is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Both extras must be read before initPlayer, which passes them to the option builder.
        url = intent.getStringExtra("url")
        name = intent.getStringExtra("name")
        setContentView(R.layout.activity_video_detail)

        detailPlayer = findViewById(R.id.player)

        val title = findViewById<TextView>(R.id.title_tv)
        title.text = name
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        initPlayer()
    }


    private fun initPlayer() {
        // PlayerFactory holds this choice statically, so it also applies to players built later
        // elsewhere.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        // The player's built-in title and back button are hidden because the activity layout
        // supplies title_tv and back_iv.
        detailPlayer?.titleTextView?.visibility = View.GONE
        detailPlayer?.backButton?.visibility = View.GONE
        orientationUtils = OrientationUtils(this, detailPlayer)

        // Kept off so the screen does not rotate before the stream is prepared, and onPrepared
        // turns it back on.
        orientationUtils?.isEnable = false

        // setNeedLockFull shows a lock control in fullscreen, and its clicks reach the
        // LockClickListener attached below.
        val gsyVideoOption = GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(name?:"")
                .setEnlargeImageRes(R.drawable.base_ic_video_full_screen)
                .setShrinkImageRes(R.drawable.base_ic_video_small_screen)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        orientationUtils?.isEnable = true
                        isPlay = true
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        super.onQuitFullscreen(url, *objects)
                        if (orientationUtils != null) {
                            // Leaving fullscreen returns the orientation to portrait.
                            orientationUtils?.backToProtVideo()
                        }
                    }
                }).setLockClickListener(object : LockClickListener {
                    override fun onClick(view: View?, lock: Boolean) {
                        if (orientationUtils != null) {
                            // While locked, orientation tracking is off, so turning the device
                            // does not change the layout.
                            orientationUtils?.isEnable = !lock
                        }
                    }
                }).build(detailPlayer)

        detailPlayer?.getFullscreenButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rotates first through orientationUtils, then enters window fullscreen.
                orientationUtils?.resolveByClick()
                detailPlayer?.startWindowFullscreen(this@VideoDetailActivity, true, true)
            }

        })

        detailPlayer?.startPlay()
        isPlay = true
    }


    override fun onBackPressed() {
        // Back first restores portrait. If the player was in window fullscreen, backFromWindowFull
        // consumes the press and the activity stays open. Otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils?.backToProtVideo()
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // Pauses whichever player is current, so the one on screen stops with the activity.
        detailPlayer?.currentPlayer?.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        detailPlayer?.getCurrentPlayer()?.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPlay) {
            // Released even while still connecting or buffering.
            detailPlayer?.currentPlayer?.release()
        }
        if (orientationUtils != null) {
            orientationUtils?.releaseListener()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Forwards the change so the player can adjust its layout to the new orientation, using
        // the same two flags as startWindowFullscreen.
        detailPlayer?.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
    }
}
