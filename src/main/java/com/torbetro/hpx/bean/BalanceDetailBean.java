/*
 * Extends BaseEditBean with seven String fields, each exposed both as a public field and through a
 * getter and setter pair, so writes through either path change the same value.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

public class BalanceDetailBean extends BaseEditBean {

    /**
     * Amounts and times here are text; balance is a String even though BalanceOutBean.balance is a
     * double, so comparing the two needs parsing first.
     */
    public String balance;
    public String money;
    public String t_id;
    public String tradetime;
    public String tstatus;
    public String uid;
    public String wyid;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getT_id() {
        return t_id;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTstatus(String tstatus) {
        this.tstatus = tstatus;
    }

    public String getTstatus() {
        return tstatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setWyid(String wyid) {
        this.wyid = wyid;
    }

    public String getWyid() {
        return wyid;
    }
}
