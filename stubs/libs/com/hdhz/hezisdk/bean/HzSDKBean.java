// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.bean): who the user is, which event or spot is meant, and how the SDK's pages look.
package com.hdhz.hezisdk.bean;

import com.hdhz.hezisdk.listener.HzSDKListener;

import java.util.HashMap;

public class HzSDKBean {
    private String event;
    private String positionKey;
    private String userName;
    private String mobile;
    private String invitation;
    private HashMap<String, String> reserveParams;
    private int hzBackIcon;
    private int hzBarBackground;
    private boolean iconAutoTransparent;
    private boolean iconAutoHidden;
    private boolean iconAutoPullOver;
    private HzSDKListener hzSDKListener;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public HashMap<String, String> getReserveParams() {
        return reserveParams;
    }

    public void setReserveParams(HashMap<String, String> reserveParams) {
        this.reserveParams = reserveParams;
    }

    public void setHzBackIcon(int hzBackIcon) {
        this.hzBackIcon = hzBackIcon;
    }

    public void setHzBarBackground(int hzBarBackground) {
        this.hzBarBackground = hzBarBackground;
    }

    public void setIconAutoTransparent(boolean iconAutoTransparent) {
        this.iconAutoTransparent = iconAutoTransparent;
    }

    public void setIconAutoHidden(boolean iconAutoHidden) {
        this.iconAutoHidden = iconAutoHidden;
    }

    public void setIconAutoPullOver(boolean iconAutoPullOver) {
        this.iconAutoPullOver = iconAutoPullOver;
    }

    public HzSDKListener getHzSDKListener() {
        return hzSDKListener;
    }

    public void setHzSDKListener(HzSDKListener hzSDKListener) {
        this.hzSDKListener = hzSDKListener;
    }
}
