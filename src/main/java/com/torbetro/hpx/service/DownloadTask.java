/*
 * Downloads one lecture file on its own thread and resumes a partial file. download() reuses the
 * record stored for the URL, or builds one from the FileInfo. DownloadThread then appends to the
 * local file from its current length with a Range request and broadcasts ACTION_UPDATA with a
 * percentage. The public isPause flag, set by DownloadService, ends the loop. The DAO gets status
 * 3 on completion and status 2 on pause or error, and an error also broadcasts ACTION_ERRO.
 */
package com.torbetro.hpx.service;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDao;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义下载工具类
 *
 */

public class DownloadTask {
    private Context context = null;
    private FileInfo fileInfo = null;
    private ThreadDao dao = null;
    /**
     * Set from DownloadService on ACTION_STOP and set here on error; the download loop checks it
     * after each chunk.
     */
    public boolean isPause = false;


    /**
     * 下载任务执行的业务代码
     */
    public DownloadTask(Context mContext, FileInfo mFileInfo) {
        this.context = mContext;
        this.fileInfo = mFileInfo;
        dao = new ThreadDaoImpl(context);


    }


    public void download() {
        //读取数据库的线程信息
        LectureInfo lectureInfos = dao.getThreadsByUrl(fileInfo.getUrl());
        LectureInfo threadInfo = null;
        if (lectureInfos == null) {
            //创建线程信息
            threadInfo = new LectureInfo(
                    fileInfo.getThreadId(), fileInfo.getUrl(),
                    fileInfo.getFileLength(), fileInfo.getFilePath(), 1, fileInfo.getTitle(),
                    fileInfo.getCourseId(), fileInfo.getCourseName(), fileInfo.getType(), fileInfo.getLectureId(), fileInfo.getWhereDownload());
        } else {
            threadInfo = lectureInfos;
        }
        //启动线程开始下载
        new DownloadThread(threadInfo).start();

    }

    /**
     * 下载线程
     */

    class DownloadThread extends Thread {
        /**
         * 线程信息
         */
        LectureInfo lectureInfo = null;

        public DownloadThread(LectureInfo mLectureInfo) {
            this.lectureInfo = mLectureInfo;
        }

        /**
         * 本地文件
         */
        private File downloadFile;

        public void run() {
            super.run();
            //向数据库插入线程信息
            if (!dao.isExists(lectureInfo.getUrl(), lectureInfo.getThreadId())) {
                dao.insertThread(lectureInfo);
            }
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream inputStream = null;
            try {
                Intent downloadIntent = new Intent(DownloadService.ACTION_UPDATA);
                //设置本地文件
                downloadFile = new File(DownloadService.DOWNLOAD_PATH, fileInfo.getThreadId() + "_" + fileInfo.getFilePath());
                // A file already at full length counts as done without a network request; the
                // finally block still runs but has nothing to close.
                if (downloadFile.length() == fileInfo.getFileLength()) {
                    downloadIntent.putExtra("finished", "100");
                    downloadIntent.putExtra("fileId", fileInfo.getThreadId());
                    context.sendBroadcast(downloadIntent);
                    //更新数据库中的下载信息
                    dao.updateThread(lectureInfo.getUrl(), lectureInfo.getThreadId(), 3);
                    return;
                }


                /**
                 * 以rwd模式打开文件,读写时每次更新文件内容都同步写入存储设备
                 */
                raf = new RandomAccessFile(downloadFile, "rwd");
                //设置开始写文件的位置

                raf.seek(downloadFile.length());
                URL url = new URL(lectureInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestProperty("Referer", "http://media.example");
                conn.setRequestMethod("GET");
                //设置获取哪部分数据,此处为获取断点到终点的一段数据
                conn.setRequestProperty("Content-Type", "file/*");
                // The range starts at the local length, matching the seek above; a file with
                // 204800 bytes saved requests "bytes=204800-".
                conn.setRequestProperty("RANGE", "bytes=" + downloadFile.length() + "-");

                conn.connect();
                inputStream = conn.getInputStream();

                byte[] buffer = new byte[10 * 1024];
                //读取的长度
                int len = -1;
                //更新时间
                long time = System.currentTimeMillis();
                // The length check ends the loop once the file reaches the expected size, even if
                // the stream has more data. Reaching end of stream first also leaves the loop; a
                // file still short of the expected size is then handled as an error.
                while (fileInfo.getFileLength() != downloadFile.length() && (len = inputStream.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    //每隔300毫秒广播一次进度
                    if (System.currentTimeMillis() - time > 300) {
                        time = System.currentTimeMillis();
                        // The percent is integer division over the expected length: 512000 of
                        // 1024000 bytes gives "50". It is sent as a string, at most about once
                        // every 300 ms.
                        downloadIntent.putExtra("finished", downloadFile.length() * 100 / fileInfo.getFileLength() + "");
                        downloadIntent.putExtra("fileId", fileInfo.getThreadId());

                        context.sendBroadcast(downloadIntent);
                    }
                    // Checked after each write, so a pause keeps the chunk just written; a pause
                    // only saves status 2 and sends no broadcast.
                    if (isPause) {
                        dao.updateThread(lectureInfo.getUrl(), lectureInfo.getThreadId(), 2);
                        return;
                    }
                }
                // An early end of stream is sent down the error path below.
                if (downloadFile.length() < fileInfo.getFileLength()) {
                    throw new IOException("stream ended before expected length");
                }

                {
                    downloadIntent.putExtra("finished", 100 + "");
                    downloadIntent.putExtra("fileId", fileInfo.getThreadId());
                    context.sendBroadcast(downloadIntent);
                    //更新数据库中的下载信息
                    dao.updateThread(lectureInfo.getUrl(), lectureInfo.getThreadId(), 3);
                }
            } catch (Exception e) {
                // Any failure, a short stream included, marks the task paused, saves status 2 and
                // broadcasts ACTION_ERRO with the thread id.
                e.printStackTrace();
                //设置为下载暂停
                isPause = true;

                dao.updateThread(lectureInfo.getUrl(), lectureInfo.getThreadId(), 2);
                Intent downloadIntent = new Intent(DownloadService.ACTION_ERRO);
                downloadIntent.putExtra("fileId", fileInfo.getThreadId());
                context.sendBroadcast(downloadIntent);
            } finally {
                // Each resource is closed in its own step, so one failing close does not skip the
                // others.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
