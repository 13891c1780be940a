// Stand-in for Gensee's VODPlayer (com.gensee.media): no decoding; plays a recording VodSite knows (or its finished download) on the clock, reporting the position each second.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Advances the position by one second times the chosen speed on each main-thread tick and stops at
 * the duration, so setSpeed only changes the step (SPEED_150 moves 1500 per tick). The video and
 * document views it is given are kept but never drawn on, unlike Gensee's player, which renders
 * the recording into them.
 */
public class VODPlayer {
    public static final int ERR_NO_VOD_OBJECT = -201;
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    private VodObject vod;
    private boolean playing;
    private int position;
    private PlaySpeed speed = PlaySpeed.SPEED_NORMAL;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(vod.getDuration(), position + (int) (TICK_MS * speed.getSpeed()));
            if (listener != null) {
                listener.onPosition(position);
            }
            if (position >= vod.getDuration()) {
                playing = false;
                if (listener != null) {
                    listener.onPlayStop();
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** Plays a vod id from VodSite, or the record path of a finished download ("…/{id}/record.xml"). */
    public void play(String idOrPath, OnVodPlayListener listener, String userData, boolean isLive) {
        stop();
        this.listener = listener;
        vod = resolve(idOrPath);
        final VodObject target = vod;
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (VODPlayer.this.listener == null || gen != generation) {
                    return;
                }
                if (target == null) {
                    VODPlayer.this.listener.onError(ERR_NO_VOD_OBJECT);
                    return;
                }
                List<DocInfo> docs = new ArrayList<>(target.getDocs());
                VODPlayer.this.listener.onInit(0, true, target.getDuration(), docs);
                VODPlayer.this.listener.onDocInfo(docs);
                position = 0;
                playing = true;
                handler.postDelayed(tick, TICK_MS);
            }
        });
    }

    private static VodObject resolve(String idOrPath) {
        if (idOrPath == null) {
            return null;
        }
        VodObject vod = VodSite.objectOf(idOrPath);
        if (vod != null) {
            return vod;
        }
        File parent = new File(idOrPath).getParentFile();
        if (parent == null) {
            return null;
        }
        for (VodDownLoadEntity entity : VodDownLoader.downloads()) {
            if (entity.getDownLoadId().equals(parent.getName()) && entity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
                return VodSite.objectOf(entity.getDownLoadId());
            }
        }
        return null;
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public void resume() {
        if (playing || vod == null || position >= vod.getDuration()) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, TICK_MS);
        if (listener != null) {
            listener.onPlayResume();
        }
    }

    public void seekTo(int pos) {
        if (vod == null) {
            return;
        }
        position = Math.max(0, Math.min(pos, vod.getDuration()));
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    public void stop() {
        generation++;
        playing = false;
        vod = null;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
        listener = null;
        videoView = null;
        docView = null;
    }

    public void setSpeed(PlaySpeed speed, final OnTaskRet ret) {
        this.speed = speed;
        if (ret != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(true, 0, "");
                }
            });
        }
    }

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onPageSize(int position, int width, int height);

        void onChat(List<ChatMsg> chatMsgs);

        void onDocInfo(List<DocInfo> docInfos);

        void onChatCensor(String type, String id);

        void onError(int errCode);

        void onSeek(int position);

        void onVideoStart();

        void onAudioLevel(int level);

        void onCaching(boolean isCaching);
    }
}
