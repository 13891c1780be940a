// Stand-in for CC Video's DWIjkMediaPlayer (com.bokecc.sdk.mobile.play): no cloud or decoding; plays a video id that a test registered, on the clock.
package com.bokecc.sdk.mobile.play;

import android.content.Context;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWIjkMediaPlayer extends IjkMediaPlayer {

    public static final int NORMAL_DEFINITION = 10;

    private static final Map<String, Map<String, Integer>> DEFINITIONS = new HashMap<>();

    /**
     * Registers a CC video: its length and its definitions (name to definition code).
     */
    public static void putVideo(String videoId, long durationMs, Map<String, Integer> definitions) {
        putMedia(videoId, durationMs);
        DEFINITIONS.put(videoId, new LinkedHashMap<>(definitions));
    }

    /** The definitions registered for a video, name to code; empty when unknown. */
    public static Map<String, Integer> definitionsOf(String videoId) {
        Map<String, Integer> definitions = DEFINITIONS.get(videoId);
        return definitions == null ? new LinkedHashMap<String, Integer>() : new LinkedHashMap<>(definitions);
    }

    private String videoId;
    private int definition = NORMAL_DEFINITION;
    private boolean httpsPlay;
    private boolean audioPlay;
    private MediaMode playMode;
    private OnHotspotListener onHotspotListener;
    private OnDreamWinErrorListener onDreamWinErrorListener;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
    }

    public void clearMediaData() {
        videoId = null;
    }

    @Override
    protected String source() {
        return videoId != null ? videoId : super.source();
    }

    public void setHttpsPlay(boolean httpsPlay) {
        this.httpsPlay = httpsPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }

    public void setDefaultPlayMode(final MediaMode mode, final OnPlayModeListener listener) {
        playMode = mode;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayMode(mode);
                }
            });
        }
    }

    public void setOnHotspotListener(OnHotspotListener listener) {
        onHotspotListener = listener;
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        onDreamWinErrorListener = listener;
    }

    public void setDefaultDefinition(int definition) {
        this.definition = definition;
    }

    /** Switches to another definition and prepares again. */
    public void setDefinition(Context context, int definition) throws IOException {
        this.definition = definition;
        prepareAsync();
    }

    public Map<String, Integer> getDefinitions() {
        return definitionsOf(source());
    }

    /** An unknown video is a play error of the video service, not of the decoder. */
    @Override
    protected void notifyError(int what, int extra) {
        if (onDreamWinErrorListener == null) {
            super.notifyError(what, extra);
            return;
        }
        onDreamWinErrorListener.onPlayError(new HuodeException(ErrorCode.INVALID_REQUEST, "视频不存在：" + source()));
    }
}
