/*
 * Serializable record tying a ppt_name and ppt_url to a group and a video, with state, timing and
 * size counters.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class PPTSaveInfoBean implements Serializable {


    public String type;
    public String ppt_name;
    public String ppt_url;
    public String GroupId;
    public String GroupName;
    public String videoName;
    public String videoId;
    public long createTime;
    public int downloadState;
    public long startTime;
    public long endTime;
    public long totalSize;
    public long downloadSize;



    public PPTSaveInfoBean() {
    }

    /**
     * Sets nine fields; startTime, endTime, totalSize and downloadSize stay 0 until assigned
     * elsewhere. GroupId and GroupName need no this prefix because their names differ in case from
     * the parameters.
     */
    public PPTSaveInfoBean(String ppt_name, String ppt_url, String groupId, String groupName, String videoName, String videoId, long createTime, int downloadState,String type) {
        this.ppt_name = ppt_name;
        this.ppt_url = ppt_url;
        GroupId = groupId;
        GroupName = groupName;
        this.videoName = videoName;
        this.videoId = videoId;
        this.createTime = createTime;
        this.downloadState = downloadState;
        this.type = type;
    }
}
