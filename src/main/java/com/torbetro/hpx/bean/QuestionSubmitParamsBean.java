/*
 * Submission parameters for a finished paper, built through three chained constructors that each
 * add fields to the previous one. The first sets seven base values, the second adds not-done and
 * wrong counts, and the third adds exam_id_more, order_id and condition. Fields not set by the
 * chosen constructor stay null.
 */
package com.torbetro.hpx.bean;

public class QuestionSubmitParamsBean {

    public String uid;     // 用户id;
    public String pid;     // 试卷id

    public String score;

    public String true_count; // 答对数量;
    public String token;

    public String error_exam; // 选择题答案
    public String use_time;   // 用时;

    public String not_do_count;   // 未答题数量;
    public String error_count;   // 答错题数量;
    public String exam_id_more,order_id,condition;
    /**
     * Base constructor; the other two delegate here first, so this is the single place the seven
     * core fields are assigned.
     */
    public QuestionSubmitParamsBean(String uid, String pid, String score, String true_count, String token, String error_exam, String use_time){
        this.uid=uid;
        this.pid=pid;
        this.score=score;
        this.true_count=true_count;
        this.token=token;
        this.error_exam=error_exam;
        this.use_time=use_time;
    }
    /**
     * Adds the not-done and wrong counts as strings. For example, a 100-question paper with 80
     * right might pass "15" and "5", and no check ties the counts to the total.
     */
    public QuestionSubmitParamsBean(String uid, String pid, String score, String true_count, String token, String error_exam, String use_time,String not_do_count,String error_count){
        this(uid,pid,score,true_count,token,error_exam,use_time);
        this.not_do_count=not_do_count;
        this.error_count=error_count;
    }

    /**
     * Full form: it chains through the nine-argument constructor, then sets the three extra fields
     * declared together on one line.
     */
    public QuestionSubmitParamsBean(String uid, String pid, String score, String true_count, String token, String error_exam, String use_time,String not_do_count,String error_count,String exam_id_more,String order_id,String condition){
        this(uid,pid,score,true_count,token,error_exam,use_time,not_do_count,error_count);
        this.exam_id_more=exam_id_more;
        this.order_id=order_id;
        this.condition=condition;
    }
}
