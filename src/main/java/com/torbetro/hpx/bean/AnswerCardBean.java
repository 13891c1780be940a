/*
 * Serializable record of sixteen public String fields with no methods.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 答题卡bean
 */
public class AnswerCardBean implements Serializable {

    public String p_id;
    public String p_thumb;
    public String p_typeid;
    public String p_classid;
    public String p_description;
    public String p_special;
    public String p_title;
    public String p_status;
    /**
     * Even p_people and p_stu_count are text, so callers must parse them before doing any
     * arithmetic.
     */
    public String p_people;
    public String p_stu_count;
    public String p_recommend;
    public String p_type;
    public String p_time;
    public String add_time;
    public String tid;
    public String tname;
}
