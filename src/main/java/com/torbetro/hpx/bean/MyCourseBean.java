/*
 * Pairs a type string fixed at construction with a mutable isChecked flag that starts false.
 */
package com.torbetro.hpx.bean;

public class MyCourseBean {
    public MyCourseBean(String type) {
        this.type = type;
    }

    public String type;

    public boolean isChecked = false;
}
