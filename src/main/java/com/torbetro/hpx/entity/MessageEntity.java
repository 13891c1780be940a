/*
 * Holds the fields of one pushed message as a plain mutable object with getters and setters and no
 * other logic. Unlike the entity in HomePublicCourseInfo, it is not Parcelable, so it cannot be
 * put into a Parcel as is.
 */
package com.torbetro.hpx.entity;

public class MessageEntity {
    private int push_id;
    private String push_title;
    private String push_url;
    private String push_content;
    /**
     * Kept as an int, unlike the long time fields in HomePublicCourseInfo, so values above
     * Integer.MAX_VALUE do not fit here.
     */
    private int push_time;
    private int skip_type;
    private String live_name;
    private String room_id;
    private int custom_id;
    private int skip_classid;
    private int bank_type;
    private int paper_id;
    /**
     * Stored as a String here, while HomePublicCourseInfo keeps live_id as an int. Passing it
     * between the two needs a conversion.
     */
    private String live_id;
    /**
     * tid and cid are public and also have getters and setters, so they can be changed directly
     * without going through setTid or setCid.
     */
    public String tid;
    public String cid;

    public int getPush_id() {
        return push_id;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public int getPush_time() {
        return push_time;
    }

    public void setPush_time(int push_time) {
        this.push_time = push_time;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(int custom_id) {
        this.custom_id = custom_id;
    }

    public int getSkip_classid() {
        return skip_classid;
    }

    public void setSkip_classid(int skip_classid) {
        this.skip_classid = skip_classid;
    }

    public int getBank_type() {
        return bank_type;
    }

    public void setBank_type(int bank_type) {
        this.bank_type = bank_type;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
