/*
 * Holds the numeric status of a class-change application and its message text, through plain
 * getters and setters.
 */
package com.torbetro.hpx.bean.personal;

/**
 * 申请换班的状态与提示
 */
public class ApplyChangeClassStatusResultBean {
    /**
     * An int, so it reads 0 until it is set.
     */
    private int class_status;
    private String class_status_mes;

    public int getClass_status() {
        return class_status;
    }

    public void setClass_status(int class_status) {
        this.class_status = class_status;
    }

    public String getClass_status_mes() {
        return class_status_mes;
    }

    public void setClass_status_mes(String class_status_mes) {
        this.class_status_mes = class_status_mes;
    }
}
