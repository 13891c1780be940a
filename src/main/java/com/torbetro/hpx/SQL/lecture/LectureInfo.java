package com.torbetro.hpx.SQL.lecture;

/**
 * lecture_info 表中的一条下载记录；state：1 下载中，2 暂停，3 已完成
 */
public class LectureInfo {
    private String threadId;
    private String url;
    private long fileLength;
    private String filePath;
    private int state;
    private String title;
    private String courseId;
    private String courseName;
    private String type;
    private String lectureId;
    private int whereDownload;

    public LectureInfo() {
    }

    public LectureInfo(String threadId, String url, long fileLength, String filePath, int state, String title,
                       String courseId, String courseName, String type, String lectureId, int whereDownload) {
        this.threadId = threadId;
        this.url = url;
        this.fileLength = fileLength;
        this.filePath = filePath;
        this.state = state;
        this.title = title;
        this.courseId = courseId;
        this.courseName = courseName;
        this.type = type;
        this.lectureId = lectureId;
        this.whereDownload = whereDownload;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public int getWhereDownload() {
        return whereDownload;
    }
}
