/*
 * One stage-exam record: private int fields for ids and counts, a long answer_time, an int score
 * and the paper title. Each field has a plain getter and setter.
 */
package com.torbetro.hpx.bean;

public class StageRecordBean {
    private int id; // 阶段考试记录表id
    private int paperid; //试卷id
    private int memid; //用户id
    /**
     * Held separately from the three counts below. For example, 50 questions could be 40 right, 6
     * wrong and 4 empty, but no setter ties these values together.
     */
    private int total_count; // 题目总数
    private int error_count; // 答错题目数量
    private int true_count; // 答对题目数量
    private int empty_count; // 未答题目数量
    private int use_time; // 答题用时
    /**
     * The only long field, so it can hold values above 2,147,483,647, which use_time as an int
     * cannot.
     */
    private long answer_time; // 答题交卷时间
    private int score; // 分数
    private String p_title; // 试卷标题

    /**
     * The getters and setters below pass values straight through with no validation, so negative
     * counts or scores are accepted.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
    }

    public int getTrue_count() {
        return true_count;
    }

    public void setTrue_count(int true_count) {
        this.true_count = true_count;
    }

    public int getEmpty_count() {
        return empty_count;
    }

    public void setEmpty_count(int empty_count) {
        this.empty_count = empty_count;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public long getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(long answer_time) {
        this.answer_time = answer_time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }
}
