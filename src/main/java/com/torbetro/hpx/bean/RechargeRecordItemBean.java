/*
 * Holds one record made of a boxed Double rmoney, a boxed Long rtime and a pay_type String, each
 * with a getter and a setter.
 */
package com.torbetro.hpx.bean;

public class RechargeRecordItemBean {
    /**
     * Boxed fields may be null, and unboxing a null into a double or long throws
     * NullPointerException.
     */
    private Double rmoney;
    private Long rtime;
    private String pay_type;

    public Double getRmoney() {
        return rmoney;
    }

    public void setRmoney(Double rmoney) {
        this.rmoney = rmoney;
    }

    public Long getRtime() {
        return rtime;
    }

    public void setRtime(Long rtime) {
        this.rtime = rtime;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
