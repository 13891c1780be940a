/*
 * Holds a title and an int icon, both set only in the constructor and read through getters.
 */
package com.torbetro.hpx.bean;

/**
 * 试卷分类列表的一项：标题与图标
 */
public class PaperClassItemBean {
    private String title;
    private int icon;

    public PaperClassItemBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
