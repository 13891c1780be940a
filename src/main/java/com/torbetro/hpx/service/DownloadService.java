/*
 * Runs two download paths in one service. ACTION_START intents send a lecture FileInfo to an
 * InitThread, which reads the file length and passes it back to the handler; the handler then
 * creates a DownloadTask and stores it in mTasks so ACTION_STOP can set its pause flag. Intents
 * with no action drive the CC video path: updateTask runs on the same handler every second, feeds
 * queued database records into DownloadController and posts a notification when a download
 * finishes. Bound clients read isStop, and progress for the last title given, through
 * DownloadBinder.
 */
package com.torbetro.hpx.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.receiver.OpenDownloadListActivityReceiver;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载Service
 *
 */

public class DownloadService extends Service {
    //开始下载
    public static final String ACTION_START = "ACTION_START";
    //暂停下载
    public static final String ACTION_STOP = "ACTION_STOP";

    //下载更新
    public static final String ACTION_UPDATA = "ACTION_UPDATA";
    //内容为null
    public static final String ACTION_FILE_NULL = "ACTION_FILE_NULL";
    //下载错误
    public static final String ACTION_ERRO = "ACTION_ERRO";

    /**
     * Holds only the task created last; lookups per file go through mTasks.
     */
    private DownloadTask downloadTask;


    /**
     * Evaluated once when the class loads; InitThread and DownloadTask both place files under this
     * directory.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btyx";

    //Handler的msg的初始化的what
    public static final int MSG_INIT = 0;

    //自定义Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // InitThread sends MSG_INIT after setting the file length, so the task is built on the
            // handler's thread, not on the network thread.
            if (msg.what == MSG_INIT) {
                FileInfo fileInfo = (FileInfo) msg.obj;
                //启动下载任务
                downloadTask = new DownloadTask(DownloadService.this, fileInfo);
                downloadTask.download();
                // Keyed by thread id, the key ACTION_STOP looks up; a second start for the same id
                // replaces the earlier entry.
                mTasks.put(fileInfo.getThreadId(), downloadTask);
            }
        }
    };
    //下载任务的集合
    public static Map<String, DownloadTask> mTasks = new LinkedHashMap<String, DownloadTask>();

    //CC视频：服务运行时每秒推进一次 DownloadController 的下载队列，队列空了就停
    private boolean isStop = true;
    /**
     * Last non-null title from a no-action start intent; DownloadBinder reports progress for this
     * title only.
     */
    private String title;
    private final DownloadBinder binder = new DownloadBinder();

    /**
     * One pass over the video queue. It reposts itself after 1000 ms while DownloadController
     * still has downloads in progress, and onStartCommand reads isStop to decide whether to post a
     * new pass.
     */
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // 只写进了数据库、还没进队列的等待记录
            for (DownloadInfo info : DataSet.getDownloadInfos()) {
                // Only records with status 100 that the controller does not hold yet are inserted,
                // so a queued record is never added twice.
                if (info.getStatus() == 100 && DownloadController.getDownloaderWrapperByVideoIdALl(info.getVideoId()) == null) {
                    DownloadController.insertDownloadInfo(info);
                }
            }
            // Comparing the finished-list size before and after update() detects a finished
            // download; if several finish in one pass, only the last one added gets a
            // notification.
            int finished = DownloadController.downloadedList.size();
            DownloadController.update();
            if (DownloadController.downloadedList.size() > finished) {
                notifyFinished(DownloadController.downloadedList.get(DownloadController.downloadedList.size() - 1).getDownloadInfo().getTitle());
            }
            isStop = DownloadController.downloadingList.isEmpty();
            if (!isStop) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class DownloadBinder extends Binder {
        public boolean isStop() {
            return isStop;
        }

        public int getProgress() {
            // With no title yet, or no record for it, progress is 0 and the text is null.
            DownloadInfo info = title == null ? null : DataSet.getDownloadInfo(title);
            return info == null ? 0 : info.getProgress();
        }

        public String getProgressText() {
            DownloadInfo info = title == null ? null : DataSet.getDownloadInfo(title);
            return info == null ? null : info.getProgressText();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //下载完成的通知，点开进入下载列表
    private void notifyFinished(String name) {
        // On Android O and later the builder is rebuilt on the low-importance "download" channel
        // created here; older versions keep the builder without a channel.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "download");
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, OpenDownloadListActivityReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // The id is the title's hash, so a later finish with the same title replaces the
        // notification; a null title is hashed as the string "null".
        manager.notify(String.valueOf(name).hashCode(), builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("下载完成").setContentText(name).setContentIntent(pendingIntent).setAutoCancel(true).build());
    }

    /**
     * 获取Activity传来的参数
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_START.equals(intent.getAction())) {
                //点击开始下载按钮
                FileInfo fileInfo = (FileInfo) intent.getParcelableExtra("fileInfo");
                // 启动初始化线程
                new InitThread(fileInfo).start();

            } else if (ACTION_STOP.equals(intent.getAction())) {
                //点击暂停下载按钮
                FileInfo fileInfo = (FileInfo) intent.getParcelableExtra("fileInfo");
                // Setting isPause makes the task's loop save status 2 and return after the chunk
                // it is writing.
                DownloadTask task = mTasks.get(fileInfo.getThreadId());
                //暂停对应的下载任务
                if (task != null) {
                    task.isPause = true;
                } else {
                    Log.d("DownloadService", "124");
                }
            } else if (intent.getAction() == null) {
                // CC视频（intent 带 title）
                if (intent.getStringExtra("title") != null) {
                    title = intent.getStringExtra("title");
                }
                // The isStop check keeps a single updateTask chain; repeated starts while it runs
                // only change title.
                if (isStop) {
                    isStop = false;
                    handler.post(updateTask);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Only the one-second loop stops here; DownloadTask threads already running go on.
        handler.removeCallbacks(updateTask);
        isStop = true;
        super.onDestroy();
    }

    /**
     * 初始化线程
     */
    class InitThread extends Thread {
        private FileInfo mFileInfo = null;

        public InitThread(FileInfo mFileInfo) {
            this.mFileInfo = mFileInfo;
        }

        /**
         * Probes the file with a GET and a 3-second connect timeout, taking the length only from a
         * 200 reply.
         */
        public void run() {
            HttpURLConnection conn = null;
            try {
                //连接网络文件
                URL url = new URL(mFileInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Referer", "http://media.example");
                conn.setConnectTimeout(3 * 1000);
                conn.setRequestMethod("GET");
                int length = -1;
                if (conn.getResponseCode() == 200) {
                    length = conn.getContentLength();
                }
                // A length of 0 or -1 (a non-200 reply or no Content-Length) broadcasts
                // ACTION_FILE_NULL with the thread id and starts no task.
                if (length > 0) {
                    File dir = new File(DOWNLOAD_PATH);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    //设置文件长度
                    mFileInfo.setFileLength(length);
                    handler.obtainMessage(MSG_INIT, mFileInfo).sendToTarget();
                } else {
                    Intent intent = new Intent(ACTION_FILE_NULL);
                    intent.putExtra("fileId", mFileInfo.getThreadId());
                    DownloadService.this.sendBroadcast(intent);
                }

            } catch (Exception e) {
                // Exceptions are only printed; no broadcast tells the caller about them.
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }
}
