/*
 * Carries one record's fields as plain getters and setters, with a nested list of ItemChaperBean
 * entries for its chapters. It extends BaseEditBean, whose state is not touched here. Most
 * identifiers here (chid, class_id, hid, sid, uid, vid, teacher_id) are strings, while
 * ItemChaperBean keeps its chid as an int, so matching a chapter against this record's chid needs
 * a conversion. No setter validates or converts its input.
 */
package com.torbetro.hpx.activity.person;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

import java.util.List;

public class BrowsedVideosRecordBean extends BaseEditBean {

    private long add_time;
    private String chid;
    /**
     * chlistnum and totalchlistnum are strings, so any arithmetic or comparison on them needs
     * parsing first, and a missing value stays null rather than 0.
     */
    private String chlistnum;
    private String is_cc;
    /**
     * Null until set; the getter hands out this same reference, so callers that modify the list
     * modify the record.
     */
    private List<ItemChaperBean> chlist;
    private String class_id;
    /**
     * createtime is int while add_time above is long, so the two hold different ranges.
     */
    private int createtime;
    private String hid;
    private String information;
    private int is_share;
    private String keywords;
    private int listorder;
    private int playcount;
    private int recommend;
    private String s_thumb;
    private String sid;
    private String stitle;
    private String teacher_id;
    private int type_id;
    private String uid;
    private String vid;
    private String totalchlistnum;

    /**
     * is_cc is text, not a boolean, so callers compare its string value and must handle null.
     */
    public String getIs_cc() {
        return is_cc;
    }
    public void setIs_cc(String is_cc) {
        this.is_cc = is_cc;
    }


    public String getChlistnum() {
        return chlistnum;
    }

    public void setChlistnum(String chlistnum) {
        this.chlistnum = chlistnum;
    }

    public String getTotalchlistnum() {
        return totalchlistnum;
    }

    public void setTotalchlistnum(String totalchlistnum) {
        this.totalchlistnum = totalchlistnum;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * Returns the stored list without copying; may be null if setChlist was never called.
     */
    public List<ItemChaperBean> getChlist() {
        return chlist;
    }

    public void setChlist(List<ItemChaperBean> chlist) {
        this.chlist = chlist;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getListorder() {
        return listorder;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getS_thumb() {
        return s_thumb;
    }

    public void setS_thumb(String s_thumb) {
        this.s_thumb = s_thumb;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Dumps fields for logging but leaves out is_cc, chlistnum and totalchlistnum. chlist
        // prints through List.toString, and since ItemChaperBean has no toString of its own, each
        // chapter shows as its class name and hash code.
        return "BrowsedVideosRecordBean{" +
                "add_time=" + add_time +
                ", chid=" + chid +
                ", chlist=" + chlist +
                ", class_id=" + class_id +
                ", createtime=" + createtime +
                ", hid=" + hid +
                ", information='" + information + '\'' +
                ", is_share=" + is_share +
                ", keywords='" + keywords + '\'' +
                ", listorder=" + listorder +
                ", playcount=" + playcount +
                ", recommend=" + recommend +
                ", s_thumb='" + s_thumb + '\'' +
                ", sid=" + sid +
                ", stitle='" + stitle + '\'' +
                ", teacher_id=" + teacher_id +
                ", type_id=" + type_id +
                ", uid=" + uid +
                ", vid=" + vid +
                '}';
    }

    /**
     * An inner (non-static) class, so each instance belongs to an enclosing
     * BrowsedVideosRecordBean and creating one from outside takes an outer instance, as in
     * record.new ItemChaperBean().
     */
    public class ItemChaperBean{

        private int chid;
        private String ctitle;
        /**
         * Held as one string; no splitting or checking happens here.
         */
        private String paths;
        private int rid;

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public int getChid() {
            return chid;
        }

        public void setChid(int chid) {
            this.chid = chid;
        }

        public String getCtitle() {
            return ctitle;
        }

        public void setCtitle(String ctitle) {
            this.ctitle = ctitle;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }
    }
}
