/*
 * Response entity for one paper's result: id, name, score, pass score and an accuracy value.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 一份试卷的成绩
 */
public class GetGradeResponse extends BaseResponseEntity {
    private int pid;
    private String paper_name;
    /**
     * Both score and pass_score are ints, so callers can compare them directly to decide pass or
     * fail.
     */
    private int score;
    private int pass_score;
    /**
     * Kept as a String, unlike the numeric scores, so any arithmetic on it needs parsing first.
     */
    private String accuracy;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
