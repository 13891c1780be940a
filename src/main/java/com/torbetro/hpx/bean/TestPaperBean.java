/*
 * Serializable test-paper descriptor, with mostly string fields plus int flags for analysis, vip
 * and reminder state. It has two constructors: an empty one for filling field by field, and one
 * that sets six display fields and leaves the rest null or 0.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class TestPaperBean implements Serializable {

    public String p_id;
    public String p_title;
    public String p_stu_count;  // 试卷人数
    public String p_thumb;      // 试卷封面
    public String p_type;       // 试卷类型
    public String p_status;
    public String p_recommend;
    public String p_special;
    public String p_typeid;
    public String p_classid;
    public String p_time;       // 考试时间
    public String p_people;
    public String p_description;
    public String add_time;
    public int show_analysis;    // 显示解析

    public int is_vip;
    public int is_vip_f;
    public String tid;
    public String good_info;
    public String tname;
    public String qualified;

    public String nopass_info;
    public String pass_info;

    //是否开启提醒
    public int is_remind;

    public TestPaperBean() {
    }

    /**
     * Sets only id, title, time, show_analysis, tname and qualified. For example, is_vip and
     * is_remind stay 0, and p_type stays null.
     */
    public TestPaperBean(String p_id, String p_title, String p_time, int show_analysis, String tname, String qualified) {
        this.p_id = p_id;
        this.p_title = p_title;
        this.p_time = p_time;
        this.show_analysis = show_analysis;
        this.tname = tname;
        this.qualified = qualified;
    }
}
