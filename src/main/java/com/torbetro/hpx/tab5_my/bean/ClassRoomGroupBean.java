/*
 * Holds a classroom name, a teacher name and an int icon value. All three are fixed at
 * construction and can be replaced through setters.
 */
package com.torbetro.hpx.tab5_my.bean;

public class ClassRoomGroupBean {
    private String class_room_name;
    private String teacher_name;
    /**
     * Held as an int with no range check; its meaning is set by whoever constructs the bean.
     */
    private int icon;

    public ClassRoomGroupBean(String class_room_name, String teacher_name, int icon) {
        this.class_room_name = class_room_name;
        this.teacher_name = teacher_name;
        this.icon = icon;
    }
    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
