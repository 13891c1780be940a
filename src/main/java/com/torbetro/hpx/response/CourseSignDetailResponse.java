/*
 * Response entity for one day's offline-class sign record: date, times and address as strings,
 * plus separate sign-in and sign-out status and time pairs, reached only through getters and
 * setters.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 线下课当天的签到情况；status 为 0 表示未签
 */
public class CourseSignDetailResponse extends BaseResponseEntity {
    private String date;
    private String begin_time;
    private String finish_time;
    private String address;
    /**
     * An int, so when it is never set it reads 0, which the class comment treats as not signed.
     */
    private int signin_status;
    /**
     * Stored as a long; its unit is not fixed by this class, and it reads 0 when unset.
     */
    private long signin_time;
    /**
     * Tracked apart from signin_status, so a day can show signed in but not signed out.
     */
    private int signout_status;
    private long signout_time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSignin_status() {
        return signin_status;
    }

    public void setSignin_status(int signin_status) {
        this.signin_status = signin_status;
    }

    public long getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(long signin_time) {
        this.signin_time = signin_time;
    }

    public int getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(int signout_status) {
        this.signout_status = signout_status;
    }

    public long getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(long signout_time) {
        this.signout_time = signout_time;
    }
}
