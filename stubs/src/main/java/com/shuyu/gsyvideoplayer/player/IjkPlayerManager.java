/* Stand-in for the GSY video player's Ijk engine: backs the player with the IjkMediaPlayer
 * stand-in. */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.AudioManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager implements IPlayerManager {

    private IjkMediaPlayer mediaPlayer;

    @Override
    public IMediaPlayer initVideoPlayer(Context context, String url) {
        releaseMediaPlayer();
        // Unlike GSY's Ijk engine, no player options, looping or speed are applied here.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(url);
        return mediaPlayer;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
