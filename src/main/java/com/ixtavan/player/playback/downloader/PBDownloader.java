/*
 * Fetches playback room information through a PBDataLoader and queues its downloads on a shared
 * VideoDownloadManager. Both public request methods first set the token on the loader, then load
 * room info asynchronously for the video id, session id and deploy value. Results go to caller
 * listeners, which may be null. On success, downloadRoomPackage adds two tasks under one group
 * tag, a video task at the requested definition and a signal package task. It adds them only when
 * SDK download is enabled and the room offers that definition.
 */
package com.ixtavan.player.playback.downloader;

import android.content.Context;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.dataloader.PBDataLoader;
import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.livecore.context.LPError;

/**
 * SDK 下载功能类
 */
@Deprecated
public class PBDownloader {
    /**
     * Copy of the folder handed to the manager, returned by getTargetFolderPath; null until
     * setTargetFolder is called.
     */
    private String targetFolderPath;
    /**
     * When false, room info is still fetched and reported, but no download task is added.
     */
    private boolean useSDKDownload;
    private VideoDownloadManager downloadManager;
    private PBDataLoader mDataLoader;
    /**
     * Stored once and passed to the manager at construction and to every room-info load.
     */
    private int deploy;

    /**
     * Defaults useSDKDownload to true.
     */
    public PBDownloader(Context context , long partnerId, int deploy) {
        this(context, partnerId, deploy, true);
    }

    public PBDownloader(Context context , long partnerId, int deploy, boolean useSDKDownload) {
        this.deploy = deploy;
        this.useSDKDownload = useSDKDownload;
        // The manager comes from VideoDownloadService for this context and is given the partner id
        // and deploy value before any task is added.
        this.downloadManager = VideoDownloadService.getDownloadManager(context);
        this.downloadManager.initDownloadPartner(partnerId, deploy);
        this.mDataLoader = new PBDataLoader();
        mDataLoader.setUaString(com.ixtavan.player.playback.b.a.a(context));
    }

    /**
     * 组包目标文件夹
     *
     * @param targetFolderPath 文件夹路径
     */
    public void setTargetFolder(String targetFolderPath) {
        this.targetFolderPath = targetFolderPath;
        this.downloadManager.setTargetFolder(targetFolderPath);
    }

    public String getTargetFolderPath() {
        return targetFolderPath;
    }

    /**
     * 设置最大同时下载个数
     */
    public void setMaxCorePoolSize(int maxCorePoolSize) {
        // Passes the value straight to the core pool size of the manager's thread pool, with no
        // range check here.
        this.downloadManager.getThreadPool().setCorePoolSize(maxCorePoolSize);
    }

    /**
     * 获取所有的清晰度信息
     *
     * @param videoId   课节id
     * @param sessionID 课程id
     * @param token     校验token
     */
    public void getAllDefinitions(long videoId, long sessionID, String token, final OnGetRoomInfoListener listener) {
        // The token lives on the loader, so it is set before each load to make that request carry
        // it.
        this.mDataLoader.setRequestToken(token);
        this.mDataLoader.loadRoomInfo(String.valueOf(videoId), sessionID, deploy, new PBDataLoader.Callback<PBRoomData>() {

            @Override
            public void onFailure(LPError error) {
                if (listener != null) {
                    // Errors are flattened to code|message; for example, code 5 with message
                    // timeout becomes 5|timeout.
                    listener.onGetRoomInfoFailed(error.getCode() + "|" + error.getMessage());
                }
            }

            @Override
            public void onSuccess(PBRoomData result) {
                onRoomInfoReceived(result);
            }

            public void onRoomInfoReceived(PBRoomData roomData) {
                if (listener != null) {
                    listener.onGetRoomInfoSuccess(roomData);
                }
            }
        });
    }

    /**
     * 下载组包
     *
     * @param videoId    课节id
     * @param sessionID  课程id
     * @param token      校验token
     * @param definition 清晰度
     * @param extra      额外信息，自定义
     */
    public void downloadRoomPackage(final String groupTag, long videoId, long sessionID, final String token,
                                    final int definition, final int priority, final String extra, final OnAddDownloadTaskListener listener) {
        this.mDataLoader.setRequestToken(token);
        this.mDataLoader.loadRoomInfo(String.valueOf(videoId), sessionID, deploy, new PBDataLoader.Callback<PBRoomData>() {

            @Override
            public void onFailure(LPError error) {
                if (listener != null) {
                    listener.onRoomInfoGetFailed(error.getCode() + "|" + error.getMessage());
                }
            }

            @Override
            public void onSuccess(PBRoomData result) {
                onRoomInfoReceived(result);
            }

            public void onRoomInfoReceived(final PBRoomData roomData) {
                // One task listener wraps the caller's listener and is shared by both tasks. It is
                // created even when the listener is null.
                DownloadTaskListener taskListener = new DownloadTaskListener(listener);
                if (listener != null) {
                    // Room info success is reported before the definition check, so callers
                    // receive it even when no task is added and onAddDownloadTaskSuccess is never
                    // called.
                    listener.onRoomInfoGetSuccess(roomData);
                }
                if (useSDKDownload && downloadManager.hasThisDefinition(roomData, definition)) {
                    // 视频下载
                    GetRequest videoRequest = new GetRequest(downloadManager.getDownloadUrl(roomData, definition));
                    // The video task key comes from the manager for this video id and definition,
                    // and the video id is cast to int for the task.
                    downloadManager.addVideoTask(groupTag, downloadManager.getVideoDownloadKey(roomData.videoId, definition),
                            videoRequest, taskListener, (int) roomData.videoId, definition, priority, token, extra);
                    // 信号下载
                    GetRequest signalRequest = new GetRequest(roomData.packageSignal.packageUrl);
                    // The signal task always uses priority 0 whatever priority was requested, and
                    // its key is s_ plus the video id, so video 123 gives s_123.
                    downloadManager.addVideoTask(groupTag, getSignalTaskKey(roomData.videoId), signalRequest, taskListener,
                            (int) roomData.videoId, definition, 0, token, extra);
                    // Fired once both addVideoTask calls return, not when the downloads complete.
                    if (listener != null) {
                        listener.onAddDownloadTaskSuccess();
                    }
                }
            }
        });
    }

    private String getSignalTaskKey(long videoId) {
        return "s_" + String.valueOf(videoId);
    }

    /**
     * Static nested class, so it keeps no reference to the outer downloader. Progress and finish
     * events are ignored; only errors reach the caller.
     */
    private static class DownloadTaskListener extends DownloadListener {
        private OnAddDownloadTaskListener listener;

        public DownloadTaskListener(OnAddDownloadTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {

        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {

        }

        @Override
        public void onError(DownloadInfo downloadInfo, String s, Exception e) {
            if (listener != null) {
                listener.onRoomInfoGetFailed(s);
            }
        }
    }

    public interface OnGetRoomInfoListener {
        /**
         * 房间信息获取失败
         */
        void onGetRoomInfoFailed(String errorMsg);

        /**
         * 房间信息获取成功，返回清晰度信息
         */
        void onGetRoomInfoSuccess(PBRoomData roomData);
    }

    /**
     * For one successful call, onRoomInfoGetSuccess always comes before onAddDownloadTaskSuccess.
     */
    public interface OnAddDownloadTaskListener {
        /**
         * 房间信息获取失败
         */
        void onRoomInfoGetFailed(String errorMsg);

        /**
         * 房间信息获取成功，返回room信息
         */
        void onRoomInfoGetSuccess(PBRoomData roomData);

        /**
         * 组包添加到下载队列
         */
        void onAddDownloadTaskSuccess();

    }
}
