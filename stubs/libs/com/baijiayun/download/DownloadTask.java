// Stand-in for DownloadTask of the BaiJiaYun playback download SDK: one class's download; with no cloud to name its files, a started task ends in Error.
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadTask {
    private final DownloadModel model;
    private volatile TaskStatus status = TaskStatus.New;

    DownloadTask(DownloadModel model) {
        this.model = model;
    }

    public void start() {
        if (status == TaskStatus.Finish || status == TaskStatus.Downloading) return;
        status = TaskStatus.Downloading;
        // The class's video and signal addresses come from the cloud, which is not reachable.
        status = TaskStatus.Error;
    }

    void cancel() {
        if (status != TaskStatus.Finish) status = TaskStatus.Pause;
    }

    public TaskStatus getTaskStatus() {
        return status;
    }

    public DownloadModel getDownloadInfo() {
        return model;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }
}
