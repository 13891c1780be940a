/*
 * Holds the table and column names of the lecture_info table, shared by the schema code and by the
 * DAO that reads rows back by name.
 */
package com.torbetro.hpx.SQL.lecture;

public class LectureConstaints {

	public static final String TABLE_NAME = "lecture_info";
	/**
	 * Created as a plain integer column; inserts leave it unset.
	 */
	public static final String ID = "_id";
	public static final String THREAD_ID = "thread_id";
	public static final String FILE_LENGTH = "file_length";
	public static final String FILE_PATH = "file_path";
	public static final String STATE = "state";
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String COURSE_ID = "courseId";
	public static final String COURSE_NAME = "courseName";
	public static final String LECTURE_ID = "lectureId";
	public static final String TYPE = "type";
	public static final String OWNER = "owner";
}
