/*
 * Data holder for one lesson in the course history, with a getter and setter for each field. It
 * implements IBJYOnlinePlayInfo by returning v_iscc from getViscc and title from getFileName, so
 * these two fields are what code using that interface sees. v_iscc and bjyplayclassid are public
 * and can be read either directly or through their getters.
 */
package com.torbetro.hpx.video_baijiayun.history;

import com.torbetro.hpx.video_baijiayun.IBJYOnlinePlayInfo;

/**
 * 历史课堂中的一节课；v_iscc：cc、bjy（百家云点播）、bjyback（百家云回放）
 */
public class BJYHistoryCourseChildBean implements IBJYOnlinePlayInfo {
    private String id;
    private String typeid;
    private String title;
    /**
     * Public and also exposed through both getViscc and getV_iscc; all three read this same field.
     */
    public String v_iscc;
    private String playurl;
    private String livedate;
    private String start_time;
    private String stop_time;
    /**
     * Stays 0 when never set.
     */
    private int encrypt;
    /**
     * Stays 0 when never set.
     */
    private long videoId;
    private String token;
    public String bjyplayclassid;
    private String bjyplayback_token;

    @Override
    public String getViscc() {
        return v_iscc;
    }

    @Override
    public String getFileName() {
        // Returns the title, so changing the title also changes the file name given through
        // IBJYOnlinePlayInfo.
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getV_iscc() {
        return v_iscc;
    }

    public void setV_iscc(String v_iscc) {
        this.v_iscc = v_iscc;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getLivedate() {
        return livedate;
    }

    public void setLivedate(String livedate) {
        this.livedate = livedate;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBjyplayclassid() {
        return bjyplayclassid;
    }

    public void setBjyplayclassid(String bjyplayclassid) {
        this.bjyplayclassid = bjyplayclassid;
    }

    public String getBjyplayback_token() {
        return bjyplayback_token;
    }

    public void setBjyplayback_token(String bjyplayback_token) {
        this.bjyplayback_token = bjyplayback_token;
    }
}
