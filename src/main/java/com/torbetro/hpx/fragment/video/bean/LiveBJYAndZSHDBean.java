/*
 * Plain data holder for one live-session record: nineteen public String fields, each with a getter
 * and setter that read or write the field directly, plus a toString that prints them all. Every
 * value is kept as text, including the flag-like is_public, is_hiddens and is_bjy and the
 * numeric-looking ids and listorder, so callers compare or parse strings rather than ints. The
 * class implements no interface and is not Serializable, unlike LiveNowBean, so it cannot be
 * handed over as a Serializable extra the way that bean is.
 */
package com.torbetro.hpx.fragment.video.bean;

public class LiveBJYAndZSHDBean  {

    /**
     * Fields are public, so code may skip the accessors; the accessors add no checks, so both
     * routes give the same result.
     */
    public String bjy_classid;
    public String id;
    public String livename;
    public String livepass;
    public String createtime;
    public String playurl;
    /**
     * is_public is text, not a boolean, so a caller testing it must compare against the exact
     * string the data carries.
     */
    public String is_public;
    public String shiftid;
    public String liveid;
    public String sdkid;
    public String listorder;
    public String class_id;
    public String livethumb;
    public String old_subject_id;
    public String new_subject_id;
    public String is_hiddens;
    /**
     * is_bjy is a String here, while LiveNowBean and LiveOpenBean hold the same-named value as an
     * int, so moving a record between these beans needs an explicit conversion.
     */
    public String is_bjy;
    public String webpass;
    public String invite_code;

    public String getBjy_classid() {
        return bjy_classid;
    }

    public void setBjy_classid(String bjy_classid) {
        this.bjy_classid = bjy_classid;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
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

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getIs_bjy() {
        return is_bjy;
    }

    public void setIs_bjy(String is_bjy) {
        this.is_bjy = is_bjy;
    }

    public String getIs_hiddens() {
        return is_hiddens;
    }

    public void setIs_hiddens(String is_hiddens) {
        this.is_hiddens = is_hiddens;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public String getLivepass() {
        return livepass;
    }

    public void setLivepass(String livepass) {
        this.livepass = livepass;
    }

    public String getLivethumb() {
        return livethumb;
    }

    public void setLivethumb(String livethumb) {
        this.livethumb = livethumb;
    }

    public String getNew_subject_id() {
        return new_subject_id;
    }

    public void setNew_subject_id(String new_subject_id) {
        this.new_subject_id = new_subject_id;
    }

    public String getOld_subject_id() {
        return old_subject_id;
    }

    public void setOld_subject_id(String old_subject_id) {
        this.old_subject_id = old_subject_id;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getSdkid() {
        return sdkid;
    }

    public void setSdkid(String sdkid) {
        this.sdkid = sdkid;
    }

    /**
     * The setter for shiftid sits after toString; the order of accessors in the file carries no
     * meaning.
     */
    public String getShiftid() {
        return shiftid;
    }

    /**
     * Builds the text by concatenation in field-declaration order, quoting each value; a null
     * field appears as 'null' in quotes, which reads the same as the literal string null. The
     * output includes livepass and webpass.
     */
    @Override
    public String toString() {
        return "LiveBJYAndZSHDBean{" +
                "bjy_classid='" + bjy_classid + '\'' +
                ", id='" + id + '\'' +
                ", livename='" + livename + '\'' +
                ", livepass='" + livepass + '\'' +
                ", createtime='" + createtime + '\'' +
                ", playurl='" + playurl + '\'' +
                ", is_public='" + is_public + '\'' +
                ", shiftid='" + shiftid + '\'' +
                ", liveid='" + liveid + '\'' +
                ", sdkid='" + sdkid + '\'' +
                ", listorder='" + listorder + '\'' +
                ", class_id='" + class_id + '\'' +
                ", livethumb='" + livethumb + '\'' +
                ", old_subject_id='" + old_subject_id + '\'' +
                ", new_subject_id='" + new_subject_id + '\'' +
                ", is_hiddens='" + is_hiddens + '\'' +
                ", is_bjy='" + is_bjy + '\'' +
                ", webpass='" + webpass + '\'' +
                ", invite_code='" + invite_code + '\'' +
                '}';
    }

    public void setShiftid(String shiftid) {
        this.shiftid = shiftid;
    }

    public String getWebpass() {
        return webpass;

    }

    public void setWebpass(String webpass) {
        this.webpass = webpass;
    }
}
