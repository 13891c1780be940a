/*
 * Holds one answer record for a paper, parsed by fastjson from the detail response and bound to
 * the result screen. It extends BaseObservable, and four properties (answer_time, error_count,
 * p_title, score) have @Bindable getters whose setters call notifyPropertyChanged, so bound views
 * refresh when those are set after binding. Every other setter only stores its value, so later
 * changes to those fields do not reach an already-bound layout. PaperRecordDetailActivity reads id
 * and p_id for its follow-up requests, show_analysis to gate the wrong-answer view, and the public
 * fields at the end to restart the paper.
 */
package com.torbetro.hpx.activity.person;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class AnswerRecrodDetailBean extends BaseObservable {

    /**
     * add_time and answer_time are long, while p_time and use_time below are int, so the two
     * groups have different ranges.
     */
    private long add_time;
    private long answer_time;

    private int empty_count;

    private int error_count;

    /**
     * After the detail loads, the activity copies id into its rid string, replacing the id it was
     * started with.
     */
    private int id;

    private int is_hidden;

    private int memid;

    private int p_classid;

    private String p_description;

    /**
     * Becomes the activity's pid, which the error-question request sends and which is passed as
     * paperid when re-answering.
     */
    private int p_id;

    private String p_people;

    private int p_recommend;

    private int p_special;

    private int p_status;

    private int p_stu_count;

    private String p_thumb;

    private int p_time;

    private String p_title;

    private int p_type;

    private int p_typeid;

    private int paperid;

    private int score;

    /**
     * The activity compares this against 1: only that value allows browsing wrong answers, and any
     * other value, including the default 0, shows a refusal dialog.
     */
    private int show_analysis;

    private int total_count;

    /**
     * total_count, true_count, error_count and empty_count are stored independently; nothing here
     * checks that they add up.
     */
    private int true_count;

    private int use_time;

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    @Bindable
    public long getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(long answer_time) {
        this.answer_time = answer_time;
        // Signals binding listeners for this property after the store, so a bound view shows the
        // new value without a rebind.
        notifyPropertyChanged(4);
    }

    public int getEmpty_count() {
        return empty_count;
    }

    public void setEmpty_count(int empty_count) {
        this.empty_count = empty_count;
    }

    @Bindable
    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
        // Same notify-after-store pattern, so the error count shown in the layout updates when
        // set.
        notifyPropertyChanged(9);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public int getP_classid() {
        return p_classid;
    }

    public void setP_classid(int p_classid) {
        this.p_classid = p_classid;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_people() {
        return p_people;
    }

    public void setP_people(String p_people) {
        this.p_people = p_people;
    }

    public int getP_recommend() {
        return p_recommend;
    }

    public void setP_recommend(int p_recommend) {
        this.p_recommend = p_recommend;
    }

    public int getP_special() {
        return p_special;
    }

    public void setP_special(int p_special) {
        this.p_special = p_special;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public int getP_stu_count() {
        return p_stu_count;
    }

    public void setP_stu_count(int p_stu_count) {
        this.p_stu_count = p_stu_count;
    }

    public String getP_thumb() {
        return p_thumb;
    }

    public void setP_thumb(String p_thumb) {
        this.p_thumb = p_thumb;
    }

    public int getP_time() {
        return p_time;
    }

    public void setP_time(int p_time) {
        this.p_time = p_time;
    }

    @Bindable
    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
        // Notifies after storing the title; a null title is stored and passed on as is.
        notifyPropertyChanged(18);
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public int getP_typeid() {
        return p_typeid;
    }

    public void setP_typeid(int p_typeid) {
        this.p_typeid = p_typeid;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    @Bindable
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        // Notifies after storing, so a bound score display follows changes.
        notifyPropertyChanged(23);
    }

    public int getShow_analysis() {
        return show_analysis;
    }

    public void setShow_analysis(int show_analysis) {
        this.show_analysis = show_analysis;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTrue_count() {
        return true_count;
    }

    public void setTrue_count(int true_count) {
        this.true_count = true_count;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    @Override
    public String toString() {
        // Field-by-field dump for logging; string fields are wrapped in single quotes and print as
        // null when unset, and the four public fields below are not included.
        return "AnswerRecrodDetailBean{" +
                "add_time=" + add_time +
                ", answer_time=" + answer_time +
                ", empty_count=" + empty_count +
                ", error_count=" + error_count +
                ", id=" + id +
                ", is_hidden=" + is_hidden +
                ", memid=" + memid +
                ", p_classid=" + p_classid +
                ", p_description='" + p_description + '\'' +
                ", p_id=" + p_id +
                ", p_people='" + p_people + '\'' +
                ", p_recommend=" + p_recommend +
                ", p_special=" + p_special +
                ", p_status=" + p_status +
                ", p_stu_count=" + p_stu_count +
                ", p_thumb='" + p_thumb + '\'' +
                ", p_time=" + p_time +
                ", p_title='" + p_title + '\'' +
                ", p_type=" + p_type +
                ", p_typeid=" + p_typeid +
                ", paperid=" + paperid +
                ", score=" + score +
                ", show_analysis=" + show_analysis +
                ", total_count=" + total_count +
                ", true_count=" + true_count +
                ", use_time=" + use_time +
                '}';
    }

    /**
     * Public fields with no accessors; fastjson can fill them straight from matching keys, and
     * reAnswerSubject copies them into the intent. is_remind defaults to 0 and the three strings
     * stay null if the response lacks them.
     */
    public int is_remind;
    public String pass_info;
    public String nopass_info;
    public String good_info;
}
