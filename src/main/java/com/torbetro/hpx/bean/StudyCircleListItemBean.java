/*
 * Carries one study-circle post as a Serializable value object, so the whole post can go through
 * Java serialization as one unit. Every field is set and read through plain accessors with no
 * validation, so a caller sees exactly what was stored, nulls included.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习圈的一条帖子；asktype：0 普通，1 红包悬赏，2 积分悬赏
 */
public class StudyCircleListItemBean implements Serializable {
    private int id;
    /**
     * uid is a boxed Integer and can be null when unset, unlike id, which defaults to 0; unboxing
     * a null uid into an int throws NullPointerException.
     */
    private Integer uid;
    private String uname;
    private String avatar;
    private String major;
    private String title;
    /**
     * picarr may be null or empty; getPicarr returns the stored list itself, not a copy, so edits
     * through it change this post.
     */
    private List<String> picarr;
    /**
     * createtime is a boxed Long and may be null; nothing here gives its unit.
     */
    private Long createtime;
    private String send_addr;
    private int look_count;
    private int replycounts;
    private int asktype;
    /**
     * money is a float, so amounts with cents are not exact, e.g. 0.1f is stored as about
     * 0.100000001.
     */
    private float money;
    private int score;
    /**
     * adoptid is a boxed Integer and stays null until set, so callers must null-check before
     * unboxing.
     */
    private Integer adoptid;
    private String adoptinfo;
    private int attention;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPicarr() {
        return picarr;
    }

    public void setPicarr(List<String> picarr) {
        this.picarr = picarr;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getSend_addr() {
        return send_addr;
    }

    public void setSend_addr(String send_addr) {
        this.send_addr = send_addr;
    }

    public int getLook_count() {
        return look_count;
    }

    public void setLook_count(int look_count) {
        this.look_count = look_count;
    }

    public int getReplycounts() {
        return replycounts;
    }

    public void setReplycounts(int replycounts) {
        this.replycounts = replycounts;
    }

    public int getAsktype() {
        return asktype;
    }

    public void setAsktype(int asktype) {
        this.asktype = asktype;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Integer getAdoptid() {
        return adoptid;
    }

    public void setAdoptid(Integer adoptid) {
        this.adoptid = adoptid;
    }

    public String getAdoptinfo() {
        return adoptinfo;
    }

    public void setAdoptinfo(String adoptinfo) {
        this.adoptinfo = adoptinfo;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }
}
