/*
 * Serializable record of one answer sheet: paper id and title, time values, error and correct
 * counts, score and condition, built on BaseEditBean. Some fields are private with accessors;
 * others are public and read directly. Every value is a String except p_time, which is an int.
 */
package com.torbetro.hpx.view;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

import java.io.Serializable;

/**
 * 一条答题记录（试卷、得分、用时、对错题数）
 */
public class PaperRecordItemBean extends BaseEditBean implements Serializable {
    private String id;
    public String paperid;
    public String p_title;
    public int p_time;
    public String answer_time;
    public String use_time;
    /**
     * Separate from error_count; getE_count returns only this field.
     */
    private String e_count;
    public String error_count;
    public String true_count;
    public String score;
    public String condition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getE_count() {
        return e_count;
    }

    public void setE_count(String e_count) {
        this.e_count = e_count;
    }
}
