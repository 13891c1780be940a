/*
 * One day of attendance history: sign-in and sign-out time, status and address. Here the times are
 * Strings and the statuses are ints. DoSigninResponse holds its times as numbers and its sign-out
 * status as a String, so values moving between the two types need converting.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class SignHistoryResponse extends BaseResponseEntity {

    private String date;
    private String signin_address;
    private String signin_time;
    /**
     * Both status ints default to 0 when a reply leaves them out, so an absent status cannot be
     * told apart from a status of 0.
     */
    private int signin_status;
    private String signout_time;
    private int signout_status;
    private String signout_address;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSignin_address() {
        return signin_address;
    }

    public void setSignin_address(String signin_address) {
        this.signin_address = signin_address;
    }

    public String getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(String signin_time) {
        this.signin_time = signin_time;
    }

    public int getSignin_status() {
        return signin_status;
    }

    public void setSignin_status(int signin_status) {
        this.signin_status = signin_status;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public int getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(int signout_status) {
        this.signout_status = signout_status;
    }

    public String getSignout_address() {
        return signout_address;
    }

    public void setSignout_address(String signout_address) {
        this.signout_address = signout_address;
    }
}
