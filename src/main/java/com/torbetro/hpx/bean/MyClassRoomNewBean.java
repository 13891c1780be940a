/*
 * Holds one title that is set only in the constructor; with no setter, it never changes
 * afterwards.
 */
package com.torbetro.hpx.bean;

/**
 * 我的课堂列表中的一组（标题为课程名）
 */
public class MyClassRoomNewBean {
    private String title;

    public MyClassRoomNewBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
