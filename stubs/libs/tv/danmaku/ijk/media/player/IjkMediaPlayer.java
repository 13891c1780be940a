// Stand-in for ijkplayer's IjkMediaPlayer: no decoding or native code; a registered source plays on the clock and the listeners are called on the main thread.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays no media: prepareAsync looks the source up in the static table that putMedia fills, and
 * the position is uptime since start scaled by the speed; the info and video-size listeners are
 * stored but never called, unlike ijkplayer, which reports playback events and decoded size
 * through them.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final Map<String, Long> MEDIA = new HashMap<>();

    /**
     * Makes a source (URL, video id, record id or folder) playable with the given length; any other
     * source fails to prepare.
     */
    public static void putMedia(String source, long durationMs) {
        MEDIA.put(source, durationMs);
    }

    /** The registered length of a source in ms, or null when it is not playable. */
    public static Long lengthOf(String source) {
        return source == null ? null : MEDIA.get(source);
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private Surface surface;
    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile long duration;
    private volatile long position;
    private volatile long startedAt;
    private volatile float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int streamType;
    private boolean screenOnWhilePlaying;
    private int generation;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** The key the media is looked up by; subclasses that take a video id answer that. */
    protected String source() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        final int gen = ++generation;
        final String src = source();
        final Long length = lengthOf(src);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (length == null) {
                    notifyError(MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                duration = length;
                position = Math.min(position, duration);
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                // Buffering is reported once, at 100 percent, right after preparing, where
                // ijkplayer sends percentages as data arrives.
                if (gen == generation && onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    protected void notifyError(int what, int extra) {
        if (onErrorListener != null) {
            onErrorListener.onError(this, what, extra);
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        generation++;
    }

    @Override
    public void reset() {
        stop();
        position = 0;
        duration = 0;
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onVideoSizeChangedListener = null;
    }

    @Override
    public void seekTo(long msec) {
        long target = Math.max(0, msec);
        position = prepared ? Math.min(target, duration) : target;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(duration, position + played);
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setSpeed(float speed) {
        if (playing) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    public float getSpeed(float defaultValue) {
        return speed;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing) {
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    /**
     * Always 0 because no frames are decoded, where ijkplayer answers with the video's decoded
     * width and height.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * The surface is only kept; nothing is ever drawn to it.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Volume, stream type and the screen-on flag are only stored and have no effect here.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
