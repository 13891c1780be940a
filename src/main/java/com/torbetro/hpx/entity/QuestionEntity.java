/*
 * Holds one question as plain data: numeric ids and type codes, title and explanation text, video
 * references, the list of options, the correct answers and the user's selections. It implements
 * Serializable so the whole object can go through Java serialization, and it has no behavior
 * besides getters and setters. Nothing here checks user_select against true_answer or options, and
 * nothing fills the lists, so whatever code creates the object decides their contents.
 */
package com.torbetro.hpx.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionEntity implements Serializable {
    /**
     * qid : 1
     * qtype_id : 1
     * title_text : 文字text
     * title_all : 标题【文字text】
     * complexity : 3
     * mid : 1
     * rid : 0
     * is_past : 0
     * past_num : 2
     * qtitle_video_type : 1
     * qtitle_video_id : 视频ID
     * status : 1
     * create_time : 时间戳
     * update_time : 时间戳
     * answer_id : 1
     * analy : 解析文字
     * analy_video_type : 1
     * analy_video_id : 视频ID
     * qtype_name : 题型名称
     * select_type : 1
     * qtype_class : 1
     * options : ["A","B","C","D"]
     * true_answer : ["A","D"]
     * user_select : []
     * mcontent : []
     */

    private int qid;
    /**
     * Ids and type codes are ints, so any non-numeric value from the source cannot be stored in
     * them.
     */
    private int qtype_id;
    private String title_text;
    private String title_all;
    private int complexity;
    private int mid;
    private int rid;
    private int is_past;
    private int past_num;
    private int qtitle_video_type;
    private String qtitle_video_id;
    private int status;
    /**
     * Both time fields are kept as strings and are never parsed here, so they must be converted
     * before they can be compared.
     */
    private String create_time;
    private String update_time;
    private int answer_id;
    private String analy;
    private int analy_video_type;
    private String analy_video_id;
    private String qtype_name;
    private int select_type;//多选/不定项
    private int qtype_class;//单选/多选/填空

    /**
     * index is not among the keys in the sample above. Like every int field it starts at 0 until
     * setIndex or the deserializer assigns a value.
     */
    private int index;
    /**
     * As an int, the score cannot hold a fractional value.
     */
    private int     q_score;//试题分数

    /**
     * Java serialization writes these list fields as they are, so serialization succeeds only if
     * the List implementation assigned to each one, ArrayList for example, is itself serializable.
     */
    private List<String> options;
    /**
     * In the sample both true_answer and user_select hold option labels in the same form as
     * options, such as A and D. Checking an answer therefore means comparing these strings, which
     * this class does not do.
     */
    private List<String> true_answer;
    /**
     * Can be empty, as in the sample, or null if it is never set. Callers should handle both cases
     * before reading it.
     */
    private List<String> user_select;
    private List<String> mcontent;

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

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getTitle_all() {
        return title_all;
    }

    public void setTitle_all(String title_all) {
        this.title_all = title_all;
    }

    public int getComplexity() {
        return complexity;
    }

    public void setComplexity(int complexity) {
        this.complexity = complexity;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getIs_past() {
        return is_past;
    }

    public void setIs_past(int is_past) {
        this.is_past = is_past;
    }

    public int getPast_num() {
        return past_num;
    }

    public void setPast_num(int past_num) {
        this.past_num = past_num;
    }

    public int getQtitle_video_type() {
        return qtitle_video_type;
    }

    public void setQtitle_video_type(int qtitle_video_type) {
        this.qtitle_video_type = qtitle_video_type;
    }

    public String getQtitle_video_id() {
        return qtitle_video_id;
    }

    public void setQtitle_video_id(String qtitle_video_id) {
        this.qtitle_video_id = qtitle_video_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getAnaly() {
        return analy;
    }

    public void setAnaly(String analy) {
        this.analy = analy;
    }

    public int getAnaly_video_type() {
        return analy_video_type;
    }

    public void setAnaly_video_type(int analy_video_type) {
        this.analy_video_type = analy_video_type;
    }

    public String getAnaly_video_id() {
        return analy_video_id;
    }

    public void setAnaly_video_id(String analy_video_id) {
        this.analy_video_id = analy_video_id;
    }

    public String getQtype_name() {
        return qtype_name;
    }

    public void setQtype_name(String qtype_name) {
        this.qtype_name = qtype_name;
    }

    public int getSelect_type() {
        return select_type;
    }

    public void setSelect_type(int select_type) {
        this.select_type = select_type;
    }

    public int getQtype_class() {
        return qtype_class;
    }

    public void setQtype_class(int qtype_class) {
        this.qtype_class = qtype_class;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getTrue_answer() {
        return true_answer;
    }

    public void setTrue_answer(List<String> true_answer) {
        this.true_answer = true_answer;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity's selection directly
     * without going through setUser_select.
     */
    public List<String> getUser_select() {
        return user_select;
    }

    public void setUser_select(List<String> user_select) {
        this.user_select = user_select;
    }

    public List<String> getMcontent() {
        return mcontent;
    }

    public void setMcontent(List<String> mcontent) {
        this.mcontent = mcontent;
    }

    /**
     * Unlike the other fields, index comes from outside the sample payload, so its meaning depends
     * on whoever calls setIndex.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getQ_score() {
        return q_score;
    }

    public void setQ_score(int q_score) {
        this.q_score = q_score;
    }
}
