/* Stand-in for the Ijk player's media player interface: the playback calls and the listener types
 * that the app and the GSY player stand-in use. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** Error "what" reported when a source cannot be opened (same value as android.media.MediaPlayer). */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** Error "extra" for a missing or unreadable source (same value as android.media.MediaPlayer). */
    int MEDIA_ERROR_IO = -1004;

    void setDataSource(String path);

    String getDataSource();

    void setAudioStreamType(int streamType);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
