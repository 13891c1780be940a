/*
 * Response entity for one search hit: question ids and type, title, options, answers, analysis and
 * related names.
 */
package com.torbetro.hpx.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.util.List;

/**
 * 搜到的一道题
 */
public class SearchQAResponse extends BaseResponseEntity {
    private int qid;
    private int qtype_id;
    private String qtype_name;
    @JSONField(name = "class")
    @SerializedName("class")
    private int classX;
    private String qtitle;
    /**
     * options, answer and rname are lists of strings, so a question can carry several answers;
     * each is null until its setter is called.
     */
    private List<String> options;
    private List<String> answer;
    /**
     * The analysis text is a plain String with no parsing here.
     */
    private String analy;
    private String mname;
    private List<String> rname;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getQtype_id() {
        return qtype_id;
    }

    public void setQtype_id(int qtype_id) {
        this.qtype_id = qtype_id;
    }

    public String getQtype_name() {
        return qtype_name;
    }

    public void setQtype_name(String qtype_name) {
        this.qtype_name = qtype_name;
    }

    /**
     * The getter and setter keep the classX name, so code reads this value as getClassX, not
     * getClass, which would clash with Object.getClass.
     */
    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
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
}
