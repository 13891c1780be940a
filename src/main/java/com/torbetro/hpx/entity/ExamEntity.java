/*
 * Extends BaseResponseEntity and adds six int and String properties, each with a direct getter and
 * setter. An instance therefore carries whatever BaseResponseEntity defines plus these values.
 */
package com.torbetro.hpx.entity;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class ExamEntity extends BaseResponseEntity {



    private int pid;
    private String ptitle;
    private int question_count;
    /**
     * finish_count and finish are separate fields. The class keeps no rule linking them to each
     * other or to question_count.
     */
    private int finish_count;
    private int finish;
    /**
     * right_rate holds whole numbers only, reads 0 until set, and is not range-checked here.
     */
    private int right_rate;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getRight_rate() {
        return right_rate;
    }

    public void setRight_rate(int right_rate) {
        this.right_rate = right_rate;
    }
}
