/*
 * Keeps CC video download records in a title-keyed LinkedHashMap, mirrored in the downloadinfo
 * table, and stores playback positions in the videoposition table. init loads every row into the
 * map once, in id order. Later reads come only from the map, while each write changes the map and
 * the table together. db() calls init lazily with the application context, so any public method
 * can be the first call. Every method that touches helper or the map is synchronized on the class.
 */
package com.torbetro.hpx.SQL.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbetro.hpx.SQL.DBHelper;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CC 视频的下载记录（downloadinfo 表，以 title 为键）和播放位置（videoposition 表）
 */
public class DataSet {
    /**
     * Null until init runs; once it is set, init returns early, so the rows are loaded only once.
     */
    private static DBHelper helper;
    /**
     * Order follows the id order from init, then the order of later new titles. When a title
     * appears twice in the table, the last row's data is kept at the first row's position.
     */
    private static final Map<String, DownloadInfo> downloadInfoMap = new LinkedHashMap<>();

    public static synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        // The application context is used so that the static helper doesn't hold on to an
        // Activity.
        helper = new DBHelper(context.getApplicationContext(), null);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from downloadinfo order by id", null);
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            info.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
            info.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
            info.setChid(cursor.getString(cursor.getColumnIndex("chid")));
            info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            info.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
            info.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
            info.setProgressText(cursor.getString(cursor.getColumnIndex("progressText")));
            info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            info.setCreateTime(new Date(cursor.getLong(cursor.getColumnIndex("createTime"))));
            info.setFontBreakFileStr(cursor.getBlob(cursor.getColumnIndex("fontBreakFileStr")));
            info.setIsBroken(cursor.getInt(cursor.getColumnIndex("isBroken")));
            info.setWhereDownloaded(cursor.getInt(cursor.getColumnIndex("whereDownloaded")));
            info.setDefinition(cursor.getInt(cursor.getColumnIndex("definition")));
            info.setStart(cursor.getLong(cursor.getColumnIndex("start")));
            info.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
            info.setDownloadMode(cursor.getInt(cursor.getColumnIndex("downloadMode")));
            downloadInfoMap.put(info.getTitle(), info);
        }
        cursor.close();
    }

    private static SQLiteDatabase db() {
        if (helper == null) {
            init(MApplication.context);
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("videoId", info.getVideoId());
        values.put("groupId", info.getGroupId());
        values.put("chid", info.getChid());
        values.put("title", info.getTitle());
        values.put("groupName", info.getGroupName());
        values.put("progress", info.getProgress());
        values.put("progressText", info.getProgressText());
        values.put("status", info.getStatus());
        // A missing create time is stored as 0, which init reads back as the epoch date, not null.
        values.put("createTime", info.getCreateTime() == null ? 0 : info.getCreateTime().getTime());
        values.put("fontBreakFileStr", info.getFontBreakFileStr());
        values.put("isBroken", info.getIsBroken());
        values.put("whereDownloaded", info.getWhereDownloaded());
        values.put("definition", info.getDefinition());
        values.put("start", info.getStart());
        values.put("end", info.getEnd());
        values.put("downloadMode", info.getDownloadMode());
        return values;
    }

    public static synchronized List<DownloadInfo> getDownloadInfos() {
        // Called only to make sure the map is loaded; the returned database is unused.
        db();
        // The list is a copy, so callers can't change which entries the map holds. The
        // DownloadInfo objects are shared, so edits to them reach the map.
        return new ArrayList<>(downloadInfoMap.values());
    }

    public static synchronized DownloadInfo getDownloadInfo(String title) {
        db();
        return downloadInfoMap.get(title);
    }

    public static synchronized boolean hasDownloadInfo(String title) {
        db();
        return downloadInfoMap.containsKey(title);
    }

    public static synchronized void addDownloadInfo(DownloadInfo info) {
        SQLiteDatabase db = db();
        // Deleting first keeps a single row per title when a record is added again.
        if (downloadInfoMap.containsKey(info.getTitle())) {
            db.delete("downloadinfo", "title = ?", new String[]{info.getTitle()});
        }
        downloadInfoMap.put(info.getTitle(), info);
        db.insert("downloadinfo", null, values(info));
    }

    public static synchronized void updateDownloadInfo(DownloadInfo info) {
        SQLiteDatabase db = db();
        downloadInfoMap.put(info.getTitle(), info);
        // Updates first and inserts only when no row matched, so a title missing from the table
        // gains its row.
        if (db.update("downloadinfo", values(info), "title = ?", new String[]{info.getTitle()}) == 0) {
            db.insert("downloadinfo", null, values(info));
        }
    }

    /**
     * 按 title 删除；没有该 title 时删除 videoId 相同的记录
     */
    public static synchronized void removeDownloadInfo(String key) {
        SQLiteDatabase db = db();
        // A title match removes that one entry and its rows. Otherwise the key is taken as a
        // videoId, and every matching entry and row is removed.
        if (downloadInfoMap.remove(key) != null) {
            db.delete("downloadinfo", "title = ?", new String[]{key});
            return;
        }
        Iterator<DownloadInfo> iterator = downloadInfoMap.values().iterator();
        while (iterator.hasNext()) {
            // iterator.next() runs on every pass even when the key is null, so the loop always
            // advances.
            if (key != null && key.equals(iterator.next().getVideoId())) {
                iterator.remove();
            }
        }
        db.delete("downloadinfo", "videoId = ?", new String[]{key});
    }

    /**
     * 课程名对应的某一清晰度（title 为 "课程名-清晰度"）的视频文件是否还在
     */
    public static synchronized boolean isexitVideo_CC(String name) {
        db();
        for (String title : downloadInfoMap.keySet()) {
            // Example: name "Java" matches the titles "Java-1" and "Java-高清" but not "JavaEE-1";
            // the first match whose file exists returns true.
            if (title != null && title.startsWith(name + "-") && DownloadController.isVideoFileExist(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把内存中的下载记录（含进度）整体写回数据库
     */
    public static synchronized void saveDownloadData() {
        SQLiteDatabase db = db();
        // The delete and all the inserts run in one transaction, so a failure rolls back to the
        // old rows instead of leaving the table empty.
        db.beginTransaction();
        try {
            db.delete("downloadinfo", null, null);
            for (DownloadInfo info : downloadInfoMap.values()) {
                db.insert("downloadinfo", null, values(info));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 上传记录不在本类中保存，没有需要写回的数据
     */
    public static void saveUploadData() {
    }

    public static synchronized int getVideoPosition(String videoId) {
        Cursor cursor = db().rawQuery("select position from videoposition where videoId = ?", new String[]{videoId});
        int position = 0;
        // If several rows exist for one videoId, the last row returned is used; with no row the
        // result is 0.
        if (cursor.moveToLast()) {
            position = cursor.getInt(0);
        }
        cursor.close();
        return position;
    }

    public static synchronized void insertVideoPosition(String videoId, int position) {
        ContentValues values = new ContentValues();
        values.put("videoId", videoId);
        values.put("position", position);
        // Adds a new row without checking whether this videoId already has one.
        db().insert("videoposition", null, values);
    }

    public static synchronized void updateVideoPosition(String videoId, int position) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        // Changes every row for the videoId. With no row it changes nothing, so a position must be
        // inserted first.
        db().update("videoposition", values, "videoId = ?", new String[]{videoId});
    }
}
