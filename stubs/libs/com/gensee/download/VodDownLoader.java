// Stand-in for Gensee's VodDownLoader (com.gensee.download): no network; keeps download tasks for recordings VodSite knows in memory and moves one at a time BEGIN → DOWNLOADING → FINISH on the clock.
package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VodDownLoader {
    public static final int RESULT_OK = 0;
    public static final int RESULT_IN_QUEUE = 1;
    public static final int RESULT_NO_VOD_OBJECT = -201;
    private static final long STEP_MS = 500;

    private static VodDownLoader instance;
    private static final Map<String, VodDownLoadEntity> ENTITIES = new LinkedHashMap<>();

    /** The one downloader; a listener given here replaces the earlier one. */
    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        // Context and dir are ignored and nothing is written to disk, whereas the Gensee
        // downloader saves recordings under dir.
        if (instance == null) {
            instance = new VodDownLoader();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    /** Every task, for a player looking for a finished download. */
    public static List<VodDownLoadEntity> downloads() {
        return new ArrayList<>(ENTITIES.values());
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDownloadListener listener;
    private boolean autoDownloadNext;
    private VodDownLoadEntity active;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            VodDownLoadEntity entity = active;
            // Each step adds 10 percent every 500 ms, whatever the recording's size. So a task
            // sends ten onDLPosition calls and reaches FINISH about 5 seconds after onDLStart.
            entity.setnPercent(Math.min(100, entity.getnPercent() + 10));
            if (listener != null) {
                listener.onDLPosition(entity.getDownLoadId(), entity.getnPercent());
            }
            if (entity.getnPercent() < 100) {
                handler.postDelayed(this, STEP_MS);
                return;
            }
            entity.setnStatus(VodDownLoadStatus.FINISH.getStatus());
            active = null;
            if (listener != null) {
                listener.onDLFinish(entity.getDownLoadId(), entity.getVodSubject());
            }
            if (autoDownloadNext) {
                next();
            }
        }
    };

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** Queues a recording; 0 when queued, 1 when already queued, -201 when VodSite does not know it. */
    public int download(String vodId) {
        VodObject vod = VodSite.objectOf(vodId);
        if (vod == null) {
            return RESULT_NO_VOD_OBJECT;
        }
        VodDownLoadEntity entity = ENTITIES.get(vodId);
        if (entity != null && entity.getnStatus() != VodDownLoadStatus.STOP.getStatus()
                && entity.getnStatus() != VodDownLoadStatus.FAILED.getStatus()) {
            return RESULT_IN_QUEUE;
        }
        if (entity == null) {
            entity = new VodDownLoadEntity(vodId, vod.getSubject());
            ENTITIES.put(vodId, entity);
        }
        entity.setnStatus(VodDownLoadStatus.BEGIN.getStatus());
        final String id = vodId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDLPrepare(id);
                }
                next();
            }
        });
        return RESULT_OK;
    }

    /** Resumes every stopped task. */
    public void download() {
        for (VodDownLoadEntity entity : downloads()) {
            if (entity.getnStatus() == VodDownLoadStatus.STOP.getStatus()) {
                download(entity.getDownLoadId());
            }
        }
    }

    public void stop(String vodId) {
        VodDownLoadEntity entity = ENTITIES.get(vodId);
        if (entity == null || entity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
            return;
        }
        entity.setnStatus(VodDownLoadStatus.STOP.getStatus());
        if (entity == active) {
            handler.removeCallbacks(step);
            active = null;
        }
        if (listener != null) {
            listener.onDLStop(vodId);
        }
        if (autoDownloadNext) {
            next();
        }
    }

    public void delete(String vodId) {
        VodDownLoadEntity entity = ENTITIES.remove(vodId);
        if (entity != null && entity == active) {
            handler.removeCallbacks(step);
            active = null;
            next();
        }
    }

    public List<VodDownLoadEntity> getDownloadList() {
        return downloads();
    }

    private void next() {
        if (active != null) {
            return;
        }
        for (VodDownLoadEntity entity : ENTITIES.values()) {
            if (entity.getnStatus() == VodDownLoadStatus.BEGIN.getStatus()) {
                active = entity;
                entity.setnStatus(VodDownLoadStatus.DOWNLOADING.getStatus());
                if (listener != null) {
                    listener.onDLStart(entity.getDownLoadId());
                }
                handler.postDelayed(step, STEP_MS);
                return;
            }
        }
    }

    public interface OnDownloadListener {
        void onDLPrepare(String downloadId);

        void onDLStart(String downloadId);

        void onDLPosition(String downloadId, int percent);

        void onDLStop(String downloadId);

        void onDLFinish(String downloadId, String videoName);

        void onDLError(String downloadId, int errCode);
    }
}
