/*
 * Wraps a single MediaPlayer as a process-wide singleton that plays one looping source. play
 * resets the player, sets the url, prepares asynchronously and starts once preparation finishes.
 * pause, resume and stop act only from matching states. Every transition goes through
 * onStatusChanged, which updates the static STATUS and notifies the one listener. Call url before
 * play. After destroy the final MediaPlayer is released and the singleton has no replacement.
 */
package dodo.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class DoDoPlayer {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_STOPPED = 5;
    public static final int STATUS_COMPLETED = 6;
    public static final int STATUS_DESTROY = 7;
    /**
     * Created once with the singleton and reused by every play call through reset.
     */
    private final MediaPlayer PLAYER = new MediaPlayer();
    /**
     * Static and shared process-wide. It starts at 0, which equals STATUS_IDLE, and only
     * onStatusChanged changes it.
     */
    public static int STATUS;
    private String mUrl;
    private OnStatusChangedListener mStatusChangedListener;

    private DoDoPlayer() {

    }

    /**
     * Holder creates the instance on the first getInstance call, through class initialization.
     */
    private static final class Holder {
        private static final DoDoPlayer INSTANCE = new DoDoPlayer();
    }

    /**
     * Stops playback only if it is playing. reset then returns the player to idle so setDataSource
     * can be called. A failing setDataSource is logged and the player is left idle.
     */
    private void initMediaPlayer() {
        if (STATUS == STATUS_PLAYING) {
            PLAYER.stop();
            onStatusChanged(STATUS_STOPPED);
        }
        PLAYER.reset();
        onStatusChanged(STATUS_IDLE);
        try {
            PLAYER.setDataSource(mUrl);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PLAYER.setLooping(true);
        PLAYER.prepareAsync();
        onStatusChanged(STATUS_PREPARING);
    }

    public static DoDoPlayer getInstance() {
        return Holder.INSTANCE;
    }

    public final DoDoPlayer url(String url) {
        this.mUrl = url;
        return this;
    }

    public final void play() {
        initMediaPlayer();
        // Replaces any listener set by an earlier play. Once preparation finishes it reports
        // PREPARED, starts playback and then reports PLAYING.
        PLAYER.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onStatusChanged(STATUS_PREPARED);
                PLAYER.start();
                onStatusChanged(STATUS_PLAYING);
            }
        });
        PLAYER.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStatusChanged(STATUS_COMPLETED);
            }
        });
    }

    public final void pause() {
        if (STATUS == STATUS_PLAYING) {
            PLAYER.pause();
            onStatusChanged(STATUS_PAUSED);
        }
    }

    public final void resume() {
        if (STATUS == STATUS_PAUSED) {
            PLAYER.start();
            onStatusChanged(STATUS_PLAYING);
        }
    }

    public final void stop() {
        // Guarded so stop only reaches MediaPlayer from a started or paused state; play resets
        // afterwards anyway.
        if (STATUS == STATUS_PLAYING || STATUS == STATUS_PAUSED) {
            PLAYER.stop();
            onStatusChanged(STATUS_STOPPED);
        }
    }

    /**
     * Releases the player whatever the status, and stops it first only when it is playing.
     */
    public final void destroy() {
        if (STATUS == STATUS_PLAYING) {
            PLAYER.stop();
            onStatusChanged(STATUS_STOPPED);
        }
        PLAYER.release();
        onStatusChanged(STATUS_DESTROY);
    }

    private void onStatusChanged(int status) {
        // STATUS is written before the listener runs, so a listener reading STATUS sees the new
        // value.
        STATUS = status;
        if (mStatusChangedListener != null) {
            mStatusChangedListener.onStatusChanged(status);
        }
    }

    public final DoDoPlayer setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.mStatusChangedListener = listener;
        return this;
    }

    public final int getDuration() {
        return PLAYER.getDuration();
    }

    public final int getCurrentPosition() {
        return PLAYER.getCurrentPosition();
    }

    public interface OnStatusChangedListener {

        void onStatusChanged(int status);

    }
}
