/*
 * Holds the details of one course as plain mutable properties. Each private field is paired with a
 * getter and setter that read or write it directly, with no checks or conversion. The live and
 * history entries reuse the nested bean types of HomePublicCourseInfo, so this class shares those
 * shapes with that one, and a change there changes what these fields carry. Getter and setter
 * names copy the field names, underscores included, so renaming a field means renaming its
 * accessors too.
 */
package com.torbetro.hpx.entity;

import java.util.List;

public class CourseDetailEntity {

    private String name;
    /**
     * start_time and end_time are long while the other numbers are int, so values beyond the int
     * range fit here. Nothing in the class compares the two or makes end come after start.
     */
    private long start_time;
    private long end_time;
    private String desc;
    private String cover;
    /**
     * lesson_count and price are kept as String rather than numbers, so any caller that needs
     * arithmetic must parse them itself and must handle null or non-numeric text.
     */
    private String lesson_count;
    private String teacher;
    private String course_id;
    /**
     * appointment, living, is_about, is_point and the other int fields read 0 until set, because
     * Java zero-initialises fields. Nothing here limits them to particular values.
     */
    private int appointment;
    private int living;
    private HomePublicCourseInfo.LiveInfoBean live_info;
    private int son_live_id;
    private int order;
    private int is_about;
    private int member_limit;
    private String price;
    /**
     * The list setters store the exact reference passed in, and the getters return that same
     * reference. Changes made through either therefore share one list, and either list may be null
     * if never set.
     */
    private List<String> course_detail;
    private List<HomePublicCourseInfo.HistoryInfoBean> history_info;
    private int appointment_count;
    private int is_point;
    private int live_type;
    private int points;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getIs_point() {
        return is_point;
    }

    public void setIs_point(int is_point) {
        this.is_point = is_point;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(String lesson_count) {
        this.lesson_count = lesson_count;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public List<String> getCourse_detail() {
        return course_detail;
    }

    public void setCourse_detail(List<String> course_detail) {
        this.course_detail = course_detail;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public HomePublicCourseInfo.LiveInfoBean getLive_info() {
        return live_info;
    }

    public void setLive_info(HomePublicCourseInfo.LiveInfoBean live_info) {
        this.live_info = live_info;
    }

    public int getSon_live_id() {
        return son_live_id;
    }

    public void setSon_live_id(int son_live_id) {
        this.son_live_id = son_live_id;
    }


    public List<HomePublicCourseInfo.HistoryInfoBean> getHistory_info() {
        return history_info;
    }

    public void setHistory_info(List<HomePublicCourseInfo.HistoryInfoBean> history_info) {
        this.history_info = history_info;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIs_about() {
        return is_about;
    }

    public void setIs_about(int is_about) {
        this.is_about = is_about;
    }

    public int getMember_limit() {
        return member_limit;
    }

    public void setMember_limit(int member_limit) {
        this.member_limit = member_limit;
    }

    public String getPrice() {
        return price;
    }

    public int getAppointment_count() {
        return appointment_count;
    }

    public void setAppointment_count(int appointment_count) {
        this.appointment_count = appointment_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public class HistoryInfo {

    }
}
