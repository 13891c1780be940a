/*
 * Response entity for one subject in the question bank: its id and name, two counts, and a list of
 * QuestionMenuEntity chapters.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.QuestionMenuEntity;

import java.util.List;

/**
 * 题库目录的一个科目及其章节
 */
public class QuestionMenuListResponse extends BaseResponseEntity {
    private int sid;
    private String sname;
    /**
     * record_num and question_num are independent ints; nothing here keeps record_num at or below
     * question_num.
     */
    private int record_num;
    private int question_num;
    /**
     * Null until setList is called, so callers check for null before iterating.
     */
    private List<QuestionMenuEntity> list;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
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
