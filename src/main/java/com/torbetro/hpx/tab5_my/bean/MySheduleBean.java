/*
 * Keeps the old schedule type names as empty subclasses that carry MySheduleNewBean's nested
 * fields unchanged.
 */
package com.torbetro.hpx.tab5_my.bean;

/**
 * 旧版课程表，结构同 MySheduleNewBean
 */
public class MySheduleBean {

    public static class ClassInfo extends MySheduleNewBean.ClassInfo {
    }

    public static class CourseInfo extends MySheduleNewBean.CourseInfo {
    }
}
