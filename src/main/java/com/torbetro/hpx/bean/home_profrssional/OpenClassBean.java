/*
 * Holds an open class's img, title, teacher and time, fixed by the constructor and read through
 * getters only. img is an int while the other three are strings.
 */
package com.torbetro.hpx.bean.home_profrssional;

/**
 * 公开课列表的一项
 */
public class OpenClassBean {
    private int img;
    private String title;
    private String teacher;
    private String time;

    public OpenClassBean(int img, String title, String teacher, String time) {
        this.img = img;
        this.title = title;
        this.teacher = teacher;
        this.time = time;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTime() {
        return time;
    }
}
