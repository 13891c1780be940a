/*
 * Wraps one untyped list, examid, with a plain getter and setter.
 */
package com.torbetro.hpx.activity.person;

import java.util.List;

public class AnswerRecordDetailErrListBean {
    private List<Object> examid;

    public List<Object> getExamid() {
        return examid;
    }

    public void setExamid(List<Object> examid) {
        this.examid = examid;
    }
}
