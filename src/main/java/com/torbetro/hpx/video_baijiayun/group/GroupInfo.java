/*
 * Holds a video id together with its chid, group id and group name. There are no setters, and any
 * of the strings may be null when BJYHelper rebuilds one from a stored record that lacks a field.
 */
package com.torbetro.hpx.video_baijiayun.group;

/**
 * 百家云下载视频所属的章节与课程
 */
public class GroupInfo {
    private String chid;
    private long videoId;
    private String groupId;
    private String groupName;

    public GroupInfo(String chid, long videoId, String groupId, String groupName) {
        this.chid = chid;
        this.videoId = videoId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getChid() {
        return chid;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
