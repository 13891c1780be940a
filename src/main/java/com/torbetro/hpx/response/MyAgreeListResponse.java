/*
 * One signed agreement record: ids, the holder's name and id-card text, class, signature image,
 * creation time, check and send status, and the agreement link. Every accessor returns its field
 * as stored except getSend_status. That getter turns both null and the empty string into an empty
 * string, so callers can compare or display it without a null check.
 */
package com.torbetro.hpx.response;

import android.text.TextUtils;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class MyAgreeListResponse extends BaseResponseEntity {

    private int id;
    private int u_id;
    private String name;
    private String idcard;
    private int class_id;
    private String sign_img;
    /**
     * Held as an int, so any value above 2147483647 cannot be stored here.
     */
    private int creat_time;
    /**
     * check_status is an int that reads as 0 when absent, while send_status is a String whose
     * getter guards against null.
     */
    private int check_status;
    private String classes_name;
    private String agree_url;
    private String send_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getSign_img() {
        return sign_img;
    }

    public void setSign_img(String sign_img) {
        this.sign_img = sign_img;
    }

    public int getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(int creat_time) {
        this.creat_time = creat_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getClasses_name() {
        return classes_name;
    }

    public void setClasses_name(String classes_name) {
        this.classes_name = classes_name;
    }

    public String getAgree_url() {
        return agree_url;
    }

    public void setAgree_url(String agree_url) {
        this.agree_url = agree_url;
    }

    public String getSend_status() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a missing
        // send_status and an empty one both return an empty string. Any other value, including a
        // blank such as " ", is returned unchanged.
        if(TextUtils.isEmpty(send_status)){
            return "";
        }
        return send_status;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }
}
