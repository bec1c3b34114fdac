/*
 * Plays one audio URL at a time through an IjkMediaPlayer, driven by EventBus events rather than
 * by binding calls. onCreate registers the service with EventBus, and onBind creates an initial
 * player. PlayAction events reach playItem, which requests or abandons audio focus and then
 * starts, resumes, pauses or releases playback. Plain String events reach playAction, which only
 * pauses or resumes. startPlay runs a 500 ms poller that posts PlayItemInfo progress. The player,
 * playAction, state, url and duration are shared between the handlers, release and the poller,
 * which all hold the service's lock. onUnbind unregisters and releases, so events sent after that
 * are not received.
 */
package com.edu.app.dzhen.service

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder

import com.edu.app.dzhen.event.PlayAction
import com.edu.app.dzhen.event.PlayItemInfo
import com.edu.app.dzhen.util.AudioUtil
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.danmaku.ijk.media.player.IjkMediaPlayer

class PlayerService : Service() {
    /**
     * Created in onBind and replaced in startPlay. resetPlayer and release set it to null, so
     * every later ?. call does nothing until startPlay runs again.
     */
    private var mMediaPlayer: IjkMediaPlayer? = null
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        mMediaPlayer = IjkMediaPlayer()
        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        EventBus.getDefault().unregister(this)
        release()
        return super.onUnbind(intent)
    }

    /**
     * The URL last loaded by startPlay; playItem compares it before resuming.
     */
    private var url: String? = null
    private fun startPlay(url: String) {
        Logger.d("startPlay" + (mMediaPlayer == null))
        this.url = url
        // Always a new player. playItem calls resetPlayer first, which releases the previous
        // player, including the one made in onBind.
        mMediaPlayer = IjkMediaPlayer()
        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer?.setDataSource(url)
        mMediaPlayer?.prepareAsync()
        mMediaPlayer?.start()
        mMediaPlayer?.setOnSeekCompleteListener { }
        // Completion only relabels the current item; see stopAction.
        mMediaPlayer?.setOnCompletionListener { stopAction() }
        // Playback starts here, once prepareAsync has finished preparing.
        mMediaPlayer?.setOnPreparedListener { mp -> mp.start() }
        mMediaPlayer?.setOnInfoListener { _, _, _ -> true }
        mMediaPlayer?.setOnErrorListener { _, _, _ -> true }
        // Announces the new item with zero progress before the first poll.
        playAction?.let {
            EventBus.getDefault().post(PlayItemInfo(it.itemId, it.title,it.name, it.url,it.cover, it.action, 0,0))
        }
        try {
            // Disposing the earlier poller keeps one interval per service.
            cycleTimeSubscription?.dispose()
        } catch (e: Exception) {

        }
        // Poll the player twice a second and publish the playback progress in seconds
        cycleTimeSubscription = Observable.interval(500,
            TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.computation())
            .subscribe {
                // Holds the service's lock, as the event handlers do, so the player is never read
                // while a background event releases it.
                synchronized(this@PlayerService) {
                    playAction?.let {
                        // Both values are whole seconds. For example, a 183500 ms track at 12345
                        // ms gives all 183 and value 12, so nothing is posted during the first
                        // second.
                        val all = (mMediaPlayer?.duration ?: 0L)/1000
                        val value = (mMediaPlayer?.currentPosition ?: 0L)/1000
                        duration = (mMediaPlayer?.currentPosition ?: 0L)
                        if(value>0){
                            EventBus.getDefault().post(PlayItemInfo(it.itemId, it.title,it.name, it.url,it.cover,it.action,value,all))
                        }
                    }
                }
            }
    }
    /**
     * The last PlayAction received. Its fields fill every PlayItemInfo, and stopAction and the
     * String handler overwrite its action.
     */
    private var playAction: PlayAction? = null


    private fun stopAction(){
        // The player keeps its state, so later progress events carry MIC_STOP as their action.
        playAction?.action = "MIC_STOP"
    }
    private fun pauseMusic() {
        Logger.d("pauseMusic")
        if (mMediaPlayer != null && mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
        }
    }

    private fun seekTo(progress:Long) {
        Logger.d("resetPlayer")
        // Seeks to a position in milliseconds and then starts, so this also resumes from a pause.
        mMediaPlayer?.seekTo(progress)
        mMediaPlayer?.start()
    }
    private fun resetPlayer() {
        Logger.d("resetPlayer")
        // Stops the player only if it is playing, then releases it. The poller is left for
        // startPlay to replace.
        if (mMediaPlayer != null) {
            if (mMediaPlayer?.isPlaying == true) {
                mMediaPlayer?.stop()
            }
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        System.gc()
    }

    @Synchronized
    private fun release() {
        Logger.d("release")
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        // Ending the poller here means no progress is posted after MIC_STOP or unbind.
        cycleTimeSubscription?.dispose()
        cycleTimeSubscription = null
    }

    /**
     * Holds the last polled current position in milliseconds (12345 in the example above), not the
     * track length. release does not reset it.
     */
    private var duration: Long = 0
    private var nowTime: Long = 0
    private var cycleTimeSubscription: Disposable? = null
    /**
     * Runs on an EventBus background thread, not the main thread, holding the service's lock.
     */
    @Synchronized
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun playItem(action: PlayAction) {
        Logger.d("播放" + action.url)
        playAction = action
        when (action.action) {
            "MIC_START" -> {
                // Focus is requested on start and abandoned on pause and stop.
                AudioUtil.muteAudioFocus(true)
                // Resumes only after a MIC_PAUSE, with a polled position and the same URL.
                // Starting another URL, or starting after MIC_STOP, reloads from the beginning.
                if(state == "MIC_PAUSE" && duration>0 && url == action.url){
                    seekTo(duration)
                }else{
                    resetPlayer()
                    startPlay(action.url)
                }
            }
            "MIC_PAUSE" -> {//快速播放或者暂停的时候，需要暂停本次播放
                AudioUtil.muteAudioFocus(false)
                pauseMusic()
            }
            "MIC_STOP" -> {
                AudioUtil.muteAudioFocus(false)
                release()
            }
            else -> {

            }
        }
        // Recorded even for unrecognised actions, which then send the next MIC_START down the
        // reload branch.
        state = action.action
    }
    private var state: String? = null

    @Synchronized
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun playAction(action: String) {
        // Changes neither audio focus nor state, so the next PlayAction still sees the state from
        // before this call.
        playAction?.action = action
        if (action == "MIC_PAUSE") {
            pauseMusic()
        } else if (action == "MIC_START") {
            // Resumes only once a poll has seen a position above zero.
            if(duration>0){
                seekTo(duration)
            }
        }
    }

}
