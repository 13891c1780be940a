/*
 * Serializable bean for one live-stream record, made of eleven string fields: a pass, live and
 * record ids, names, a public flag, play and live URLs, a shift id and a channel id. Each field is
 * public and also has a getter and setter, so direct access and the accessors have the same
 * effect.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class LineVedioBean implements Serializable {

    /**
     * The pass is kept as plain text and can be reached both directly and through getLivepass.
     */
    public String livepass;
    public String liveid;
    public String createtime;
    public String id;
    public String en_livename;
    public String livename;
    /**
     * Kept as a string rather than a boolean; this class does not check what values it holds.
     */
    public String is_public;
    public String playurl;
    public String shiftid;
    public String channelid;
    public String liveurl;

    public String getLivepass() {
        return livepass;
    }

    public void setLivepass(String livepass) {
        this.livepass = livepass;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEn_livename() {
        return en_livename;
    }

    public void setEn_livename(String en_livename) {
        this.en_livename = en_livename;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getShiftid() {
        return shiftid;
    }

    public void setShiftid(String shiftid) {
        this.shiftid = shiftid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    @Override
    public String toString() {
        // Prints only the name and live id and leaves out the other nine fields, including
        // livepass and the URLs.
        return "LineVedioBean{" +
                "livename='" + livename + '\'' +
                ", liveid='" + liveid + '\'' +
                '}';
    }
}
