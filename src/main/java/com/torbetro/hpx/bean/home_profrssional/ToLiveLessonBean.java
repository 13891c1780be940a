/*
 * Holds six display values for one live lesson: five strings and an int icon. The constructor sets
 * all six together, and each can then be read or replaced through its own getter and setter.
 */
package com.torbetro.hpx.bean.home_profrssional;

public class ToLiveLessonBean {
    private String live_time;
    private String live_type_name;
    /**
     * Kept as a plain int; nothing in this class interprets it.
     */
    private int icon;
    private String live_name;
    private String live_type;
    private String teacher;

    /**
     * There is no no-argument constructor, so every instance needs all six values. They are stored
     * as given, nulls included, in parameter order.
     */
    public ToLiveLessonBean(String live_time, String live_type_name, int icon, String live_name, String live_type,String teacher) {
        this.live_time = live_time;
        this.live_type_name = live_type_name;
        this.icon = icon;
        this.live_name = live_name;
        this.live_type = live_type;
        this.teacher = teacher;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getLive_type_name() {
        return live_type_name;
    }

    public void setLive_type_name(String live_type_name) {
        this.live_type_name = live_type_name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
