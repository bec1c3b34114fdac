/* Stand-in for the Ijk media player: no decoding and no sound. It keeps the state a real player has
 * (data source, preparing / prepared / stopped / released, playing or paused, position) and runs the
 * callbacks on the main looper. prepareAsync() posts onPrepared; while playing, the position advances
 * with SystemClock.uptimeMillis() (so Robolectric's shadowed clock drives it); every source is taken
 * to last NOMINAL_DURATION_MS, and reaching that end stops playback and posts onCompletion. A null or
 * blank source fails on prepareAsync() with onError (then onCompletion if no error listener handles
 * it). Calls made in a state where they mean nothing are ignored. Methods may be called from any
 * thread. */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    /** The length every source is taken to have: three minutes. */
    public static final long NOMINAL_DURATION_MS = 180_000L;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STOPPED = 4;
    private static final int ERROR = 5;
    private static final int RELEASED = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Tokens that tag the posted tasks so stop / release / pause can withdraw them. */
    private final Object prepareToken = new Object();
    private final Object completionToken = new Object();
    private final Object eventToken = new Object();

    private int state = IDLE;
    private String dataSource;
    private int audioStreamType = -1;
    /** start() was called while preparing: playback begins as soon as preparation ends. */
    private boolean startWhenPrepared;
    private boolean playing;
    /** Position in ms when playback last started, or the whole position while not playing. */
    private long positionBase;
    /** Uptime in ms at which playback last started. */
    private long playingSince;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    /** Kept for the caller; the stand-in has no renderer, so it reports no info events. */
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
    }

    @Override
    public synchronized void setDataSource(String path) {
        if (state == IDLE || state == INITIALIZED || state == STOPPED || state == ERROR) {
            dataSource = path;
            state = INITIALIZED;
            positionBase = 0;
        }
    }

    @Override
    public synchronized String getDataSource() {
        return dataSource;
    }

    @Override
    public synchronized void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public synchronized void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            return;
        }
        if (dataSource == null || dataSource.trim().isEmpty()) {
            state = ERROR;
            mainHandler.post(this::deliverError);
            return;
        }
        state = PREPARING;
        mainHandler.postAtTime(this::finishPreparing, prepareToken, SystemClock.uptimeMillis());
    }

    private void finishPreparing() {
        OnPreparedListener listener;
        synchronized (this) {
            if (state != PREPARING) {
                return;
            }
            state = PREPARED;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                beginPlaying();
            }
            listener = onPreparedListener;
        }
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    private void deliverError() {
        OnErrorListener errorListener;
        synchronized (this) {
            if (state != ERROR) {
                return;
            }
            errorListener = onErrorListener;
        }
        boolean handled = errorListener != null
                && errorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        OnCompletionListener completionListener;
        synchronized (this) {
            completionListener = state == ERROR ? onCompletionListener : null;
        }
        if (!handled && completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public synchronized void start() {
        if (state == PREPARING) {
            startWhenPrepared = true;
        } else if (state == PREPARED && !playing) {
            if (positionBase >= NOMINAL_DURATION_MS) {
                positionBase = 0;
            }
            beginPlaying();
        }
    }

    /** Call with the lock held, in PREPARED. */
    private void beginPlaying() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    /** Call with the lock held, while playing. */
    private void scheduleCompletion() {
        mainHandler.removeCallbacksAndMessages(completionToken);
        mainHandler.postAtTime(this::checkCompletion, completionToken,
                playingSince + (NOMINAL_DURATION_MS - positionBase));
    }

    private void checkCompletion() {
        OnCompletionListener listener;
        synchronized (this) {
            if (state != PREPARED || !playing) {
                return;
            }
            if (position() < NOMINAL_DURATION_MS) {
                scheduleCompletion();
                return;
            }
            playing = false;
            positionBase = NOMINAL_DURATION_MS;
            listener = onCompletionListener;
        }
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public synchronized void pause() {
        if (state == PREPARING) {
            startWhenPrepared = false;
        } else if (state == PREPARED && playing) {
            positionBase = position();
            playing = false;
            mainHandler.removeCallbacksAndMessages(completionToken);
        }
    }

    @Override
    public synchronized void stop() {
        if (state == PREPARING || state == PREPARED) {
            state = STOPPED;
            playing = false;
            startWhenPrepared = false;
            positionBase = 0;
            mainHandler.removeCallbacksAndMessages(prepareToken);
            mainHandler.removeCallbacksAndMessages(completionToken);
        }
    }

    @Override
    public synchronized void release() {
        state = RELEASED;
        playing = false;
        startWhenPrepared = false;
        positionBase = 0;
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onInfoListener = null;
        onErrorListener = null;
        mainHandler.removeCallbacksAndMessages(prepareToken);
        mainHandler.removeCallbacksAndMessages(completionToken);
        mainHandler.removeCallbacksAndMessages(eventToken);
    }

    @Override
    public synchronized void seekTo(long msec) {
        if (state != PREPARING && state != PREPARED) {
            return;
        }
        long target = Math.max(0, Math.min(msec, NOMINAL_DURATION_MS));
        positionBase = target;
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        if (state == PREPARED) {
            mainHandler.postAtTime(this::deliverSeekComplete, eventToken, SystemClock.uptimeMillis());
        }
    }

    private void deliverSeekComplete() {
        OnSeekCompleteListener listener;
        synchronized (this) {
            listener = onSeekCompleteListener;
        }
        if (listener != null) {
            listener.onSeekComplete(this);
        }
    }

    /** True while prepared, started, not paused and not yet at the end. */
    @Override
    public synchronized boolean isPlaying() {
        return state == PREPARED && playing && position() < NOMINAL_DURATION_MS;
    }

    /** Position in ms; 0 unless preparing or prepared. */
    @Override
    public synchronized long getCurrentPosition() {
        return state == PREPARING || state == PREPARED ? position() : 0;
    }

    /** NOMINAL_DURATION_MS once prepared, 0 before. */
    @Override
    public synchronized long getDuration() {
        return state == PREPARED ? NOMINAL_DURATION_MS : 0;
    }

    /** Call with the lock held. */
    private long position() {
        if (!playing) {
            return positionBase;
        }
        long elapsed = SystemClock.uptimeMillis() - playingSince;
        return Math.min(NOMINAL_DURATION_MS, positionBase + Math.max(0, elapsed));
    }

    @Override
    public synchronized void setOnPreparedListener(OnPreparedListener listener) {
        if (state != RELEASED) {
            onPreparedListener = listener;
        }
    }

    @Override
    public synchronized void setOnCompletionListener(OnCompletionListener listener) {
        if (state != RELEASED) {
            onCompletionListener = listener;
        }
    }

    @Override
    public synchronized void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (state != RELEASED) {
            onSeekCompleteListener = listener;
        }
    }

    @Override
    public synchronized void setOnInfoListener(OnInfoListener listener) {
        if (state != RELEASED) {
            onInfoListener = listener;
        }
    }

    @Override
    public synchronized void setOnErrorListener(OnErrorListener listener) {
        if (state != RELEASED) {
            onErrorListener = listener;
        }
    }
}
