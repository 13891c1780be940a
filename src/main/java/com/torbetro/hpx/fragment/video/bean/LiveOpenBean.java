/*
 * Live-listing record built on BaseEditBean that keeps its values only as public fields, with no
 * accessors of its own, and prints all of them through toString. Most values are Strings;
 * showOrderButton is a boolean and is_bjy an int, so they hold false and 0 until assigned.
 */
package com.torbetro.hpx.fragment.video.bean;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

public class LiveOpenBean extends BaseEditBean{

    public String classes;
    public String id;
    public String livename;
    public String livetype;
    public String createtime;
    public String liveteacher;
    public String livethumb;
    public String livetime;
    public String start_time;
    public String stop_time;
    public String is_top;
    public String types;
    public String typeid;
    public String classid;
    /**
     * isbespoke starts as an empty string rather than null, so string calls on it do not throw
     * before it is assigned; every other String field here starts as null.
     */
    public String isbespoke = "";
    public String desc;
    public String playurl;
    public String livepass;
    public String  livearea;
    public String sdkid;
    public String liveid;
    public boolean showOrderButton;

    public int is_bjy;
    public String invite_code;

    @Override
    public String toString() {
        // showOrderButton and is_bjy are appended unquoted because they are primitives, while a
        // null String prints as 'null'.
        return "LiveOpenBean{" +
                "classes='" + classes + '\'' +
                ", id='" + id + '\'' +
                ", livename='" + livename + '\'' +
                ", livetype='" + livetype + '\'' +
                ", createtime='" + createtime + '\'' +
                ", liveteacher='" + liveteacher + '\'' +
                ", livethumb='" + livethumb + '\'' +
                ", livetime='" + livetime + '\'' +
                ", start_time='" + start_time + '\'' +
                ", stop_time='" + stop_time + '\'' +
                ", is_top='" + is_top + '\'' +
                ", types='" + types + '\'' +
                ", typeid='" + typeid + '\'' +
                ", classid='" + classid + '\'' +
                ", isbespoke='" + isbespoke + '\'' +
                ", desc='" + desc + '\'' +
                ", playurl='" + playurl + '\'' +
                ", livepass='" + livepass + '\'' +
                ", livearea='" + livearea + '\'' +
                ", sdkid='" + sdkid + '\'' +
                ", liveid='" + liveid + '\'' +
                ", showOrderButton=" + showOrderButton +
                ", is_bjy=" + is_bjy +
                ", invite_code='" + invite_code + '\'' +
                '}';
    }


}
