/*
 * Holds one download record with a getter and setter for each private field, so a caller can build
 * it through either constructor and then fill in or update the rest. The two constructors fill
 * different subsets. One sets videoId, title, status, createTime and the start/end pair. The other
 * sets groupId, chid, groupName, the progress fields, definition and whereDownloaded. Every field
 * a constructor leaves out stays at its Java default.
 */
package com.torbetro.hpx.bean;

import java.util.Date;

/**
 * CC 视频下载记录（downloadinfo 表的一行），以 title 区分；status：100 等待，200 下载中，300 暂停，400 已完成
 */
public class DownloadInfo {
    private String videoId;
    private String groupId;
    private String chid;
    private String groupName;
    private String title;
    private int progress;
    private String progressText;
    private int status;
    private Date createTime;
    /**
     * The setter stores the array reference as passed and the getter returns that same array, so a
     * change made through either side shows in this record.
     */
    private byte[] fontBreakFileStr;
    private int isBroken;
    private int whereDownloaded;
    private int definition;
    /**
     * start and end are longs that default to 0; only the six-argument constructor or their
     * setters assign them.
     */
    private long start;
    private long end;
    /**
     * downloadMode starts at 1 in every constructor, because the initializer runs before each
     * constructor body and no constructor assigns it.
     */
    private int downloadMode = 1;
    /**
     * vedioType is public with no accessors, so it is read and written directly and stays null
     * until assigned.
     */
    public String vedioType;

    /**
     * Leaves every field at its default except downloadMode, which is 1.
     */
    public DownloadInfo() {
    }

    public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime) {
        this.videoId = videoId;
        this.title = title;
        this.status = status;
        this.start = start;
        this.end = end;
        this.createTime = createTime;
    }

    /**
     * Leaves start, end, isBroken, fontBreakFileStr and vedioType at their defaults.
     */
    public DownloadInfo(String groupId, String chid, String groupName, String videoId, String title, int progress,
                        String progressText, int status, Date createTime, int definition, int whereDownloaded) {
        this.groupId = groupId;
        this.chid = chid;
        this.groupName = groupName;
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        this.definition = definition;
        this.whereDownloaded = whereDownloaded;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public byte[] getFontBreakFileStr() {
        return fontBreakFileStr;
    }

    public void setFontBreakFileStr(byte[] fontBreakFileStr) {
        this.fontBreakFileStr = fontBreakFileStr;
    }

    public int getIsBroken() {
        return isBroken;
    }

    public void setIsBroken(int isBroken) {
        this.isBroken = isBroken;
    }

    public int getWhereDownloaded() {
        return whereDownloaded;
    }

    public void setWhereDownloaded(int whereDownloaded) {
        this.whereDownloaded = whereDownloaded;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }
}
