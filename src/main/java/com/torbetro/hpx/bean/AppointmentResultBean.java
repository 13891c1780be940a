/*
 * Holds desc and reserve_image behind plain getters and setters, carrying two of AppointmentBean's
 * fields without extending it.
 */
package com.torbetro.hpx.bean;

public class AppointmentResultBean {
    private String desc;
    private String reserve_image;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReserve_image() {
        return reserve_image;
    }

    public void setReserve_image(String reserve_image) {
        this.reserve_image = reserve_image;
    }
}
