/*
 * A withdrawal record holding an amount, user id, status, status time, record id and time. Each
 * field uses a boxed type, so a value that was never set stays null instead of 0. Plain getters
 * and setters expose each field without conversion.
 */
package com.torbetro.hpx.bean;

public class WithdrawRecordItemBean {

    private Double wmoney;
    private Integer uid;
    private Integer wstatus;
    private Integer wstatustime;
    private Integer w_id;
    private Long wtime;

    public Double getWmoney() {
        return wmoney;
    }

    public void setWmoney(Double wmoney) {
        this.wmoney = wmoney;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getWstatus() {
        return wstatus;
    }

    public void setWstatus(Integer wstatus) {
        this.wstatus = wstatus;
    }

    public Integer getWstatustime() {
        return wstatustime;
    }

    public void setWstatustime(Integer wstatustime) {
        this.wstatustime = wstatustime;
    }

    public Integer getW_id() {
        return w_id;
    }

    public void setW_id(Integer w_id) {
        this.w_id = w_id;
    }

    public Long getWtime() {
        return wtime;
    }

    public void setWtime(Long wtime) {
        this.wtime = wtime;
    }

}
