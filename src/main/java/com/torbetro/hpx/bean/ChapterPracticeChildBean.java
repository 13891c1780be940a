/*
 * Holds a set of fields behind getter and setter pairs and turns them into a TestPaperBean through
 * getTestPaperBean. Int fields and the long add_time read 0 when unset, and String fields read
 * null. getTestPaperBean builds a new TestPaperBean on each call from values it reads at that
 * moment, so later setter calls do not alter one that was already returned.
 */
package com.torbetro.hpx.bean;

public class ChapterPracticeChildBean{

    /**
     * add_time is a long, the only one in this class, so it can hold values beyond int range.
     */
    private long add_time;
    /**
     * good_info, nopass_info and pass_info are three separate Strings, and nothing in this class
     * chooses between them.
     */
    private String good_info;
    private int group_id;
    private int is_hidden;
    private int is_remind;
    private int is_vip;
    private String nopass_info;
    private int p_classid;
    private String p_description;
    /**
     * p_id is a String while p_classid, p_typeid and group_id are ints, so they need different
     * comparisons.
     */
    private String p_id;
    private int p_major;
    private String p_people;
    private int p_recommend;
    private int p_special;
    private int p_status;
    private int p_stu_count;
    private String p_thumb;
    /**
     * p_time is public while every other field is private, so it can also be written directly
     * without going through setP_time.
     */
    public String p_time;
    private String p_title;
    private int p_type;
    private int p_typeid;
    private String pass_info;
    /**
     * qualified is passed unchanged, including null, into the TestPaperBean that getTestPaperBean
     * builds.
     */
    private String qualified;
    /**
     * show_analysis is handed straight to the TestPaperBean constructor and is 0 when never set.
     */
    private int show_analysis;
    private String tname;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getGood_info() {
        return good_info;
    }

    public void setGood_info(String good_info) {
        this.good_info = good_info;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getNopass_info() {
        return nopass_info;
    }

    public void setNopass_info(String nopass_info) {
        this.nopass_info = nopass_info;
    }

    public int getP_classid() {
        return p_classid;
    }

    public void setP_classid(int p_classid) {
        this.p_classid = p_classid;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public int getP_major() {
        return p_major;
    }

    public void setP_major(int p_major) {
        this.p_major = p_major;
    }

    public String getP_people() {
        return p_people;
    }

    public void setP_people(String p_people) {
        this.p_people = p_people;
    }

    public int getP_recommend() {
        return p_recommend;
    }

    public void setP_recommend(int p_recommend) {
        this.p_recommend = p_recommend;
    }

    public int getP_special() {
        return p_special;
    }

    public void setP_special(int p_special) {
        this.p_special = p_special;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public int getP_stu_count() {
        return p_stu_count;
    }

    public void setP_stu_count(int p_stu_count) {
        this.p_stu_count = p_stu_count;
    }

    public String getP_thumb() {
        return p_thumb;
    }

    public void setP_thumb(String p_thumb) {
        this.p_thumb = p_thumb;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public int getP_typeid() {
        return p_typeid;
    }

    public void setP_typeid(int p_typeid) {
        this.p_typeid = p_typeid;
    }

    public String getPass_info() {
        return pass_info;
    }

    public void setPass_info(String pass_info) {
        this.pass_info = pass_info;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public int getShow_analysis() {
        return show_analysis;
    }

    public void setShow_analysis(int show_analysis) {
        this.show_analysis = show_analysis;
    }

    /**
     * Arguments follow the constructor's order: p_id, p_title, p_time, show_analysis, tname,
     * qualified. Swapping two String arguments would still compile but put values in the wrong
     * slots, and null fields are passed through as they are.
     */
    public TestPaperBean getTestPaperBean() {
        return new TestPaperBean(p_id, p_title, p_time, show_analysis, tname, qualified);
    }
}
