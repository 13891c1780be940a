// Stand-in for DownloadManager of the BaiJiaYun playback download SDK: keeps the download tasks in memory.
package com.baijiayun.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();

    DownloadManager() {
    }

    public List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    /** The task already kept for this class, or a new one. */
    public DownloadTask newDownloadTask(DownloadModel model) {
        for (DownloadTask task : tasks) {
            DownloadModel kept = task.getDownloadInfo();
            if (kept.roomId == model.roomId && kept.sessionId == model.sessionId) return task;
        }
        DownloadTask task = new DownloadTask(model);
        tasks.add(task);
        return task;
    }

    public void deleteTask(DownloadTask task) {
        if (task == null) return;
        task.cancel();
        tasks.remove(task);
    }
}
