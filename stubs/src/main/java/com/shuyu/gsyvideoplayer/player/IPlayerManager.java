/* Stand-in for the GSY video player's engine interface: makes and owns the media player behind a
 * StandardGSYVideoPlayer. */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {

    /** Releases any previous media player and makes a new one with {@code url} as its source. */
    IMediaPlayer initVideoPlayer(Context context, String url);

    /** The current media player, or null before initVideoPlayer or after releaseMediaPlayer. */
    IMediaPlayer getMediaPlayer();

    void releaseMediaPlayer();
}
