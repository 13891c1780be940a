/*
 * Data holder for one reply under a study-circle post, with a getter and setter for every field.
 * The two constructors build a reply from display values: name, time, styled text, avatar, major
 * and parent id. They leave id, uid, likes and the plain replyinfo unset. The longer constructor
 * also records the name being replied to.
 */
package com.torbetro.hpx.bean.study_circle;

/**
 * 学习圈帖子的一条回复；parentid 大于 0 时为回复他人
 */
public class ReplyItemBean {
    /**
     * id and uid are boxed Integers, so they stay null until set, while likes and parentid default
     * to 0.
     */
    private Integer id;
    private Integer uid;
    private String uname;
    private String avatar;
    private String major;
    private String replyinfo;
    private long replytime;
    private int likes;
    private int parentid;
    private String to_uname;
    /**
     * Text ready for display, possibly carrying styling spans, kept separate from the plain
     * replyinfo string.
     */
    private CharSequence replyInfoCS;

    public ReplyItemBean() {
    }

    public ReplyItemBean(String uname, long replytime, CharSequence replyInfoCS, String avatar, String major, int parentid) {
        this.uname = uname;
        this.replytime = replytime;
        this.replyInfoCS = replyInfoCS;
        this.avatar = avatar;
        this.major = major;
        this.parentid = parentid;
    }

    public ReplyItemBean(String uname, long replytime, CharSequence replyInfoCS, String avatar, String major, int parentid, String to_uname) {
        // Reuses the six-argument constructor and then adds only to_uname.
        this(uname, replytime, replyInfoCS, avatar, major, parentid);
        this.to_uname = to_uname;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getReplyinfo() {
        return replyinfo;
    }

    public void setReplyinfo(String replyinfo) {
        this.replyinfo = replyinfo;
    }

    public long getReplytime() {
        return replytime;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public void setTo_uname(String to_uname) {
        this.to_uname = to_uname;
    }

    public CharSequence getReplyInfoCS() {
        return replyInfoCS;
    }

    public void setReplyInfoCS(CharSequence replyInfoCS) {
        this.replyInfoCS = replyInfoCS;
    }
}
