package com.torbetro.hpx.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torbetro.hpx.SQL.lecture.FileInfo;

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

    private DownloadTask downloadTask;


    /**
     * Files are saved here; DownloadTask names each one "<threadId>_<filePath>" inside this
     * directory.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btyx";

    //Handler的msg的初始化的what
    public static final int MSG_INIT = 0;

    //自定义Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so creating and registering a task cannot interleave with
            // onStartCommand handling a stop.
            if (msg.what == MSG_INIT) {
                FileInfo fileInfo = (FileInfo) msg.obj;
                //启动下载任务
                downloadTask = new DownloadTask(DownloadService.this, fileInfo);
                downloadTask.download();
                // Keyed by thread id; a second start for the same id replaces the entry, and the
                // earlier task can then no longer be paused through ACTION_STOP.
                mTasks.put(fileInfo.getThreadId(), downloadTask);
            }
        }
    };
    //下载任务的集合
    public static Map<String, DownloadTask> mTasks = new LinkedHashMap<String, DownloadTask>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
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
                // A stop only sets a flag; the download thread checks it after each written
                // buffer.
                DownloadTask task = mTasks.get(fileInfo.getThreadId());
                //暂停对应的下载任务
                if (task != null) {
                    task.isPause = true;
                } else {
                    Log.d("DownloadService", "124");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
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

        public void run() {
            HttpURLConnection conn = null;
            try {
                //连接网络文件
                URL url = new URL(mFileInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Referer", "http://media.example");
                conn.setConnectTimeout(3 * 1000);
                conn.setRequestMethod("GET");
                // Stays -1 for any non-200 response or when Content-Length is absent, and both
                // cases broadcast ACTION_FILE_NULL.
                int length = -1;
                if (conn.getResponseCode() == 200) {
                    length = conn.getContentLength();
                }
                if (length > 0) {
                    File dir = new File(DOWNLOAD_PATH);
                    if (!dir.exists()) {
                        // mkdir creates only the last level, which is enough because the parent is
                        // the external storage root.
                        dir.mkdir();
                    }
                    //设置文件长度
                    mFileInfo.setFileLength(length);
                    // The task is created and registered on the handler's thread, not on this
                    // worker thread.
                    handler.obtainMessage(MSG_INIT, mFileInfo).sendToTarget();
                } else {
                    Intent intent = new Intent(ACTION_FILE_NULL);
                    intent.putExtra("fileId", mFileInfo.getThreadId());
                    DownloadService.this.sendBroadcast(intent);
                }

            } catch (Exception e) {
                // Exceptions are only printed, so no broadcast is sent at all.
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }
}
