/*
 * Pairs a name with a list of MyCoursePlayBean entries; both are public and null until set.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class CourseSecondBean implements Serializable {
    public String name;
    public List<MyCoursePlayBean> history;
}
