/*
 * Extends BaseEditBean with a live course's r_id, name, type, thumbnail, time, teacher, types and
 * start and stop times. Each of these is a string with plain accessors and no validation, so any
 * may be null and callers parse times or ids themselves. The inherited BaseEditBean state travels
 * with each instance alongside these fields.
 */
package com.torbetro.hpx.bean.home_profrssional;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

/**
 * 直播课（含提醒）
 */
public class LiveCourseBean extends BaseEditBean {
    private String r_id;
    private String livename;
    /**
     * livetype and types are separate fields, and nothing here keeps them consistent.
     */
    private String livetype;
    private String livethumb;
    /**
     * livetime is stored apart from start_time and stop_time and is not derived from them.
     */
    private String livetime;
    private String liveteacher;
    private String types;
    /**
     * start_time and stop_time are strings, so ordering or a duration needs parsing first, and
     * nothing checks that start precedes stop.
     */
    private String start_time;
    private String stop_time;

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getLivethumb() {
        return livethumb;
    }

    public void setLivethumb(String livethumb) {
        this.livethumb = livethumb;
    }

    public String getLivetime() {
        return livetime;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public String getLiveteacher() {
        return liveteacher;
    }

    public void setLiveteacher(String liveteacher) {
        this.liveteacher = liveteacher;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }
}
