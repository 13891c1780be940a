/*
 * Forms a tree in which each chapter holds its sub-chapters in list, typed as this same class, so
 * walking every chapter needs recursion or a stack.
 */
package com.torbetro.hpx.entity;

import java.util.List;

/**
 * 题库目录中的一个章节及其子章节
 */
public class QuestionMenuEntity {
    private int chid;
    private String chname;
    /**
     * The two counts are independent ints that default to 0; nothing here keeps record_num within
     * question_num.
     */
    private int record_num;
    private int question_num;
    /**
     * May be null or empty for a leaf, and recursive code must stop on both.
     */
    private List<QuestionMenuEntity> list;

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public int getRecord_num() {
        return record_num;
    }

    public void setRecord_num(int record_num) {
        this.record_num = record_num;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public List<QuestionMenuEntity> getList() {
        return list;
    }

    public void setList(List<QuestionMenuEntity> list) {
        this.list = list;
    }
}
