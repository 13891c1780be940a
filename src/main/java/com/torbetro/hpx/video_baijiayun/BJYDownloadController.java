/*
 * Wraps the downloader library's VideoDownloadManager in one shared instance that queues video
 * downloads, lists and removes tasks, and turns download records into BJYPlayItem objects for
 * playback. A new download runs getBJYPlayDefinitionAndDownload, then downloadByVideoType, then
 * the library's info callback; on success that callback stores the item's chapter and group data
 * through BJYHelper, keyed by video id. The transfer and transferMore methods later read that data
 * back by video id. Toasts and caller callbacks run through MApplication.runOnUiThread. The folder
 * that videoIsExit and getDownloadVideo scan is the same external-storage folder the constructor
 * sets as the download target.
 */
package com.torbetro.hpx.video_baijiayun;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiahulian.downloader.task.ExecutorWithListener;
import com.baijiahulian.player.bean.VideoItem;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.video_baijiayun.group.BJYHelper;
import com.torbetro.hpx.video_baijiayun.group.GroupInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance per process; the manager and helper it holds serve every caller, so a change to the
 * manager's settings affects all screens.
 */
public class BJYDownloadController {
    private static BJYDownloadController downloadController;
    private Context mContext;
    private VideoDownloadManager downloadManager;
    private final BJYHelper groupHelper;

    /**
     * Configures the shared manager once: partner setup, the external-storage target folder, and a
     * core thread count of one for the manager's pool.
     */
    private BJYDownloadController(Context context) {
        this.mContext = context;
        downloadManager = VideoDownloadService.getDownloadManager((this.mContext));
        downloadManager.initDownloadPartner(0L /* YOUR_PARTNER_ID */, 2);
        downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aa_video_downloaded/");
        downloadManager.getThreadPool().setCorePoolSize(1);
        groupHelper = BJYHelper.getInstance(context);
    }

