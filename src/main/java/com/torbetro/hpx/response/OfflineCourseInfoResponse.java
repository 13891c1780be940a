/*
 * Response entity with the full details of one offline class: names, two time ranges, addresses,
 * teacher and three progress statuses kept as strings.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 线下课详情；各 status 为 "0" 表示未完成
 */
public class OfflineCourseInfoResponse extends BaseResponseEntity {
    private int id;
    private String name;
    private String class_name;
    /**
     * class_time_from and class_time_to are display strings, separate from the numeric start_time
     * and end_time below.
     */
    private String class_time_from;
    private String class_time_to;
    /**
     * start_time and end_time are longs whose unit is not fixed by this class; both read 0 when
     * unset.
     */
    private long start_time;
    private long end_time;
    /**
     * address and detailed_address are two separate strings, so a screen can show a short and a
     * full form.
     */
    private String address;
    private String detailed_address;
    /**
     * The teacher id is a String, unlike the int id of the class itself.
     */
    private String teacher_id;
    private String teacher_name;
    /**
     * These three statuses are Strings, so a check against "0" must use equals rather than ==, and
     * a null status equals neither "0" nor any other value.
     */
    private String signin_status;
    private String signout_status;
    private String comment_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_time_from() {
        return class_time_from;
    }

    public void setClass_time_from(String class_time_from) {
        this.class_time_from = class_time_from;
    }

    public String getClass_time_to() {
        return class_time_to;
    }

    public void setClass_time_to(String class_time_to) {
        this.class_time_to = class_time_to;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSignin_status() {
        return signin_status;
    }

    public void setSignin_status(String signin_status) {
        this.signin_status = signin_status;
    }

    public String getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(String signout_status) {
        this.signout_status = signout_status;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }
}
