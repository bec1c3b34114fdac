/*
 * Requests or gives up transient audio focus for the music stream. It returns true only when
 * AudioManager reports the request as granted.
 */
package com.edu.app.dzhen.util

import android.content.Context
import android.media.AudioManager

import com.edu.app.dzhen.App

class AudioUtil {
    companion object {
        @JvmStatic
        fun muteAudioFocus( bMute:Boolean):Boolean {
            val audioManager = App.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager

            if (bMute) {
                // Because the listener is null, later focus changes are not reported back to the
                // app.
                val result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                // Passing the same null listener abandons the request made above.
                val result = audioManager.abandonAudioFocus(null)
                return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        }
    }
}
