/*
 * Holds a type's tid and tname as strings plus a selected flag, all mutable through plain
 * accessors with no checks.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 考试类型（tid、名称）
 */
public class TypeBean implements Serializable {
    private String tid;
    private String tname;
    /**
     * selected defaults to false and changes only through setSelected.
     */
    private boolean selected;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
