/*
 * Carries one download's file data as a Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor write and read the fields in one fixed order, and
 * CREATOR rebuilds instances from that stream. The other members are plain getters and setters.
 */
package com.torbetro.hpx.SQL.lecture;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交给下载服务的文件信息
 */
public class FileInfo implements Parcelable {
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
    /**
     * The ten-argument constructor doesn't set this, so it stays zero unless setWhereDownload is
     * called or a Parcel carries a value.
     */
    private int whereDownload;

    public FileInfo() {
    }

    public FileInfo(String threadId, String url, long fileLength, String filePath, int state, String title,
                    String courseId, String courseName, String type, String lectureId) {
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
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both, or every later value is read from the wrong slot.
     */
    protected FileInfo(Parcel in) {
        threadId = in.readString();
        url = in.readString();
        fileLength = in.readLong();
        filePath = in.readString();
        state = in.readInt();
        title = in.readString();
        courseId = in.readString();
        courseName = in.readString();
        type = in.readString();
        lectureId = in.readString();
        whereDownload = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records them and readString returns null.
        dest.writeString(threadId);
        dest.writeString(url);
        dest.writeLong(fileLength);
        dest.writeString(filePath);
        dest.writeInt(state);
        dest.writeString(title);
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(type);
        dest.writeString(lectureId);
        // whereDownload goes last, matching the final read in the Parcel constructor.
        dest.writeInt(whereDownload);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new FileInfo[size];
        }
    };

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

    public void setWhereDownload(int whereDownload) {
        this.whereDownload = whereDownload;
    }
}
