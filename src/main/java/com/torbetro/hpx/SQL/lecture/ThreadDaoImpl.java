/*
 * Keeps lecture records in the lecture_info table through a DBHelper and maps each result row into
 * a LectureInfo, column by column. Writes add a row, change its state or delete rows. Reads select
 * by url, course, state or type. The owner comes from User at the moment each call runs, not from
 * the LectureInfo passed in, so switching users between calls changes which rows later reads
 * return. The lock is this object, so only calls on the same instance are serialized; a second
 * instance has its own helper and its own lock.
 */
package com.torbetro.hpx.SQL.lecture;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torbetro.hpx.SQL.DBHelper;
import com.torbetro.hpx.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens the database, runs one statement and closes it again. Most reads match owner
 * against the logged-in user's id, so a row shows only for the user who was logged in when it was
 * inserted. Every method is synchronized.
 */
public class ThreadDaoImpl implements ThreadDao {

	/**
	 * A null CursorFactory makes queries return the default cursors.
	 */
	private DBHelper mHelper = null; // database Helper

	public ThreadDaoImpl(Context context) {
		mHelper = new DBHelper(context, null);
	}

	/*
	 * 插入信息
	 */
	@Override
	public synchronized void insertThread(LectureInfo info) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// _id is not in the column list, so it stays null. owner is always the current user id and
		// never a value taken from info.
		db.execSQL("insert into lecture_info(thread_id,url,file_length,file_path,state,title,courseId,owner,courseName,type,lectureId) values (?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { info.getThreadId(), info.getUrl(),
						info.getFileLength(), info.getFilePath(),
						info.getState(), info.getTitle(), info.getCourseId(), User.getInstance().getId(), info.getCourseName(), info.getType(), info.getLectureId() });

		db.close();
	}

	/*
	 * 删除单个线程信息
	 */
	@Override
	public synchronized void deleteThread(String url, String thread_id) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Neither url nor thread_id is checked against owner, so matching rows are deleted for
		// every user.
		db.execSQL(
				"delete from lecture_info where thread_id = ? and url = ?",
				new Object[] { thread_id, url });
		db.close();
	}
	
	/**
	 * Removes every row for every owner.
	 */
	public synchronized void clearThread() {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.execSQL("delete from lecture_info", new Object[] {});
		db.close();
	}
	
	/**
	 * Like the other writes, this is synchronized. It deletes every row with this url,
	 * whatever the owner or thread id.
	 */
	public synchronized void deleteThread(String url) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.execSQL("delete from lecture_info where url = ? ", new Object[] { url });
		db.close();
	}

	/*
	 * 更新数据
	 */
	@Override
	public synchronized void updateThread(String url, String thread_id, int state) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Like the delete above, this ignores owner, so the state changes on matching rows of any
		// user.
		db.execSQL(
				"update lecture_info set  state = ? where thread_id = ? and url = ?",
				new Object[] { state, thread_id, url });
		db.close();
	}

	/*
	 * 根据URL查询
	 */
	@Override
	public synchronized LectureInfo getThreadsByUrl(String url) {
		// Reads also open the database writable. Whichever call opens it first on a device makes
		// DBHelper create or upgrade it.
		SQLiteDatabase db = mHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from lecture_info where url = ? and owner = ?",
						new String[] { url, TextUtils.isEmpty(User.getInstance().getId()) ? "" : User.getInstance().getId()});
		LectureInfo info = null;
		// Each row overwrites info, so with several matches the last row read wins, and with no
		// match the method returns null. Unlike the list reads, this one also fills lectureId.
		while (cursor.moveToNext()) {
			info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			info.setLectureId(cursor.getString(cursor.getColumnIndex(LectureConstaints.LECTURE_ID)));
		}
		cursor.close();
		db.close();

		return info;
	}

	/*
	 * 查询所有的线程信息
	 */
	@Override
	public synchronized List<LectureInfo> getAllThreads() {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Unlike getThreadsByUrl, this binds the user id as it is, so the id must not be null.
		// With no match the method returns an empty list, not null.
		Cursor cursor = db.rawQuery("select * from lecture_info where owner = ? ", new String[] {User.getInstance().getId()});
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			// Same column-by-column mapping as getThreadsByUrl, but without lectureId; owner and
			// _id are never copied into the result.
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();

		return list;
	}
	
	/*
	 * 查询所有的带断点线程信息
	 */
	@Override
	public synchronized List<LectureInfo> getAllContinueThreads() {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// State is passed as the text "1". Because the state column has integer affinity, SQLite
		// turns it into the number 1 before comparing, so rows stored with state 1 match.
		Cursor cursor = db.rawQuery("select * from lecture_info where state = ? and owner = ? ", new String[]{"1", User.getInstance().getId()});
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();

		return list;
	}

	@Override
	public synchronized boolean isExists(String url, String thread_id) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from lecture_info where url = ? and thread_id = ? and owner = ? ",
				new String[] { url, thread_id  + "", User.getInstance().getId()});
		// One matching row is enough for true; the cursor and database are closed on both paths
		// before returning.
		if (cursor.moveToNext()) {
			cursor.close();
			db.close();
			return true;
		}
		cursor.close();
		db.close();
		return false;
	}
	
	/**
	 * Unlike the other isExists, this ignores owner, so a row stored for any user makes it return
	 * true.
	 */
	public synchronized boolean isExists(String url) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from lecture_info where url = ? ",
				new String[] { url });
		if (cursor.moveToNext()) {
			cursor.close();
			db.close();
			return true;
		}
		cursor.close();
		db.close();
		return false;
	}
	
	/*
	 * 查询所有的线程信息
	 */
	public synchronized List<LectureInfo> getAllThreads(String courseId,String state, String type) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// All four values must match. State may be given as digits, for example "2", which the
		// integer column compares as the number 2.
		Cursor cursor = db.rawQuery("select * from lecture_info where courseId = ? and state = ? and owner = ? and type = ?", new String[] {courseId, state, User.getInstance().getId(), type});
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();

		return list;
	}
	
	public synchronized List<LectureInfo> getAllThreadsByCourse(String courseId, String state) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Same filter as the four-argument getAllThreads but without type, so rows of every type
		// in the course come back.
		Cursor cursor = db.rawQuery(
				"select * from lecture_info where courseId = ? and state = ? and owner = ?",
				new String[] { courseId, state, User.getInstance().getId() });
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();
		
		return list;
	}
	
	
	/*
	 * 查询所有的线程信息
	 */
	public synchronized List<LectureInfo> getAllThreadsState(String state) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Filters on state alone within the current owner; getAllContinueThreads is this call with
		// state "1".
		Cursor cursor = db.rawQuery("select * from lecture_info where state = ? and owner = ? ", new String[] {state, User.getInstance().getId()});
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();
		
		return list;
	}
	
	public synchronized List<LectureInfo> getAllThreads(String state, String type) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Matches state and type across every course of the current owner.
		Cursor cursor = db.rawQuery("select * from lecture_info where state = ? and type = ? and owner = ? ", new String[] {state, type, User.getInstance().getId()});
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		while (cursor.moveToNext()) {
			LectureInfo info = new LectureInfo();
			info.setThreadId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.THREAD_ID)));
			info.setUrl(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.URL)));
			info.setFileLength(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.FILE_LENGTH)));
			info.setState(cursor.getInt(cursor
					.getColumnIndex(LectureConstaints.STATE)));
			info.setTitle(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TITLE)));
			info.setCourseId(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_ID)));
			info.setCourseName(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.COURSE_NAME)));
			info.setType(cursor.getString(cursor
					.getColumnIndex(LectureConstaints.TYPE)));
			info.setFilePath(cursor.getString(cursor.getColumnIndex(LectureConstaints.FILE_PATH)));
			list.add(info);
		}
		cursor.close();
		db.close();

		return list;
	}

}
