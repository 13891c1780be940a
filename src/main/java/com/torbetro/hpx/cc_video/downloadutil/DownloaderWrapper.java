/*
 * Wraps one CC video download record and its SDK downloader, which is built lazily on the first
 * start, resume or pause. The downloader's listener copies progress bytes, status and a computed
 * speed back into the shared DownloadInfo. Status changes and exceptions also persist that record
 * through DataSet.updateDownloadInfo, so the stored row follows the downloader. The UI reads the
 * same record through the progress text, percentage and speed getters.
 */
package com.torbetro.hpx.cc_video.downloadutil;

import android.content.Context;
import android.text.format.Formatter;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.util.MediaUtil;

import java.io.File;

/**
 * 一条 CC 视频下载记录和它的下载器：下载器报告的状态、进度随时写回 DownloadInfo
 * 状态：100 等待，200 下载中，300 暂停，400 已完成
 */
public class DownloaderWrapper {
    private final DownloadInfo downloadInfo;
    private Downloader downloader;
    /**
     * The last progress sample (bytes and wall-clock ms) is kept to derive speed in bytes per
     * second; lastTime 0 means there is no baseline yet.
     */
    private long lastBytes;
    private long lastTime;
    private long speed;

    public DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getStatus() {
        return downloadInfo.getStatus();
    }

    public void start() {
        getDownloader().start();
    }

    public void resume() {
        getDownloader().resume();
    }

    /**
     * Creates the downloader if none exists yet, then sets the record to paused here, without
     * waiting for a listener callback.
     */
    public void pause() {
        getDownloader().pause();
        downloadInfo.setStatus(Downloader.PAUSE);
    }

    /**
     * 停下下载，排队等待再次开始
     */
    public void setToWait() {
        // Unlike pause, this never creates a downloader, so a record that was never started only
        // changes its status.
        if (downloader != null) {
            downloader.pause();
        }
        downloadInfo.setStatus(Downloader.WAIT);
    }

    public void cancel() {
        // Does nothing when no downloader was ever created, and the record's status is not changed
        // here.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * 已下载/总大小，如 "1.20 MB/10.50 MB"
     */
    public String getDownloadProgressText(Context context) {
        return Formatter.formatFileSize(context, downloadInfo.getStart()) + "/" + Formatter.formatFileSize(context, downloadInfo.getEnd());
    }

    /**
     * 下载进度百分比
     */
    public long getDownloadProgressBarValue() {
        // Guards the division before the total is known; for example, start 3,000,000 of end
        // 12,000,000 gives 300,000,000 / 12,000,000 = 25.
        if (downloadInfo.getEnd() <= 0) {
            return 0;
        }
        return downloadInfo.getStart() * 100 / downloadInfo.getEnd();
    }

    public String getSpeed(Context context) {
        return Formatter.formatFileSize(context, speed) + "/s";
    }

    private Downloader getDownloader() {
        // Built once per wrapper, so the file, video id and definition are fixed at first use and
        // every later start, resume or pause reuses them.
        if (downloader == null) {
            File file = MediaUtil.createFile(downloadInfo.getTitle());
            downloader = new Downloader(file, downloadInfo.getVideoId(), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            // A definition of -1 skips setDownloadDefinition entirely.
            if (downloadInfo.getDefinition() != -1) {
                downloader.setDownloadDefinition(downloadInfo.getDefinition());
            }
            downloader.setDownloadListener(new Downloader.DownloadListener() {
                @Override
                public void handleProcess(long current, long total, String videoId) {
                    long now = System.currentTimeMillis();
                    // Speed needs a previous sample and a positive elapsed time; for example,
                    // 1,000,000 then 2,000,000 bytes 500 ms apart gives 1,000,000 * 1000 / 500 =
                    // 2,000,000 bytes/s. Math.max clamps the result to 0 if the byte count went
                    // backwards.
                    if (lastTime > 0 && now > lastTime) {
                        speed = Math.max(0, (current - lastBytes) * 1000 / (now - lastTime));
                    }
                    lastBytes = current;
                    lastTime = now;
                    downloadInfo.setStart(current);
                    downloadInfo.setEnd(total);
                    // The percentage is recomputed from the callback values and stored, or 0 when
                    // total is 0 or negative.
                    downloadInfo.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
                }

                @Override
                public void handleException(DreamwinException exception, int status) {
                    // An error is recorded as paused and persisted straight away.
                    downloadInfo.setStatus(Downloader.PAUSE);
                    DataSet.updateDownloadInfo(downloadInfo);
                }

                @Override
                public void handleStatus(String videoId, int status) {
                    downloadInfo.setStatus(status);
                    // Leaving the downloading state zeroes speed and drops the time baseline, so
                    // the first sample after a restart only sets a new baseline instead of
                    // measuring across the pause.
                    if (status != Downloader.DOWNLOAD) {
                        speed = 0;
                        lastTime = 0;
                    }
                    DataSet.updateDownloadInfo(downloadInfo);
                }

                @Override
                public void handleCancel(String videoId) {
                    // Only speed is cleared here; status and the stored record are left as they
                    // were.
                    speed = 0;
                }
            });
        }
        return downloader;
    }
}
