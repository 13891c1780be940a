/*
 * Keeps the app's download queue in two static lists, unfinished and finished tasks, loaded from
 * DataSet when the class is first used and kept in step with it on each insert, delete and state
 * change. Inserts add a wrapper under the downloadingList lock, persist it and start
 * DownloadService. update() then moves finished tasks across, caps active downloads and starts
 * waiting ones. Click handlers pause or resume tasks under the same lock. Registered observers are
 * told after each update pass.
 */
package com.torbetro.hpx.cc_video.downloadutil;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.play.MediaMode;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理类
 */
public class DownloadController {

    /**
     * Holds every task whose status is not 400. The list object also serves as the lock for
     * update() and the click handlers, so code that changes it should synchronize on it as well.
     */
    public static ArrayList<DownloaderWrapper> downloadingList = new ArrayList<DownloaderWrapper>(); // 下载中
    public static ArrayList<DownloaderWrapper> downloadedList = new ArrayList<DownloaderWrapper>(); // 已下载
    /**
     * While true, update() still moves finished tasks and notifies observers, but it starts no
     * task in status 100.
     */
    public static boolean isPauseVideo = false;

    private static boolean isBackDownload = false;
    /**
     * Video id of a downloading task that showed zero progress on an earlier check. It persists
     * across update() calls so that a stall must be seen twice before the task is resumed.
     */
    private static String vidieId;

    /**
     * Rebuilds both lists from DataSet, sorting each record by whether its status is 400. It also
     * clears observers, so listeners attached before a reload must attach again. When the
     * background-download flag is set it returns at once, leaving the in-memory lists and
     * observers untouched.
     */
    public static void init() {
        if (isBackDownload) {
            return;
        }
        List<DownloadInfo> list = DataSet.getDownloadInfos();
        downloadingList.clear();
        downloadedList.clear();
        observers.clear();
        for (DownloadInfo downloadInfo : list) {
            downloadInfo.vedioType = "cc"; // 标记type
            DownloaderWrapper wrapper = new DownloaderWrapper(downloadInfo);
            if (downloadInfo.getStatus() == 400) { // 已完成
                downloadedList.add(wrapper);
            } else {
                downloadingList.add(wrapper);
            }
        }
    }

    /**
     * Uses definition 0 and MediaUtil.DOWNLOAD_MODE as defaults.
     */
    public static void insertDownloadInfo(String videoId, String title) {
        insertDownloadInfo(videoId, title, 0, MediaUtil.DOWNLOAD_MODE);
    }

    public static void insertDownloadInfo(String videoId, String title, int definition, MediaMode mode) {
        // Built with the literal 100, the same value that update() reads as a not-yet-started
        // task. It therefore waits in the queue until update() finds a free slot.
        DownloadInfo downloadInfo = new DownloadInfo(videoId, title, 100, 0, 0, new Date());
        downloadInfo.setDefinition(definition);
        downloadInfo.setDownloadMode(mode.getMode());

        DownloaderWrapper wrapper = new DownloaderWrapper(downloadInfo);
        synchronized (downloadingList) {
            downloadingList.add(wrapper);
        }
        // The list add is locked but the DataSet insert runs after the lock is released. Starting
        // the service is what drives update() to pick the task up.
        DataSet.addDownloadInfo(downloadInfo);
        startDownloadService();
    }

    /**
     * Same as the shorter overload, but also records group, chid and whereDownloaded on the record
     * before queuing.
     */
    public static void insertDownloadInfo(String groupId, String chid, String groupName,
                                          String videoId, String title,
                                          int definition, MediaMode mode, int whereDownloaded) {
        DownloadInfo downloadInfo = new DownloadInfo(videoId, title, 100, 0, 0, new Date());
        downloadInfo.setDefinition(definition);
        downloadInfo.setDownloadMode(mode.getMode());
        downloadInfo.setChid(chid);
        downloadInfo.setGroupName(groupName);
        downloadInfo.setGroupId(groupId);
        downloadInfo.setWhereDownloaded(whereDownloaded);

        DownloaderWrapper wrapper = new DownloaderWrapper(downloadInfo);
        synchronized (downloadingList) {
            downloadingList.add(wrapper);
        }
        DataSet.addDownloadInfo(downloadInfo);
        startDownloadService();
    }

