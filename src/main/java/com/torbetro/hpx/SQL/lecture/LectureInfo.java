/*
 * A download record that adds no fields to FileInfo. Its longer constructor also sets
 * whereDownload, which the FileInfo constructor leaves at zero.
 */
package com.torbetro.hpx.SQL.lecture;

/**
 * lecture_info 表中的一条下载记录；state：1 下载中，2 暂停，3 已完成
 */
public class LectureInfo extends FileInfo {

    public LectureInfo() {
    }

    public LectureInfo(String threadId, String url, long fileLength, String filePath, int state, String title,
                       String courseId, String courseName, String type, String lectureId, int whereDownload) {
        super(threadId, url, fileLength, filePath, state, title, courseId, courseName, type, lectureId);
        setWhereDownload(whereDownload);
    }
}
