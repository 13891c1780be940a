/*
 * Plain holder for one attendance's join and leave times. They are kept as strings, and nothing
 * here parses or checks their format.
 */
package com.torbetro.hpx.tab5_my.bean;

/**
 * 一次听课的进入与离开时间（yyyy-MM-dd HH:mm:ss）
 */
public class ChildItemDialogBean {
    private String joinTime;
    private String leaveTime;

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }
}