    /**
     * Queues a caller-built record as-is, without setting status or date, and returns the wrapper
     * so the caller can track it.
     */
    public static DownloaderWrapper insertDownloadInfo(DownloadInfo downloadInfo) {
        DownloaderWrapper wrapper = new DownloaderWrapper(downloadInfo);
        synchronized (downloadingList) {
            downloadingList.add(wrapper);
        }
        DataSet.addDownloadInfo(downloadInfo);
        startDownloadService();
        return wrapper;
    }

    /**
     * Removes by position without taking the list lock; an out-of-range index throws
     * IndexOutOfBoundsException from ArrayList. The stored record is removed by video id, and no
     * file is deleted.
     */
    public static void deleteDownloadingInfo(int index) {
        DownloaderWrapper wrapper = downloadingList.remove(index);
        wrapper.cancel();
        DataSet.removeDownloadInfo(wrapper.getDownloadInfo().getVideoId());
    }

    /**
     * Removes the stored record using the title rather than the video id, and leaves the file on
     * disk.
     */
    public static void deleteDownloadedInfo(int index) {
        DownloaderWrapper wrapper = downloadedList.remove(index);
        wrapper.cancel();
        DataSet.removeDownloadInfo(wrapper.getDownloadInfo().getTitle());
    }

    /**
     * 根据VideoId删除已下载文件
     *
     * @param videoId
     */
    public static void deleteDownloadedInfo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            if (downloadedList != null && downloadedList.size() > 0) {
                // Removing from the list inside the for-each is only survivable because of the
                // break that follows. The iterator is never advanced after the change, so no
                // ConcurrentModificationException occurs. Only the first match is deleted.
                for (DownloaderWrapper wrapper : downloadedList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        downloadedList.remove(wrapper);

                        wrapper.cancel();
                        String title = wrapper.getDownloadInfo().getTitle();
                        DataSet.removeDownloadInfo(title);
                        // The file is expected at <external storage>/CCDownload/<title>.mp4.
                        // Storage mount state is not checked here.
                        File file = new File(Environment.getExternalStorageDirectory()
                                + "/CCDownload", title + ".mp4");
                        if (file.exists()) {
                            file.delete();
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * 根据VideoId删除下载中文件
     * @param videoId
     */
    public static void deleteDownloadingInfo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            if (downloadingList != null && downloadingList.size() > 0) {
                // Same remove-then-break pattern as the finished-list delete. The break must stay
                // directly after the removal.
                for (DownloaderWrapper wrapper : downloadingList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        downloadingList.remove(wrapper);

                        wrapper.cancel();
                        String title = wrapper.getDownloadInfo().getTitle();
                        DataSet.removeDownloadInfo(title);
                        File file = new File(Environment.getExternalStorageDirectory()
                                + "/CCDownload", title + ".mp4");
                        if (file.exists()) {
                            file.delete();
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * 获取未完成的任务DownloaderWrapper
     *
     * @param videoId
     * @return
     */
    public static DownloaderWrapper getDownloaderWrapperByVideoId(String videoId) {
        // Searches only unfinished tasks. It returns null for an empty id, for no match, or when
        // the video is already finished.
        if (!TextUtils.isEmpty(videoId)) {
            if (downloadingList != null && downloadingList.size() > 0) {
                for (DownloaderWrapper wrapper : downloadingList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        return wrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取完成的任务DownloaderWrapper
     *
     * @param videoId
     * @return
     */
    public static DownloaderWrapper getDownloaderFinishWrapperByVideoId(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            if (downloadedList != null && downloadedList.size() > 0) {
                for (DownloaderWrapper wrapper : downloadedList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        return wrapper;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 判断是不是本地视频
     *
     * @param videoId
     * @return
     */
    public static boolean isLoacalVideo(String videoId) {
        // True only when all three hold: the task is in the finished list, external storage is
        // mounted, and the file named after the task title is present.
        DownloaderWrapper downloaderWrapper = getDownloaderFinishWrapperByVideoId(videoId);
        if (downloaderWrapper == null)
            return false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // sd卡可用
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/CCDownload/" + downloaderWrapper.getDownloadInfo().getTitle() + ".mp4");
            if (file.exists())
                return true;
        }
        return false;
    }

    /**
     * 判断视频文件是否存在
     *
     * @param title
     * @return
     */
    public static boolean isVideoFileExist(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // sd卡可用
                File file = new File(Environment.getExternalStorageDirectory() + "/CCDownload/" + title + ".mp4");
                if (file.exists())
                    return true;
            }
        }
        return false;

    }

    /**
     * 获取已下载的文件大小
     *
     * @return
     */
    public static long getVideoFileSize(String title) {
        // Returns 0 when the title is empty, storage is not mounted or the file is missing, so 0
        // does not tell these cases apart.
        long size = 0;
        if (!TextUtils.isEmpty(title)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // sd卡可用
                File file = new File(Environment.getExternalStorageDirectory() + "/CCDownload/" + title + ".mp4");
                if (file.exists())
                    size = file.length();
            }
        }
        return size;

    }

    /**
     * 获取完成或者未完成的任务
     *
     * @param videoId
     * @return
     */
    public static DownloaderWrapper getDownloaderWrapperByVideoIdALl(String videoId) {
        // Looks in unfinished tasks first and returns the first match there before looking at
        // finished ones. A video present in both lists therefore yields its unfinished wrapper.
        if (!TextUtils.isEmpty(videoId)) {
            if (downloadingList != null && downloadingList.size() >= 0) {
                for (DownloaderWrapper wrapper : downloadingList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        return wrapper;
                    }
                }
            }
            if (downloadedList != null && downloadedList.size() >= 0) {
                for (DownloaderWrapper wrapper : downloadedList) {
                    if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                        return wrapper;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Called repeatedly, through the service, to advance the queue; all work happens under the
     * downloadingList lock.
     */
    public static void update() {

        synchronized (downloadingList) {
            int count = 0; // 记录downloadingList中下载中的数目
            try {
                Iterator<DownloaderWrapper> it = downloadingList.iterator();
                while (it.hasNext()) {
                    DownloaderWrapper wrapper = it.next();
                    // Iterator.remove is used here because removing through the list inside this
                    // loop would throw.
                    if (wrapper.getStatus() == 400) { // 已全部下载
                        it.remove();  // 从downloadingList中移除
                        downloadedList.add(wrapper); // 将改条记录移到downloadedList中
                        MApplication.getContext().sendBroadcast(new Intent("demo.service.downloaded")); // 发送广播通知刷新已下载列表

                    } else if (wrapper.getStatus() == 200) { // 下载中
                        // count is raised before the cap check, so with three tasks at 200 the
                        // third gets count 3 and is put to wait. Waiting tasks still add to count,
                        // which can then exceed 2.
                        count++;
                        if (count > 2) {// 正在下载数大于2
                            wrapper.setToWait(); // 将该下载任务设置为等待
                        }
                        // Both spellings of a 0-of-0 progress text are treated as a stall.
                        // Example: on the first pass video A reads 0 B/0 B, so vidieId becomes A.
                        // On the next pass A reads the same, so A is resumed and vidieId is
                        // cleared.
                        if ("0 B/0 B".equals(wrapper.getDownloadProgressText(MApplication.context))
                                || "0.00B/0.00B".equals(wrapper.getDownloadProgressText(MApplication.context))) {// 如果下载进度为/0
                            if (!TextUtils.isEmpty(vidieId) && vidieId.equals(wrapper.getDownloadInfo().getVideoId())) {
                                // 连续两次进度为0时恢复该任务
                                wrapper.resume();
                                vidieId = null;
                            } else {
                                vidieId = wrapper.getDownloadInfo().getVideoId();
                            }
                        }

                    }
                }
            } catch (ConcurrentModificationException e) {
                // A concurrent change ends the scan early, but the start step and observer
                // notification below still run.
                e.printStackTrace();
            }

            // At most one not-started task is started per call, the first with status 100 in list
            // order. Example: with count 1, one task starts now and another may start on a later
            // call.
            if (count < 2 && !isPauseVideo) { // 下载中的任务数小于2
                // 并且不处于isPauseVideo状态
                for (DownloaderWrapper wrapper : downloadingList) {
                    if (wrapper.getStatus() == 100) { // 未开始的任务，即先前未下载的任务
                        wrapper.start(); // 开始该下载任务
                        DataSet.updateDownloadInfo(wrapper.getDownloadInfo());
                        break;
                    }
                }
            }

            // Observers run while the downloadingList lock is held. An observer that attaches or
            // detaches during update() does not change the pass already under way.
            notifyUpdate();

        }
    }

    /**
     * 下载器的单击事件，进行暂停回复
     *
     * @param index
     */
    public static void parseItemClick(int index) {
        // index refers to downloadingList positions and throws if out of range. Statuses other
        // than 200 and 300 are left as they are, but the record is still written back.
        synchronized (downloadingList) {
            DownloaderWrapper wrapper = downloadingList.get(index);
            if (wrapper.getStatus() == 200) { // 下载中
                wrapper.pause(); // 进行暂停处理

            } else if (wrapper.getStatus() == 300) { // 暂停中
                // A paused task resumes only while fewer than two tasks are at status 200.
                // Otherwise it is set to wait, and update() does not start it, since update()
                // starts only status 100.
                if (getDownloadingCount() < 2) { // 下载中任务数小于2
                    wrapper.resume(); // 恢复下载

                } else {
                    wrapper.setToWait(); // 将该记录设置为等待下载
                }
            }
            DataSet.updateDownloadInfo(wrapper.getDownloadInfo()); // 更新记录
        }

    }

    /**
     * 通过videoId下载，进行暂停回复 点击暂停的事件
     *
     * @param videoId
     */
    public static void parseItemClick(String videoId) {
        synchronized (downloadingList) {
            // The lookup iterates downloadingList while this method holds its lock, so the list
            // cannot change under it. An unknown or finished video does nothing.
            DownloaderWrapper wrapper = getDownloaderWrapperByVideoId(videoId);
            if (wrapper != null) {
                if (wrapper.getStatus() == 200) {
                    wrapper.pause();

                } else if (wrapper.getStatus() == 300) {
                    if (getDownloadingCount() < 2) {
                        wrapper.resume(); // 恢复下载

                    } else {
                        wrapper.setToWait(); // 将该记录设置为等待下载
                    }
                }
                DataSet.updateDownloadInfo(wrapper.getDownloadInfo()); // 更新记录
            }
        }
    }

    /**
     * 通过videoId下载，只进行暂停，视频详情页
     *
     * @param videoId
     */
    public static void parseVideoClick(String videoId) {
        synchronized (downloadingList) {
            DownloaderWrapper wrapper = getDownloaderWrapperByVideoId(videoId);
            if (wrapper != null) {
                // Pauses a task of any status except 300, including not-started and waiting ones,
                // so the detail page's pause always ends in a pause call.
                if (wrapper.getStatus() != 300) {
                    wrapper.pause();
                }
                DataSet.updateDownloadInfo(wrapper.getDownloadInfo()); // 更新记录
            }
        }
    }

    /**
     * 通过videoId下载，只进行继续下载，视频详情页
     *
     * @param videoId
     */
    public static void startVideoClick(String videoId) {
        synchronized (downloadingList) {
            DownloaderWrapper wrapper = getDownloaderWrapperByVideoId(videoId);
            if (wrapper != null) {
                // Only a paused task is acted on, using the same limit of two active tasks as the
                // list click. Any other status is just persisted unchanged.
                if (wrapper.getStatus() == 300) {
                    if (getDownloadingCount() < 2) {
                        wrapper.resume(); // 恢复下载

                    } else {
                        wrapper.setToWait(); // 将该记录设置为等待下载
                    }
                }
                DataSet.updateDownloadInfo(wrapper.getDownloadInfo()); // 更新记录
            }
        }
    }

    /**
     * Counts status 200 only and takes no lock of its own. Callers in this class already hold the
     * downloadingList lock.
     */
    private static int getDownloadingCount() {
        int count = 0;
        for (DownloaderWrapper wrapper : downloadingList) {
            if (wrapper.getStatus() == 200)
                count++;
        }
        return count;
    }

    // 设置后台下载标记
    public static void setBackDownload(boolean isBackDownload) {
        // Once set to true, later init() calls keep the current queue instead of reloading it from
        // DataSet.
        DownloadController.isBackDownload = isBackDownload;
    }

    /**
     * 观察者模式
     */
    public static List<Observer> observers = new CopyOnWriteArrayList<Observer>();

    public interface Observer {
        public void update();
    }

    //添加订阅者(监听者)
    public static void attach(Observer observer) {
        observers.add(observer);
    }

    //删除观察者
    public static void detach(Observer observer) {
        observers.remove(observer);
    }

    // 由下载服务推进 update()
    private static void startDownloadService() {
        MApplication.getContext().startService(new Intent(MApplication.getContext(), DownloadService.class));
    }

    static {
        // Runs on first use of the class. The background flag is still false at that point, so the
        // lists are always filled from DataSet.
        init();
    }

    //通知观察者更新
    public static void notifyUpdate() {
        // Calls each observer on the calling thread. From update() that thread holds the
        // downloadingList lock, so an observer that waits on another thread needing that lock can
        // block it.
        if (observers.size() > 0) {
            for (Observer observer : observers) {
                observer.update();
            }
        }
    }
}
