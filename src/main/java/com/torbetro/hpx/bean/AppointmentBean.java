/*
 * Holds four String values behind getters and setters; the fields are declared in two places in
 * the class body, which has no effect on behaviour.
 */
package com.torbetro.hpx.bean;

public class AppointmentBean {
    private String desc;
    private String live_name;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * These two fields share names with AppointmentResultBean's desc and reserve_image, but
     * neither class extends the other, so one cannot be assigned to the other and values must be
     * copied field by field.
     */
    private String reserve_image;
    private String room_id;

    public String getReserve_image() {
        return reserve_image;
    }

    public void setReserve_image(String reserve_image) {
        this.reserve_image = reserve_image;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }
}
