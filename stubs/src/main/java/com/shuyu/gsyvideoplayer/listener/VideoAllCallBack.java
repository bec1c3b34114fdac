/* Stand-in for the GSY video player's playback callback interface: the events the player stand-in
 * reports. Each gets the url and, in objects, the title and the player. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** The media is prepared and playback has started (or waits, if paused while preparing). */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end of the media. */
    void onAutoComplete(String url, Object... objects);

    /** The player went into window fullscreen. */
    void onEnterFullscreen(String url, Object... objects);

    /** The player left window fullscreen. */
    void onQuitFullscreen(String url, Object... objects);
}
