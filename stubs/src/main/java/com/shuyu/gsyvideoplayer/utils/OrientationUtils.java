/* Stand-in for the GSY video player's rotation helper: turns the activity between portrait and
 * landscape, on request (resolveByClick, backToProtVideo) and, while enabled, when the orientation
 * sensor sees the device turned from one posture to another. Use on the main thread. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private static final int POSTURE_UNKNOWN = 0;
    private static final int POSTURE_PORTRAIT = 1;
    private static final int POSTURE_LANDSCAPE = 2;
    private static final int POSTURE_REVERSE_LANDSCAPE = 3;

    private final Activity activity;
    private final OrientationEventListener sensorListener;
    private boolean enable = true;
    /** Whether the orientation last asked of the activity (or found at start) is a landscape one. */
    private boolean landscape;
    /** The posture the sensor last saw; rotation follows only changes of it. */
    private int sensedPosture = POSTURE_UNKNOWN;

    /**
     * {@code player} is the video the rotation is for; the stand-in turns the activity itself and
     * leaves fullscreen changes to the player's onConfigurationChanged.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        this.sensorListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                onSensorAngle(angle);
            }
        };
        if (sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    /** Whether sensor turns rotate the activity. */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Turns the activity to landscape if it was portrait, and back to portrait otherwise. */
    public void resolveByClick() {
        if (landscape) {
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else {
            request(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        }
    }

    /** Turns the activity back to portrait if it was turned to landscape. */
    public void backToProtVideo() {
        if (landscape) {
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        }
    }

    /** Stops listening to the orientation sensor. */
    public void releaseListener() {
        sensorListener.disable();
    }

    private void onSensorAngle(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int posture;
        if (angle <= 30 || angle >= 330) {
            posture = POSTURE_PORTRAIT;
        } else if (angle >= 240 && angle <= 300) {
            posture = POSTURE_LANDSCAPE;
        } else if (angle >= 60 && angle <= 120) {
            posture = POSTURE_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        int previous = sensedPosture;
        sensedPosture = posture;
        if (previous == POSTURE_UNKNOWN || previous == posture || !enable) {
            return;
        }
        if (posture == POSTURE_PORTRAIT) {
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else if (posture == POSTURE_LANDSCAPE) {
            request(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        } else {
            request(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true);
        }
    }

    private void request(int requestedOrientation, boolean isLandscape) {
        landscape = isLandscape;
        activity.setRequestedOrientation(requestedOrientation);
    }
}
