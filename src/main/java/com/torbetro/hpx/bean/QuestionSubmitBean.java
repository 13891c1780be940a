/*
 * Bundles one paper submission, all as strings: user and paper ids, score, correct count, token,
 * answer string and time used.
 */
package com.torbetro.hpx.bean;

public class QuestionSubmitBean {

    public String uid;
    public String pid;
    public String score;
    public String true_count;
    public String token;
    public String error_exam;
    public String use_time;
    /**
     * Sets all seven fields in one call; arguments are stored as given, so null or unformatted
     * values pass through unchecked.
     */
    public QuestionSubmitBean(String uid,String pid,String score,String true_count,String token,String error_exam,String use_time){
        this.uid=uid;
        this.pid=pid;
        this.score=score;
        this.true_count=true_count;
        this.token=token;
        this.error_exam=error_exam;
        this.use_time=use_time;
    }
}