    /**
     * Swaps the manager used by every later call; groupHelper and the earlier manager's settings
     * are left as they were.
     */
    public void setDownloadManager(VideoDownloadManager manager) {
        this.downloadManager = manager;
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored because
     * the instance already exists.
     */
    public static BJYDownloadController getInstance(Context context) {
        synchronized (BJYDownloadController.class) {
            if (downloadController == null) {
                synchronized (BJYDownloadController.class) {
                    downloadController = new BJYDownloadController(context);
                }
            }
        }
        return downloadController;
    }

    /**
     * Queues a download at the given quality index. Passing any showToast argument, even false,
     * suppresses the success toast, because only an absent or empty array shows it.
     */
    public void downloadByVideoType(final BJYPlayItem playItem, int videoType,
                                    final VideoDownloadManager.OnVideoInfoGetListener onVideoInfoGetListener, final boolean... showToast) {
        this.downloadManager.addDownloadVideoTask(playItem.ctitle, (int) playItem.getVideoId(),
                playItem.getToken(), videoType, 1,
                new VideoDownloadManager.OnVideoInfoGetListener() {
                    @Override
                    public void onVideoInfoGetSuccess() {
                        // Group data is saved before the UI callback, so transfer can find it by
                        // video id once the task exists.
                        groupHelper.save(new GroupInfo(playItem.chid, playItem.getVideoId(), playItem.sid, playItem.stitle));
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showToast == null || showToast.length == 0) {
                                    Toast.makeText(mContext, "任务已添加，请到下载管理查看", Toast.LENGTH_SHORT).show();
                                }
                                if (onVideoInfoGetListener != null) {
                                    onVideoInfoGetListener.onVideoInfoGetSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoInfoGetFailed(final VideoNetExceptionBean videoNetExceptionBean) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure toast shows the library's message no matter what
                                // showToast holds.
                                Toast.makeText(mContext, videoNetExceptionBean.msg, Toast.LENGTH_SHORT).show();
                                if (onVideoInfoGetListener != null) {
                                    onVideoInfoGetListener.onVideoInfoGetFailed(videoNetExceptionBean);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Fetches the available definitions first, then downloads at the first one listed. It
     * dismisses the global loading dialog on both outcomes. showToast is not passed on to
     * downloadByVideoType, so the success toast always appears on this path.
     */
    public void getBJYPlayDefinitionAndDownload(final BJYPlayItem playItem, final VideoDownloadManager.OnVideoInfoGetListener onVideoInfoGetListener,final boolean...showToast) {
        downloadManager.getVideoDefinitionById((int) playItem.getVideoId(), playItem.getToken(), new VideoDownloadManager.OnVideoDefinitionListener() {
            @Override
            public void onVideoDefinitionSuccess(List<VideoItem.DefinitionItem> list) {
                LoadingDialog.dismissProgressDialog();
                if (null != list && list.size() > 0) {
                    // map the first definition name to the downloader's video type
                    int videoType;
                    // Only the first definition is used. For example, "superHD" gives 2, and any
                    // name outside the five known ones falls back to 3, the same as "720p".
                    String typwStr = list.get(0).type.trim();
                    if (typwStr.equals("low")) {
                        videoType = 0;
                    } else if (typwStr.equals("high")) {
                        videoType = 1;
                    } else if (typwStr.equals("superHD")) {
                        videoType = 2;
                    } else if (typwStr.equals("720p")) {
                        videoType = 3;
                    } else if (typwStr.equals("1080p")) {
                        videoType = 4;
                    } else {
                        videoType = 3;
                    }

                    downloadByVideoType(playItem, videoType, onVideoInfoGetListener);

                } else {
                    // An empty or null list queues nothing, and the caller's listener is not
                    // called.
                    Toast.makeText(mContext, "没有获取到视频清晰度",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVideoDefinitionFailed(String s) {
                LoadingDialog.dismissProgressDialog();
                // On failure the caller's listener is not told; only a toast reports it.
                Toast.makeText(mContext, "获取视频清晰度失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-queues a task at its recorded quality with the toast suppressed. It needs an existing
     * task for this video id, because getTaskByVideoId returns null otherwise.
     */
    public void continueDownload(BJYPlayItem playItem, VideoDownloadManager.OnVideoInfoGetListener onVideoInfoGetListener) {
        DownloadInfo downloadInfo = getTaskByVideoId(playItem.getVideoId());
        downloadByVideoType(playItem, downloadInfo.getVideoType(), onVideoInfoGetListener, false);
    }


    public List<DownloadInfo> getAllTask() {
        return downloadManager.getAllTask();
    }

    public List<DownloadInfo> getDownloadingTask() {
        // Copying the list lets iterator.remove drop finished tasks without changing the manager's
        // own list.
        List<DownloadInfo> allTask = new ArrayList<>(downloadManager.getAllTask());
        Iterator<DownloadInfo> iterator = allTask.iterator();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = iterator.next();
            // state 4: finished
            if (downloadInfo.getState() == 4)
                iterator.remove();
        }

        return allTask;

    }

    /**
     * Collects only tasks in state 4, in the manager's order.
     */
    public List<DownloadInfo> getDownloadedTask() {
        List<DownloadInfo> allTask = new ArrayList<>(downloadManager.getAllTask());
        List<DownloadInfo> result = new ArrayList<>();
        Iterator<DownloadInfo> iterator = allTask.iterator();

        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = iterator.next();
            // state 4: finished
            if (downloadInfo.getState() == 4)
                result.add(downloadInfo);
        }

        return result;

    }

    /**
     * Keeps only records that have a matching file on disk. The id is the part of each file name
     * before the last underscore, so "12345_2.mp4" gives "12345", which matches a record whose
     * getVideoId() is 12345. When external storage is not mounted, the input list is returned
     * unchanged.
     */
    private List<DownloadInfo> getDownloadVideo(List<DownloadInfo> result) {
        List<DownloadInfo> availableInfo = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断sd卡是否存在
            File file = new File(Environment.getExternalStorageDirectory() + "/aa_video_downloaded");
            List<String> listVideoId = new ArrayList<>();
            if (file.exists()) {
                File[] files = file.listFiles();// 读取目录中的所有文件
                for (File f : files != null ? files : new File[0]) {
                    String name = f.getName();
                    // lastIndexOf greater than 0 rules out names that start with their only
                    // underscore, which would give an empty id.
                    if (!TextUtils.isEmpty(name) && name.contains("_") && name.lastIndexOf("_") > 0) {
                        listVideoId.add(name.substring(0, name.lastIndexOf("_")));
                    }
                }
            }
            for (DownloadInfo downloadInfo: result) {
                if (listVideoId.contains(String.valueOf(downloadInfo.getVideoId()))) {
                    availableInfo.add(downloadInfo);
                }
            }
            return availableInfo;
        } else {
            return result;
        }

    }

    /**
     * Checks the download folder for a file whose prefix before its last underscore equals vid
     * exactly. It returns false when storage is unmounted or the folder is missing.
     */
    public boolean videoIsExit(String vid) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断sd卡是否存在
            File file = new File(Environment.getExternalStorageDirectory() + "/aa_video_downloaded");
            if (file.exists()) {
                File[] files = file.listFiles();// 读取目录中的所有文件
                for (File f : files) {
                    String name = f.getName();
                    if (!TextUtils.isEmpty(name) && name.contains("_") && name.lastIndexOf("_") > 0) {
                        if (vid.equals(name.substring(0, name.lastIndexOf("_")))) {
                            return true;
                        }
                    }
                }
                return false;
            } else return false;

        } else return false;

    }

    public void removeTaskByTaskKey(String taskKey, boolean isDeleteFile) {
        downloadManager.removeTask(taskKey, isDeleteFile);
    }

    /**
     * Returns the first task whose video id matches, or null when none does.
     */
    public DownloadInfo getTaskByVideoId(long videoId) {
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        Iterator<DownloadInfo> iterator = allTask.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.getVideoId() == videoId) {
                return info;
            }
        }
        return null;
    }


    /**
     * Always deletes the downloaded file along with the task; a null record is ignored.
     */
    public void remove(DownloadInfo downloadInfo) {
        if(downloadInfo!=null) {
            downloadManager.removeTask(downloadInfo.getTaskKey(), true);
        }
    }

    /**
     * Stops after the first match, so only one task per video id is removed.
     */
    public void removeByVideoId(long videoId) {
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        for (DownloadInfo downloadInfo : allTask) {
            if (downloadInfo.getVideoId() == videoId) {
                remove(downloadInfo);
                return;
            }
        }
    }

    /**
     * Returns null instead of an empty list when there are no records, so callers must check for
     * null.
     */
    public List<BJYPlayItem> transfer(List<DownloadInfo> downloadInfos) {
        List<BJYPlayItem> playItems = new ArrayList<>();
        for (int i = 0; i < downloadInfos.size(); i++) {
            BJYPlayItem playItem = transfer(downloadInfos.get(i));
            playItems.add(playItem);
        }
        return playItems.size() == 0 ? null : playItems;

    }

    /**
     * Rebuilds a playable item from a finished download. The chapter id comes from the group
     * record that downloadByVideoType saved, looked up by video id.
     */
    public BJYPlayItem transfer(DownloadInfo downloadInfo) {
        BJYPlayItem offlinePlayInfo = new BJYPlayItem(downloadInfo.getTargetPath());
        GroupInfo groupInfo = groupHelper.findGroupInfoByVideoId(downloadInfo.getVideoId());
        offlinePlayInfo.chid = groupInfo.getChid();
        offlinePlayInfo.setVideoId(downloadInfo.getVideoId());
        offlinePlayInfo.ctitle = downloadInfo.getFileName();
        offlinePlayInfo.setToken(downloadInfo.getVideoToken());
        return offlinePlayInfo;
    }

    /**
     * Same as the one-argument transfer, but the caller supplies the chapter id and no group
     * lookup is made.
     */
    public  BJYPlayItem transfer(DownloadInfo downloadInfo,String child) {
        BJYPlayItem offlinePlayInfo = new BJYPlayItem(downloadInfo.getTargetPath());
        offlinePlayInfo.chid = child;
        offlinePlayInfo.setVideoId(downloadInfo.getVideoId());
        offlinePlayInfo.ctitle = downloadInfo.getFileName();
        offlinePlayInfo.setToken(downloadInfo.getVideoToken());
        return offlinePlayInfo;
    }

    /**
     * Builds an item with no local path from online data, copying the v_iscc flag that the
     * download-based transfers leave unset.
     */
    public BJYPlayItem transfer(IBJYOnlinePlayInfo onlinePlayInfo) {
        BJYPlayItem offlinePlayInfo = new BJYPlayItem();
        offlinePlayInfo.setVideoId(onlinePlayInfo.getVideoId());
        offlinePlayInfo.ctitle = onlinePlayInfo.getFileName();
        offlinePlayInfo.setToken(onlinePlayInfo.getToken());
        offlinePlayInfo.v_iscc = onlinePlayInfo.getViscc();
        return offlinePlayInfo;
    }

    /**
     * Like transfer, but also fills sid and stitle from the same saved group record.
     */
    public BJYPlayItem transferMore(DownloadInfo downloadInfo) {
        BJYPlayItem offlinePlayInfo = new BJYPlayItem(downloadInfo.getTargetPath());
        GroupInfo groupInfo = groupHelper.findGroupInfoByVideoId(downloadInfo.getVideoId());
        offlinePlayInfo.chid = groupInfo.getChid();
        offlinePlayInfo.setVideoId(downloadInfo.getVideoId());
        offlinePlayInfo.ctitle = downloadInfo.getFileName();
        offlinePlayInfo.setToken(downloadInfo.getVideoToken());
        offlinePlayInfo.sid = groupInfo.getGroupId();
        offlinePlayInfo.stitle = groupInfo.getGroupName();
        return offlinePlayInfo;
    }

    public void pauseTask(DownloadInfo downloadInfo) {

        downloadManager.pauseTask(downloadInfo.getTaskKey());
    }

    /**
     * The listener is registered on the manager's executor, so it covers every task that pool
     * runs, not one download.
     */
    public void addOnAllTaskEndListener(ExecutorWithListener.OnAllTaskEndListener onAllTaskEndListener) {
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(onAllTaskEndListener);
    }

    public void removeOnAllTaskEndListener(ExecutorWithListener.OnAllTaskEndListener onAllTaskEndListener) {
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(onAllTaskEndListener);
    }

    /**
     * Clears every task and its files through the manager; group records kept by BJYHelper are not
     * touched here.
     */
    public void removeAllTaskAndFiles() {
        downloadManager.removeAllTaskAndFiles();
    }

}
