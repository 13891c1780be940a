/*
 * Mutable data holder for one question, filled field by field through setters or by the fastjson
 * or Gson libraries whose annotations it carries. It keeps the question text, its options, the
 * answer list, the user's choices and an explanation, and has no logic of its own.
 */
package com.torbetro.hpx.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 测评试卷中的一道题
 */
public class ExamQuestionEntity {
    /**
     * Numeric fields default to 0 when absent, which cannot be told apart from an explicit 0.
     */
    private int qid;
    private int qtype;
    private String qtype_name;
    /**
     * class is a Java keyword, so the field is named classX and both annotations map it back to
     * the JSON key "class", one for fastjson and one for Gson; a rename must keep both in step.
     */
    @JSONField(name = "class")
    @SerializedName("class")
    private int classX;
    private int type;
    private int q_score;
    private String qtitle;
    /**
     * The three string lists stay null when never set, so iterate only after a null check; being
     * lists, answer and user_select can each hold more than one entry.
     */
    private List<String> options;
    private List<String> answer;
    private List<String> user_select;
    private String analy;
    private String mname;
    private List<String> rname;
    private int diffs;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public String getQtype_name() {
        return qtype_name;
    }

    public void setQtype_name(String qtype_name) {
        this.qtype_name = qtype_name;
    }

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQ_score() {
        return q_score;
    }

    public void setQ_score(int q_score) {
        this.q_score = q_score;
    }

    public String getQtitle() {
        return qtitle;
    }

    public void setQtitle(String qtitle) {
        this.qtitle = qtitle;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<String> getUser_select() {
        return user_select;
    }

    public void setUser_select(List<String> user_select) {
        this.user_select = user_select;
    }

    public String getAnaly() {
        return analy;
    }

    public void setAnaly(String analy) {
        this.analy = analy;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public List<String> getRname() {
        return rname;
    }

    public void setRname(List<String> rname) {
        this.rname = rname;
    }

    public int getDiffs() {
        return diffs;
    }

    public void setDiffs(int diffs) {
        this.diffs = diffs;
    }
}
