/*
 * Holds the account's mobile number, its verification status text and the rejection reason, all as
 * strings. Unlike the two profile beans beside it, it is not Serializable.
 */
package com.torbetro.hpx.tab5_my.bean;

/**
 * 帐号信息：手机号与认证状态（authinfo 为状态文字，审核失败时 no_pass_info 为原因）
 */
public class ObtainUserInformationBean {
    private String mobile;
    private String authinfo;
    private String no_pass_info;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthinfo() {
        return authinfo;
    }

    public void setAuthinfo(String authinfo) {
        this.authinfo = authinfo;
    }

    public String getNo_pass_info() {
        return no_pass_info;
    }

    public void setNo_pass_info(String no_pass_info) {
        this.no_pass_info = no_pass_info;
    }
}
