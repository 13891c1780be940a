/*
 * Holds one record of six String fields (sphone, name, phone, address, remark and number), each
 * with a getter and a setter.
 */
package com.torbetro.hpx.bean;

public class LogisticsListBean {
    private String sphone;
    private String name;
    private String phone;
    private String address;
    private String remark;
    /**
     * number is a String, so any leading zeros or non-digit characters in it are kept exactly as
     * given.
     */
    private String number;

    public String getSphone() {
        return sphone;
    }

    public void setSphone(String sphone) {
        this.sphone = sphone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
