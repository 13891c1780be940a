package com.torbetro.hpx.bean;

import java.io.Serializable;

public class StudyTestBean implements Serializable {

    /**
     * pid and ptime are Strings; is_anw is an int and reads 0 until assigned.
     */
    public String pid;
    public String ptitle;
    public String ptime;
    //是否考试
    public int is_anw;
}
