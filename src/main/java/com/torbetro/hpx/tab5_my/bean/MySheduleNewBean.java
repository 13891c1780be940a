/*
 * Holds one class's schedule: the class name as a string and its list of CourseInfo entries. Each
 * entry has start and end times, a teacher and two separate comment strings. All fields are plain
 * values with getters and setters, and nothing checks their formats or nulls.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.util.List;

/**
 * 课程表：一个班级（classInfo 为班级名）及其课程
 */
public class MySheduleNewBean {
    /**
     * Despite the nested ClassInfo type, this field holds the class name as a plain string.
     */
    private String classInfo;
    private List<CourseInfo> courseInfo;

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public List<CourseInfo> getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(List<CourseInfo> courseInfo) {
        this.courseInfo = courseInfo;
    }

    /**
     * Has no members; MySheduleBean.ClassInfo extends it unchanged.
     */
    public static class ClassInfo {
    }

    public static class CourseInfo {
        private String timeStart;
        private String timeEnd;
        private String teacher;
        private String comment;
        private String comment_app;

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getComment_app() {
            return comment_app;
        }

        public void setComment_app(String comment_app) {
            this.comment_app = comment_app;
        }
    }
}
