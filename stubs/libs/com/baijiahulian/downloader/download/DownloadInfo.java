// Stand-in for DownloadInfo of the BaiJiaYun video downloader: one download task and how far it has got.
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.GetRequest;

public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    String taskKey;
    String groupTag;
    long videoId;
    String fileName;
    String videoToken;
    String targetPath;
    int videoType;
    GetRequest request;
    DownloadListener listener;
    volatile int state = NONE;
    volatile long downloadLength;
    volatile long totalLength;

    public String getTaskKey() {
        return taskKey;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getState() {
        return state;
    }

    /** From 0 to 1; 0 while the length is not known. */
    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : (state == FINISH ? 1f : 0f);
    }
}
