/*
 * Serializable holder for a comment, an advice text and a TestPaperBean, each with a getter and a
 * setter.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 入学测评的评语、建议与推荐试卷
 */
public class HomeCommentFirstResultBean implements Serializable {
    private String comment;
    private String advice;
    /**
     * The paper reference is stored as given; serializing this object with a non-null paper also
     * requires TestPaperBean to be Serializable.
     */
    private TestPaperBean paper;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public TestPaperBean getPaper() {
        return paper;
    }

    public void setPaper(TestPaperBean paper) {
        this.paper = paper;
    }
}
