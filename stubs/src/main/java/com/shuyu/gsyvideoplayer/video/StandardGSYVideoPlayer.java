/* Stand-in for the GSY standard video player view: a FrameLayout with a black video area, a top bar
 * (back button, title), a fullscreen button and a fullscreen-only lock button. It draws no video:
 * startPlayLogic() drives an engine from PlayerFactory (the IjkMediaPlayer stand-in) and the player
 * keeps the playback state (preparing, playing, paused, completed) and reports it to its
 * VideoAllCallBack. Window fullscreen moves this same view over the activity's content (and back on
 * leaving), registered with GSYVideoManager so a back press can leave it. Use on the main thread. */
package com.shuyu.gsyvideoplayer.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 5;

    private final LinearLayout topBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;

    private String url;
    private String title = "";
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull;
    private int enlargeImageRes;
    private int shrinkImageRes;
    private IPlayerManager playerManager;
    private int currentState = CURRENT_STATE_NORMAL;
    /** onVideoPause came while preparing: stay paused once prepared. */
    private boolean pauseWhenPrepared;
    private long pausedPosition;

    private boolean ifCurrentIsFullscreen;
    private boolean locked;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalLayoutParams;
    private Activity fullscreenActivity;
    private boolean addedFullscreenFlag;
    private boolean hidActionBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int buttonSize = dp(44);

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        topBar.addView(backButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(fullscreenButton, new LayoutParams(buttonSize, buttonSize,
                Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lockButton.setVisibility(View.GONE);
        addView(lockButton, new LayoutParams(buttonSize, buttonSize,
                Gravity.CENTER_VERTICAL | Gravity.START));

        backButton.setOnClickListener(v -> quitWindowFullscreen());
        fullscreenButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        lockButton.setOnClickListener(v -> setLocked(!locked, true));
        updateControls();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /* ---- controls ---- */

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /** Leaves window fullscreen when clicked (unless the caller sets its own listener). */
    public ImageView getBackButton() {
        return backButton;
    }

    /** Enters or leaves window fullscreen when clicked (unless the caller sets its own listener). */
    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Shown only in window fullscreen with setNeedLockFull(true); toggles the lock. */
    public ImageView getLockButton() {
        return lockButton;
    }

    /** The player that is playing: this one, also in window fullscreen. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /* ---- settings ---- */

    /** Sets the source and the title shown in the title bar. */
    /** cacheWithPlay is not kept: the stand-in has no cache. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateControls();
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        updateControls();
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        updateControls();
    }

    /* ---- playback ---- */

    /** One of the CURRENT_STATE_* values. */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * Opens the url set by setUp with a new engine and prepares it; once prepared, playback starts
     * (unless paused meanwhile) and the callback gets onPrepared(url, title, this).
     */
    public void startPlayLogic() {
        releaseMediaPlayer();
        pauseWhenPrepared = false;
        pausedPosition = 0;
        if (url == null || url.isEmpty()) {
            currentState = CURRENT_STATE_ERROR;
            return;
        }
        playerManager = PlayerFactory.getPlayManager();
        IMediaPlayer mediaPlayer = playerManager.initVideoPlayer(getContext(), url);
        mediaPlayer.setOnPreparedListener(this::onMediaPrepared);
        mediaPlayer.setOnCompletionListener(this::onMediaCompleted);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == currentMediaPlayer()) {
                currentState = CURRENT_STATE_ERROR;
            }
            return true;
        });
        currentState = CURRENT_STATE_PREPARING;
        mediaPlayer.prepareAsync();
    }

    private IMediaPlayer currentMediaPlayer() {
        return playerManager == null ? null : playerManager.getMediaPlayer();
    }

    private void onMediaPrepared(IMediaPlayer mediaPlayer) {
        if (mediaPlayer != currentMediaPlayer() || currentState != CURRENT_STATE_PREPARING) {
            return;
        }
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            pausedPosition = mediaPlayer.getCurrentPosition();
            currentState = CURRENT_STATE_PAUSE;
        } else {
            mediaPlayer.start();
            currentState = CURRENT_STATE_PLAYING;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    private void onMediaCompleted(IMediaPlayer mediaPlayer) {
        if (mediaPlayer != currentMediaPlayer()) {
            return;
        }
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title, this);
        }
    }

    /** Pauses playback (or, while preparing, keeps it from starting). */
    public void onVideoPause() {
        IMediaPlayer mediaPlayer = currentMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PREPARING) {
            pauseWhenPrepared = true;
        } else if (currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Resumes after onVideoPause; with {@code seek}, first seeks back to where it paused. */
    public void onVideoResume(boolean seek) {
        IMediaPlayer mediaPlayer = currentMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PREPARING) {
            pauseWhenPrepared = false;
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (seek && pausedPosition > 0) {
                mediaPlayer.seekTo(pausedPosition);
            }
            mediaPlayer.start();
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    /** Releases the engine and leaves window fullscreen without reporting it. */
    public void release() {
        releaseMediaPlayer();
        currentState = CURRENT_STATE_NORMAL;
        pauseWhenPrepared = false;
        pausedPosition = 0;
        if (ifCurrentIsFullscreen) {
            leaveWindowFullscreen(false);
        }
    }

    private void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.releaseMediaPlayer();
            playerManager = null;
        }
    }

    /* ---- window fullscreen ---- */

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /**
     * Moves this player over the content of the activity behind {@code context}, hiding the action
     * bar and / or status bar as asked; the callback gets onEnterFullscreen. Returns the player now
     * in fullscreen (this one); does nothing if already there or if there is no activity.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar,
            boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (ifCurrentIsFullscreen || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        StandardGSYVideoPlayer other = GSYVideoManager.getWindowFullPlayer();
        if (other != null && other != this) {
            other.quitWindowFullscreen();
        }
        normalParent = (ViewGroup) getParent();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalLayoutParams = getLayoutParams();
            normalParent.removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenActivity = activity;
        int windowFlags = activity.getWindow().getAttributes().flags;
        addedFullscreenFlag = statusBar
                && (windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        if (addedFullscreenFlag) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity.getActionBar();
        hidActionBar = actionBar && bar != null && bar.isShowing();
        if (hidActionBar) {
            bar.hide();
        }
        ifCurrentIsFullscreen = true;
        GSYVideoManager.setWindowFullPlayer(this);
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, this);
        }
        return this;
    }

    /**
     * Leaves window fullscreen: puts the player back where it was, restores the bars and releases
     * the lock; the callback gets onQuitFullscreen. Returns false if it was not in fullscreen.
     */
    public boolean quitWindowFullscreen() {
        if (!ifCurrentIsFullscreen) {
            return false;
        }
        leaveWindowFullscreen(true);
        return true;
    }

    private void leaveWindowFullscreen(boolean report) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (normalParent != null) {
            int index = Math.min(Math.max(normalIndex, 0), normalParent.getChildCount());
            if (normalLayoutParams != null) {
                normalParent.addView(this, index, normalLayoutParams);
            } else {
                normalParent.addView(this, index);
            }
        }
        Activity activity = fullscreenActivity;
        if (activity != null) {
            if (addedFullscreenFlag) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ActionBar bar = activity.getActionBar();
            if (hidActionBar && bar != null) {
                bar.show();
            }
        }
        normalParent = null;
        normalLayoutParams = null;
        fullscreenActivity = null;
        addedFullscreenFlag = false;
        hidActionBar = false;
        ifCurrentIsFullscreen = false;
        GSYVideoManager.clearWindowFullPlayer(this);
        setLocked(false, report);
        updateControls();
        if (report && videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /**
     * Follows an orientation change of {@code activity}: turning to landscape enters window
     * fullscreen (only while {@code orientationUtils}, if given, is enabled), turning to portrait
     * leaves it (unless locked). {@code hideActionBar} and {@code hideStatusBar} are passed to
     * startWindowFullscreen.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
            OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen
                    && (orientationUtils == null || orientationUtils.isEnable())) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ifCurrentIsFullscreen && !locked) {
                quitWindowFullscreen();
            }
        }
    }

    /* ---- lock ---- */

    private void setLocked(boolean lock, boolean report) {
        if (locked == lock) {
            return;
        }
        locked = lock;
        updateControls();
        if (report && lockClickListener != null) {
            lockClickListener.onClick(lockButton, lock);
        }
    }

    private void updateControls() {
        int fullscreenImage = ifCurrentIsFullscreen ? shrinkImageRes : enlargeImageRes;
        if (fullscreenImage != 0) {
            fullscreenButton.setImageResource(fullscreenImage);
        } else {
            fullscreenButton.setImageDrawable(null);
        }
        lockButton.setVisibility(ifCurrentIsFullscreen && needLockFull ? View.VISIBLE : View.GONE);
        lockButton.setImageResource(locked
                ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        topBar.setVisibility(locked ? View.GONE : View.VISIBLE);
        fullscreenButton.setVisibility(locked ? View.GONE : View.VISIBLE);
    }
}
