/* Stand-in for the GSY video player's manager: remembers which player is in window fullscreen, so
 * that a back press can take it out again. Use on the main thread. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> windowFullPlayer;

    private GSYVideoManager() {
    }

    /**
     * If a player of the activity behind {@code context} is in window fullscreen, takes it out
     * (its callback gets onQuitFullscreen) and returns true; otherwise returns false.
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = getWindowFullPlayer();
        if (player == null) {
            return false;
        }
        Activity activity = CommonUtil.scanForActivity(context);
        Activity playerActivity = CommonUtil.scanForActivity(player.getContext());
        if (activity != null && playerActivity != null && activity != playerActivity) {
            return false;
        }
        return player.quitWindowFullscreen();
    }

    /** The player now in window fullscreen, or null. */
    public static StandardGSYVideoPlayer getWindowFullPlayer() {
        StandardGSYVideoPlayer player = windowFullPlayer == null ? null : windowFullPlayer.get();
        if (player == null || !player.isIfCurrentIsFullscreen()) {
            windowFullPlayer = null;
            return null;
        }
        return player;
    }

    /** Called by a player as it enters window fullscreen. */
    public static void setWindowFullPlayer(StandardGSYVideoPlayer player) {
        windowFullPlayer = new WeakReference<>(player);
    }

    /** Called by a player as it leaves window fullscreen or is released. */
    public static void clearWindowFullPlayer(StandardGSYVideoPlayer player) {
        if (windowFullPlayer != null && windowFullPlayer.get() == player) {
            windowFullPlayer = null;
        }
    }
}
