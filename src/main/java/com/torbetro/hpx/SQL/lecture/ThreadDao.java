/*
 * Declares the stored lecture-record operations, most keyed by url and thread id; ThreadDaoImpl
 * implements them over SQLite.
 */
package com.torbetro.hpx.SQL.lecture;

import java.util.List;

public interface ThreadDao {
	public void insertThread(LectureInfo info);

	public void deleteThread(String url,String thread_id);
	
	public void updateThread(String url, String thread_id,int state);
	
	public LectureInfo getThreadsByUrl(String url);
	
	public List<LectureInfo> getAllThreads();
	
	public List<LectureInfo> getAllContinueThreads();
	
	public boolean isExists(String url,String thread_id);
}
