/*
 * Keeps two in-memory lists, queued downloads and finished ones, saved together as JSON and loaded
 * once when the class initializes. addDownload queues a bean unless its title (videoId, ppt_name
 * and type joined) is already in either list. updata starts at most one background download,
 * taking the head of the queue. When it ends, the worker moves the bean to the finished list or
 * deletes its file, clears the running flag and saves. The next item starts only when updata is
 * called again. Public methods lock on the class, and the worker takes the same lock.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 课件（资料）下载：排队、逐个下载、已下载记录的保存与删除。文件名为 videoId + ppt_name + type，
 * 存于外部存储的 Constants.PPT_DONWLOAD 目录
 */
public class PPTSaveUtils {

    /**
     * getPPTStateBYURL 的返回值：下载中、已下载、未下载
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_NONE = 3;

    public static List<PPTSaveInfoBean> mDownloadingDatas = new ArrayList<>();
    public static List<PPTSaveInfoBean> mDownloadedDatas = new ArrayList<>();
    /**
     * True while a worker thread is downloading; it stops updata from starting a second download
     * at the same time.
     */
    private static boolean running;

    static {
        // Runs on first use of the class, so the saved lists are restored before any method reads
        // them.
        load();
    }

    private static String titleOf(PPTSaveInfoBean bean) {
        return bean.videoId + bean.ppt_name + bean.type;
    }

    private static void load() {
        try {
            String json = JsonUtil.getJsonFromSD(Constants.PPT_DOWNLOAD_INFO);
            if (TextUtils.isEmpty(json)) return;
            JSONObject object = JSON.parseObject(json);
            List<PPTSaveInfoBean> downloading = JSON.parseArray(object.getString("downloading"), PPTSaveInfoBean.class);
            List<PPTSaveInfoBean> downloaded = JSON.parseArray(object.getString("downloaded"), PPTSaveInfoBean.class);
            if (downloading != null) {
                // State 0 marks restored queue entries as waiting, since no download from an
                // earlier run is active now.
                for (PPTSaveInfoBean bean : downloading) bean.downloadState = 0;
                mDownloadingDatas.addAll(downloading);
            }
            if (downloaded != null) mDownloadedDatas.addAll(downloaded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void save() {
        JSONObject object = new JSONObject();
        object.put("downloading", mDownloadingDatas);
        object.put("downloaded", mDownloadedDatas);
        JsonUtil.saveJson(Constants.PPT_DOWNLOAD_INFO, object.toJSONString());
    }

    /**
     * 加入下载队列，已在队列或已下载的不重复加入
     */
    public static synchronized void addDownload(PPTSaveInfoBean bean) {
        // Duplicates are detected by title, not by URL, so the same URL under another videoId or
        // type is queued again.
        if (getPPTStateBYURL(titleOf(bean)) != STATE_NONE) return;
        mDownloadingDatas.add(bean);
        save();
    }

    /**
     * Compares composed titles, not URLs. The queue is searched first, so a title present in both
     * lists reports STATE_DOWNLOADING.
     */
    public static synchronized int getPPTStateBYURL(String title) {
        for (PPTSaveInfoBean bean : mDownloadingDatas) {
            if (titleOf(bean).equals(title)) return STATE_DOWNLOADING;
        }
        for (PPTSaveInfoBean bean : mDownloadedDatas) {
            if (titleOf(bean).equals(title)) return STATE_DOWNLOADED;
        }
        return STATE_NONE;
    }

    public static synchronized PPTSaveInfoBean getCCRPPTBeaningBYUrl(String url) {
        return findByUrl(mDownloadingDatas, url);
    }

    public static synchronized PPTSaveInfoBean getCCRPPTBeanFinishBYUrl(String url) {
        return findByUrl(mDownloadedDatas, url);
    }

    private static PPTSaveInfoBean findByUrl(List<PPTSaveInfoBean> list, String url) {
        for (PPTSaveInfoBean bean : list) {
            if (TextUtils.equals(bean.ppt_url, url)) return bean;
        }
        return null;
    }

    /**
     * 没有正在进行的下载时，开始下载队列中的第一个
     */
    public static synchronized void updata() {
        // Returns early while a download runs or when the queue is empty, so repeated calls are
        // harmless.
        if (running || mDownloadingDatas.isEmpty()) return;
        final PPTSaveInfoBean bean = mDownloadingDatas.get(0);
        running = true;
        bean.downloadState = 1;
        bean.startTime = System.currentTimeMillis();
        // The network transfer runs outside the lock; the worker takes the lock again only to
        // update the lists and save.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = download(bean);
                synchronized (PPTSaveUtils.class) {
                    mDownloadingDatas.remove(bean);
                    if (success) {
                        bean.downloadState = 2;
                        bean.endTime = System.currentTimeMillis();
                        mDownloadedDatas.add(bean);
                    } else {
                        // A failed bean is left out of both lists and its file is deleted, so
                        // addDownload can queue it again.
                        JsonUtil.deletePPTFile(titleOf(bean));
                    }
                    // Clearing the flag lets a later updata call start the next queue entry; this
                    // thread does not start it itself.
                    running = false;
                    save();
                }
            }
        });
    }

    private static boolean download(PPTSaveInfoBean bean) {
        File file = JsonUtil.createPPTFile(titleOf(bean));
        // A missing file or an empty URL fails at once, and the worker then deletes the file by
        // title.
        if (file == null || TextUtils.isEmpty(bean.ppt_url)) return false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(bean.ppt_url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // getContentLengthLong returns -1 when the server sends no length; after the copy, a
            // total of zero or less is replaced with the bytes actually read.
            bean.totalSize = connection.getContentLengthLong();
            bean.downloadSize = 0;
            // Opened with append set to false, so a retry overwrites any earlier partial file;
            // each read moves at most 8192 bytes.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, false)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    bean.downloadSize += len;
                }
            }
            if (bean.totalSize <= 0) bean.totalSize = bean.downloadSize;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * 打开已下载的资料，成功返回空串，否则返回提示
     */
    public static String openPPT(Context context, String title, String type) {
        // The title must be the full composed name. openAndroidFile still shows its own toast if
        // no app can open the file.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PPT_DONWLOAD, title);
        if (!file.exists()) return "资料尚未下载完成";
        OpenFileUtils.openAndroidFile(file.getPath(), context);
        return "";
    }

    /**
     * 删除已下载的资料：数据库中的记录、下载记录与文件
     */
    public static synchronized void deletePPT(ThreadDaoImpl dao, DownloadedBean downloadedBean) {
        // The database row is looked up by downloadedBean.id and then deleted by the url stored in
        // that row.
        if (dao != null && downloadedBean.id != null) {
            LectureInfo info = dao.getThreadsByUrl(downloadedBean.id);
            if (info != null) dao.deleteThread(info.getUrl());
        }
        // downloadedBean.id is matched against ppt_url; if no finished bean matches,
        // downloadedBean.videoId is used as the title instead.
        PPTSaveInfoBean saved = findByUrl(mDownloadedDatas, downloadedBean.id);
        deletePPTedBytitle(saved != null ? titleOf(saved) : downloadedBean.videoId);
    }

    public static synchronized void deletePPTedBytitle(String title) {
        Iterator<PPTSaveInfoBean> iterator = mDownloadedDatas.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with that title, not just the first, before the file is deleted
            // and the lists are saved.
            if (titleOf(iterator.next()).equals(title)) iterator.remove();
        }
        JsonUtil.deletePPTFile(title);
        save();
    }
}
