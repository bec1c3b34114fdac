package com.edu.app.video.video

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player view of VideoDetailActivity; everything but startPlay comes from StandardGSYVideoPlayer.
 */
class DetailVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Starts playing the url that GSYVideoOptionBuilder.build set on this player.
     */
    fun startPlay() {
        startPlayLogic()
    }
}
