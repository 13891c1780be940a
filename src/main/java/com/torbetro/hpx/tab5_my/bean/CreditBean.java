/*
 * One credit-score record, as rendered by CreditsRecordAdapter. The adapter shows stime as given,
 * puts a sign on score by whether sstatus is "add", and picks a caption from the stype code. It
 * extends BaseEditBean and is Serializable.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;

public class CreditBean extends BaseEditBean implements Serializable {
    /**
     * Kept as text: the adapter joins a sign onto it and never parses it.
     */
    private String score;
    private String stime;
    private String add;
    private String sstatus;
    private String del;
    /**
     * Stored as a string; CreditsRecordAdapter parses it with Integer.parseInt.
     */
    private String stype;//0签到 1采纳 2充值 3发帖扣除

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getSstatus() {
        return sstatus;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
