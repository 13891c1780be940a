// Stand-in for VideoDownloadManager of the BaiJiaYun video downloader: keeps its tasks in memory and copies each task's file from its address into the target folder; with no cloud, video info and definitions by video id cannot be had.
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.downloader.task.DownloadThreadPool;
import com.baijiahulian.player.bean.VideoItem;
import com.ixtavan.player.playback.bean.PBRoomData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoDownloadManager {
    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean exceptionBean);
    }

    public interface OnVideoDefinitionListener {
        void onVideoDefinitionSuccess(List<VideoItem.DefinitionItem> definitions);

        void onVideoDefinitionFailed(String message);
    }

    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String targetFolder;

    VideoDownloadManager() {
    }

    public void initDownloadPartner(long partnerId, int deployType) {
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks);
    }

    /** Video info comes from the cloud, which this stand-in cannot reach. */
    public void getVideoDefinitionById(int videoId, String token, OnVideoDefinitionListener listener) {
        if (listener != null) listener.onVideoDefinitionFailed("无法获取视频清晰度");
    }

    /** Video info comes from the cloud, which this stand-in cannot reach. */
    public void addDownloadVideoTask(String title, int videoId, String token, int videoType, int encryptType,
                                     OnVideoInfoGetListener listener) {
        if (listener != null) listener.onVideoInfoGetFailed(new VideoNetExceptionBean(-1, "无法获取视频信息"));
    }

    public boolean hasThisDefinition(PBRoomData roomData, int definition) {
        return getDownloadUrl(roomData, definition) != null;
    }

    public String getDownloadUrl(PBRoomData roomData, int definition) {
        if (roomData == null || roomData.videoUrls == null || definition < 0 || definition >= roomData.videoUrls.length) {
            return null;
        }
        return roomData.videoUrls[definition];
    }

    public String getVideoDownloadKey(long videoId, int definition) {
        return videoId + "_" + definition;
    }

    /** Queues the task, or starts a paused or failed one with the same key again. */
    public void addVideoTask(String groupTag, String taskKey, GetRequest request, DownloadListener listener,
                             int videoId, int definition, int priority, String token, String extra) {
        DownloadInfo info = getTask(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.taskKey = taskKey;
            info.groupTag = groupTag;
            info.videoId = videoId;
            info.videoType = definition;
            info.videoToken = token;
            info.fileName = taskKey;
            info.targetPath = new File(targetFolder, taskKey).getAbsolutePath();
            tasks.add(info);
        } else if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING
                || info.state == DownloadInfo.FINISH) {
            return;
        }
        info.request = request;
        info.listener = listener;
        start(info);
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getTask(taskKey);
        if (info != null && (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING)) {
            info.state = DownloadInfo.PAUSE;
        }
    }

    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = getTask(taskKey);
        if (info == null) return;
        info.state = DownloadInfo.NONE;
        tasks.remove(info);
        if (deleteFile && info.targetPath != null) new File(info.targetPath).delete();
    }

    public void removeAllTaskAndFiles() {
        for (DownloadInfo info : getAllTask()) removeTask(info.taskKey, true);
    }

    private DownloadInfo getTask(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (info.taskKey.equals(taskKey)) return info;
        }
        return null;
    }

    private void start(final DownloadInfo info) {
        info.state = DownloadInfo.WAITING;
        threadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (info.state != DownloadInfo.WAITING) return;
                info.state = DownloadInfo.DOWNLOADING;
                try {
                    copy(info);
                    if (info.state == DownloadInfo.DOWNLOADING) {
                        info.state = DownloadInfo.FINISH;
                        if (info.listener != null) info.listener.onFinish(info);
                    }
                } catch (IOException | RuntimeException e) {
                    info.state = DownloadInfo.ERROR;
                    if (info.listener != null) info.listener.onError(info, "下载失败", e);
                }
            }
        });
    }

    private void copy(DownloadInfo info) throws IOException {
        if (info.request == null || info.request.getUrl() == null) throw new IOException("no address");
        File target = new File(info.targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        URLConnection connection = new URL(info.request.getUrl()).openConnection();
        info.totalLength = connection.getContentLengthLong();
        info.downloadLength = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while (info.state == DownloadInfo.DOWNLOADING && (n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                info.downloadLength += n;
                if (info.listener != null) info.listener.onProgress(info);
            }
        }
    }
}
