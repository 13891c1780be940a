/*
 * Opens the local SQLite database and builds its four tables: download records, upload records,
 * saved playback positions and lecture records. A fresh install gets the current layout straight
 * from onCreate. A database stored at an older version goes through onUpgrade instead. Its steps
 * are chosen by oldVersion and run top to bottom, so later steps work on the tables that earlier
 * ones produce. Column names for the lecture table come from LectureConstaints, which the lecture
 * DAO also uses to read rows by name.
 */
package com.torbetro.hpx.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbetro.hpx.SQL.lecture.LectureConstaints;

public class DBHelper extends SQLiteOpenHelper{

	private static final String SQL_NAME = "demo";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the version stored on the
	 * device.
	 */
	private static final int SQL_VERSION = 7;
	
	public DBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, SQL_NAME, factory, SQL_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite gives any declared type that contains CHAR, such as VERCHAR here, text affinity.
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo"
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, videoId VERCHAR, owner VERCHAR, groupId VERCHAR, chid VERCHAR, title VERCHAR, groupName VERCHAR,"
				+ " progress INTEGER, progressText VERCHAR, status INTEGER, createTime DATETIME, fontBreakFileStr BLOB, isBroken INTEGER, whereDownloaded INTEGER"
				+ ", definition INTEGER, start INTEGER default 0, end INTEGER default 0, downloadMode INTEGER default 1)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS uploadinfo"
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, uploadId VERCHAR, status INTEGER, progress INTEGER, progressText VERCHAR, videoId VERCHAR, title VERCHAR"
				+ ", tags VERCHAR, description VERCHAR, categoryId VERCHAR, filePath VERCHAR, fileName VERCHAR, fileByteSize VERCHAR, md5 VERCHAR, uploadServer VERCHAR"
				+ ", serviceType VERCHAR, priority VERCHAR, encodeType VERCHAR, uploadOrResume VERCHAR, createTime DATETIME)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS videoposition"
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, videoId VERCHAR, position INTEGER, total INTEGER)");
		
		// Dropping first means the create below always builds this exact column set rather than
		// keeping an older one.
		db.execSQL("drop table if exists " + LectureConstaints.TABLE_NAME);
		db.execSQL("create table if not exists " + LectureConstaints.TABLE_NAME 
				+ "(" + LectureConstaints.ID + " integer," 
				+ LectureConstaints.THREAD_ID + " text," 
				+ LectureConstaints.URL + " text," 
				+ LectureConstaints.FILE_LENGTH + " integer," 
				+ LectureConstaints.FILE_PATH + " text," 
				+ LectureConstaints.STATE + " integer," 
				+ LectureConstaints.TITLE + " text," 
				+ LectureConstaints.COURSE_ID + " text," 
				+ LectureConstaints.OWNER + " text,"
				+ LectureConstaints.COURSE_NAME + " text,"
				+ LectureConstaints.TYPE + " text,"
				+ LectureConstaints.LECTURE_ID + " text)"
		);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 4) {
			// The rename keeps the old rows so they can be copied into the rebuilt table below.
			db.execSQL("Alter table downloadinfo rename to temp_downloadinfo");
			db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo"
					+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, videoId VERCHAR, groupId VERCHAR, chid VERCHAR, title VERCHAR, groupName VERCHAR,"
					+ " progress INTEGER, progressText VERCHAR, status INTEGER, createTime DATETIME, fontBreakFileStr BLOB, isBroken INTEGER, whereDownloaded INTEGER"
					+ ", definition INTEGER, start INTEGER default 0, end INTEGER default 0, downloadMode INTEGER default 1)");
			
			db.execSQL("drop table if exists " + LectureConstaints.TABLE_NAME);
			db.execSQL("create table if not exists " + LectureConstaints.TABLE_NAME 
					+ "(" + LectureConstaints.ID + " integer," 
					+ LectureConstaints.THREAD_ID + " text," 
					+ LectureConstaints.URL + " text," 
					+ LectureConstaints.FILE_LENGTH + " integer," 
					+ LectureConstaints.FILE_PATH + " text," 
					+ LectureConstaints.STATE + " integer," 
					+ LectureConstaints.TITLE + " text," 
					+ LectureConstaints.COURSE_ID + " text," 
					+ LectureConstaints.COURSE_NAME + " text,"
					+ LectureConstaints.TYPE + " text,"
					+ LectureConstaints.LECTURE_ID + " text)"
			);
			
			try {
				// Only the listed columns are copied, so start and end come out as 0 and
				// downloadMode as 1 from their defaults. A failure here is only logged, so the
				// drop below still runs.
				db.execSQL("INSERT INTO downloadinfo(videoId,groupId,chid,title,groupName,progress,progressText,status,createTime,fontBreakFileStr,isBroken,whereDownloaded,definition)"
						+ " SELECT videoId,groupId,chid,title,groupName,progress,progressText,status,createTime,fontBreakFileStr,isBroken,whereDownloaded,definition"
						+ " FROM  temp_downloadinfo ");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			db.execSQL("DROP TABLE temp_downloadinfo");
		}
		
		// Databases below version 4 reach this step after the rebuild above, which leaves
		// videoposition as it was.
		if (oldVersion < 6) {
			db.execSQL("ALTER TABLE videoposition ADD COLUMN total INTEGER");
		}
		
		// Only a database stored at exactly version 4 gets lectureId here; older ones already have
		// it from the rebuild in the first branch.
		if (oldVersion == 4) {
			db.execSQL("ALTER TABLE " + LectureConstaints.TABLE_NAME + " ADD COLUMN " + LectureConstaints.LECTURE_ID + " text");
		}
		
		// With the version at 7, every upgrade runs this step. It adds the owner column that both
		// rebuilds above leave out.
		if (oldVersion < 8) {
			db.execSQL("ALTER TABLE downloadinfo ADD COLUMN " + LectureConstaints.OWNER + " VERCHAR");
			db.execSQL("ALTER TABLE " + LectureConstaints.TABLE_NAME + " ADD COLUMN " + LectureConstaints.OWNER + " text");
		}
	}

}
