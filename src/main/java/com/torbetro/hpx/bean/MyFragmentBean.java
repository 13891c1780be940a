/*
 * Holds an int imgTopRes, a title and a red-point flag, each with a getter and setter.
 */
package com.torbetro.hpx.bean;

public class MyFragmentBean {
    private int imgTopRes;
    private String title;
    private boolean showRedPoint;

    /**
     * Leaves imgTopRes at 0, title null and showRedPoint false.
     */
    public MyFragmentBean() {
    }

    /**
     * Does not touch showRedPoint, so it stays false until setShowRedPoint is called.
     */
    public MyFragmentBean(int imgTopRes, String title) {
        this.imgTopRes = imgTopRes;
        this.title = title;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public int getImgTopRes() {
        return imgTopRes;
    }

    public void setImgTopRes(int imgTopRes) {
        this.imgTopRes = imgTopRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
