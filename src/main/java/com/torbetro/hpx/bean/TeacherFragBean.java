/*
 * Serializable teacher profile with thirteen public string fields, one private int id, and
 * accessors for part of them. Because the string fields are public, the accessors and direct field
 * access touch the same values.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class TeacherFragBean implements Serializable {

    public String avatar;
    public String classid;
    public String goods;
    public String learn_long;
    public String motto;
    public String stu_count;
    public String t_desc;
    public String tid;
    public String time_long;
    public String tname;
    public String typeid;
    /**
     * praise and counts have no accessors, so outside code reads and writes them only as public
     * fields.
     */
    public String praise;
    public String counts;

    /**
     * The only private field, so getId and setId are its only way in from outside the class.
     */
    private int id;

    /**
     * Returns 0, the int default, until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getLearn_long() {
        return learn_long;
    }

    public void setLearn_long(String learn_long) {
        this.learn_long = learn_long;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getStu_count() {
        return stu_count;
    }

    public void setStu_count(String stu_count) {
        this.stu_count = stu_count;
    }

    public String getT_desc() {
        return t_desc;
    }

    public void setT_desc(String t_desc) {
        this.t_desc = t_desc;
    }

    /**
     * tid and tname have setters but no getters, so outside code reads their values through the
     * public fields.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime_long() {
        return time_long;
    }

    public void setTime_long(String time_long) {
        this.time_long = time_long;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
