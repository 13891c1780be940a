/*
 * Live-session record that also serves as an ILIVE_BEAN list item: public String fields with plain
 * accessors, plus interface methods that map the record onto a title, image, teacher name, time
 * label and type code. Only getTitle draws on the data, returning livename; the others return
 * fixed values. getType returns 0, against the 1 from LiveTeacherBean, so the two kinds of item
 * can be told apart. The class is Serializable so it can travel as an Intent extra, and
 * LoginGenseeActivity reads it back under the key live_params.
 */
package com.torbetro.hpx.fragment.video.bean;

import com.torbetro.hpx.fragment.video.ILIVE_BEAN;

import java.io.Serializable;

public class LiveNowBean implements Serializable, ILIVE_BEAN {

    public String id;
    public String channelid;
    public String shiftid;
    public String livename;
    public String createtime;
    public String livepass;
    public String webpass;
    public String playurl;
    public String is_public;
    public String liveurl;
    public String livethumb;
    public String liveid;
    public String en_livename;

    public String invite_code;

    /**
     * is_bjy is an int that stays 0 until set, whereas LiveBJYAndZSHDBean keeps it as a String.
     */
    public int is_bjy;

    public String getWebpass() {
        return webpass;
    }

    public void setWebpass(String webpass) {
        this.webpass = webpass;
    }

    public String getLivethumb() {
        return livethumb;
    }

    public void setLivethumb(String livethumb) {
        this.livethumb = livethumb;
    }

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
        // Prints only livename and liveid, so two records that differ in any other field show the
        // same text.
        return "LiveNowBean{" + "livename='" + livename + '\'' + ", liveid='" + liveid + '\'' + '}';
    }

    @Override
    public String getTitle() {
        return livename;
    }

    @Override
    public String getImageUrl() {
        // Always returns an empty string; livethumb is not consulted.
        return "";
    }

    @Override
    public String getTeacherName() {
        return "示例学院讲师";
    }

    @Override
    public String getTime() {
        return "正在直播";
    }

    @Override
    public int getType() {
        // Type code 0, distinct from the 1 that LiveTeacherBean returns.
        return 0;
    }

}
