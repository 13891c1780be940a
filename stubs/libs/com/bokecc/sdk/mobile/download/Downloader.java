// Stand-in for CC Video's Downloader (com.bokecc.sdk.mobile.download): no network; a task for a registered video moves WAIT → DOWNLOAD → FINISH on the clock, in memory.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Downloader {
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final long STEP_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String videoId;
    private File file;
    private int definition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private int status = WAIT;
    private int percent;
    private OnProcessDefinitionListener onProcessDefinitionListener;
    private DownloadListener downloadListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            percent = Math.min(100, percent + 10);
            if (downloadListener != null) {
                downloadListener.handleProcess(percent, 100, videoId);
            }
            if (percent < 100) {
                handler.postDelayed(this, STEP_MS);
                return;
            }
            if (file != null) {
                try {
                    file.createNewFile();
                } catch (IOException ignored) {
                }
                IjkMediaPlayer.putMedia(file.getAbsolutePath(), IjkMediaPlayer.lengthOf(videoId));
            }
            setStatus(FINISH);
        }
    };

    /**
     * In this stub the userId and apiKey arguments are dropped and only the file and video id are
     * kept, whereas the real Downloader uses the account id and key to request the video from the
     * service.
     */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public Downloader(String videoId, String userId, String apiKey) {
        this(null, videoId, userId, apiKey);
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The chosen definition is stored but nothing in this stub reads it, so every task counts up
     * to 100 the same way whatever definition is set; the real Downloader fetches the file in the
     * definition chosen here.
     */
    public void setDownloadDefinition(int definition) {
        this.definition = definition;
    }

    public void setOnProcessDefinitionListener(OnProcessDefinitionListener listener) {
        onProcessDefinitionListener = listener;
    }

    /** Answers the registered definitions of the video (code to name) through the listener. */
    public void getDefinitionMap() {
        final Map<String, Integer> definitions = DWIjkMediaPlayer.definitionsOf(videoId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onProcessDefinitionListener == null) {
                    return;
                }
                if (definitions.isEmpty()) {
                    onProcessDefinitionListener.onProcessException(new DreamwinException(ErrorCode.INVALID_REQUEST, "视频不存在：" + videoId));
                    return;
                }
                HashMap<Integer, String> map = new HashMap<>();
                for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
                    map.put(entry.getValue(), entry.getKey());
                }
                onProcessDefinitionListener.onProcessDefinition(map);
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        if (IjkMediaPlayer.lengthOf(videoId) == null) {
            if (downloadListener != null) {
                downloadListener.handleException(new DreamwinException(ErrorCode.INVALID_REQUEST, "视频不存在：" + videoId), status);
            }
            return;
        }
        setStatus(DOWNLOAD);
        handler.postDelayed(step, STEP_MS);
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (status == DOWNLOAD || status == WAIT) {
            handler.removeCallbacks(step);
            setStatus(PAUSE);
        }
    }

    public void cancel() {
        handler.removeCallbacks(step);
        percent = 0;
        setStatus(WAIT);
        if (downloadListener != null) {
            downloadListener.handleCancel(videoId);
        }
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
        if (downloadListener != null) {
            downloadListener.handleStatus(videoId, status);
        }
    }

    public interface DownloadListener {
        void handleProcess(long current, long total, String videoId);

        void handleException(DreamwinException exception, int status);

        void handleStatus(String videoId, int status);

        void handleCancel(String videoId);
    }
}
