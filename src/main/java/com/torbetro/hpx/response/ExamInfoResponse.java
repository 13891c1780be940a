/*
 * Exam paper details: timing, paper id and name, total and pass scores, and the question list.
 * Every numeric field is an int that defaults to 0, and the list defaults to null. So a reply
 * without questions_list makes getQuestions_list return null, not an empty list.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.ExamQuestionEntity;

import java.util.List;

public class ExamInfoResponse extends BaseResponseEntity {

    private int use_time;
    private int pid;
    private int ptime;
    private String paper_name;
    /**
     * total_score and pass_score are set separately, and nothing here requires pass_score to be at
     * most total_score.
     */
    private int total_score;
    private int pass_score;
    private List<ExamQuestionEntity> questions_list;

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPtime() {
        return ptime;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public List<ExamQuestionEntity> getQuestions_list() {
        return questions_list;
    }

    public void setQuestions_list(List<ExamQuestionEntity> questions_list) {
        this.questions_list = questions_list;
    }


}
