/*
 * Holds five String values describing a device, all set together by the one constructor and then
 * read or replaced through getters and setters. It does not implement Serializable.
 */
package com.torbetro.hpx.bean;

public class DeviceInfo {
    String mobileType;//手机型号
    String mobileId;//手机序列号
    String systemVersion;//手机系统版本
    String brand;//手机品牌
    /**
     * Capitalized field name; setSimOperate can assign it without this. because its parameter
     * simOperate differs in case.
     */
    String SimOperate;

    public String getSimOperate() {
        return SimOperate;
    }

    public void setSimOperate(String simOperate) {
        SimOperate = simOperate;
    }

    /**
     * There is no no-argument constructor, so every instance must be given all five values in this
     * order: type, id, system version, brand, sim operate.
     */
    public DeviceInfo(String mobileType, String mobileId, String systemVersion, String brand,String simOperate) {
        this.mobileType = mobileType;
        this.mobileId = mobileId;
        this.systemVersion = systemVersion;
        this.brand = brand;
        this.SimOperate = simOperate;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
