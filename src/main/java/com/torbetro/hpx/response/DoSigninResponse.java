/*
 * Result of a sign-in call: a sign-in time, a sign-out status and time, and an address.
 * signin_time is an int but signout_time is a long, so the two times are held at different widths.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class DoSigninResponse extends BaseResponseEntity {

    private int signin_time;
    private String signout_status;
    private String address;
    /**
     * Held as a long, so a value above 2147483647 still fits here but would not fit in the int
     * signin_time.
     */
    private long signout_time;

    public int getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(int signin_time) {
        this.signin_time = signin_time;
    }

    public String getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(String signout_status) {
        this.signout_status = signout_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(long signout_time) {
        this.signout_time = signout_time;
    }
}
