/*
 * Declares an empty public class with no fields or methods.
 */
package com.torbetro.hpx.bean.course;

public class CourseBookBean {
}
