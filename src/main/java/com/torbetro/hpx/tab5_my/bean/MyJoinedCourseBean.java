/*
 * Item with edit-mode support that carries only a public course id, set at construction.
 */
package com.torbetro.hpx.tab5_my.bean;

public class MyJoinedCourseBean extends BaseEditBean {

    public String id;

    public MyJoinedCourseBean(String id) {
        this.id = id;
    }
}
