/*
 * Stores a watched position and a total length for each video id in one SQLite table, reached
 * through DBHelper, so a video can resume where it stopped. updateProgress only rewrites rows that
 * already hold the id and changes nothing for an unknown id, so a new id has to go through
 * insertLive; isExists tells the two cases apart. The two readers return 0 when no row matches.
 * Every method asks DBHelper for its own database handle on each call, and no handle is kept in a
 * field.
 */
package com.torbetro.hpx.SQL.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbetro.hpx.SQL.DBHelper;

public class VideoProgressManager {
    private DBHelper mHelper = null;
    /**
     * These table and column names are joined into every SQL string below, so renaming one changes
     * all the queries, and the new name must exist in the database DBHelper opens.
     */
    private String tableName = "videoposition";
    private String tag_liveId = "videoId";//视频id
    private String tag_progress = "position";//已观看时间
    private String tag_total = "total";//视频总时长

    public VideoProgressManager(Context context){
        mHelper = new DBHelper(context,null);
    }

    /**
     * 判断是否存在该视频的记录
     *
     * @param videoId  id
     * @return
     */
    public synchronized boolean isExists(String videoId) {
        // videoId is bound as a query parameter, not joined into the text; the record counts as
        // present as soon as the cursor reaches a first matching row.
        SQLiteDatabase database = mHelper.getWritableDatabase();
        Cursor cursor = database
                .rawQuery(
                        "select * from " + tableName + " where "+ tag_liveId + " = ? ",
                        new String[]{videoId});

        if (cursor.moveToNext()) {
            cursor.close();
            database.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取播放进度
     * @param videoId id
     * @return
     */
    public int getVideoProgress(String videoId){
        SQLiteDatabase database = mHelper.getWritableDatabase();
        Cursor cursor = database
                .rawQuery(
                        "select * from " + tableName + " where "+ tag_liveId + " = ?",
                        new String[]{videoId});
        int progress = 0;
        // If several rows share the id, the loop keeps the last row's position. With no row,
        // progress stays 0, so a stored 0 and a missing record look the same to the caller.
        while (cursor.moveToNext()) {
            progress = cursor.getInt(cursor.getColumnIndex(tag_progress));
        }
        cursor.close();
        database.close();
        return progress;
    }

    /**
     * 获取视频总时长
     * @param videoId id
     * @return
     */
    public int getVideoTotal(String videoId){
        SQLiteDatabase database = mHelper.getWritableDatabase();
        Cursor cursor = database
                .rawQuery(
                        "select * from " + tableName + " where "+ tag_liveId + " = ?",
                        new String[]{videoId});
        int tatal = 0;
        // This is the same scan as getVideoProgress but reads the total column, so tatal is again
        // 0 both when no row exists and when 0 was stored.
        while (cursor.moveToNext()) {
            tatal = cursor.getInt(cursor.getColumnIndex(tag_total));
        }
        cursor.close();
        database.close();
        return tatal;
    }

    /**
     * 更新播放进度
     *
     * @param videoId id
     * @param progress
     */
    public void updateProgress(String videoId,int progress,int total){
        SQLiteDatabase database = mHelper.getWritableDatabase();
        // The statement becomes "update videoposition set  position = ? , total = ? where videoId
        // = ?", with progress, total and videoId bound in that order; it changes every row with
        // that id and none if the id is absent.
        database.execSQL("update" + " " + tableName + " " + "set" + "  " + tag_progress
                + " " + "=" + " " + "?"+" , "+tag_total
                + " " + "=" + " " + "?"+ " " + "where" + " " + tag_liveId + " " + "=" + " " + "?", new Object[]{progress,total,videoId});
        database.close();
    }

    /**
     * 新增
     *
     */
    public void insertLive(String liveId, int progress,int total) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        // Binds liveId, progress and total to the three columns in order. Inserting an id that
        // already has a row adds a second row unless the schema forbids it, and the readers then
        // return the last row's values.
        database.execSQL("insert into " + tableName + "(" + tag_liveId + ","
                + tag_progress + "," + tag_total + ")" + " values (?,?,?)", new Object[]{liveId, progress,total});
        database.close();
    }
}
