/*
 * Holds the data bound to the paper-result view: the counts, percentage, rank, used time and title
 * are observable properties, and plain public fields carry what the event handler needs to retake
 * or review the paper. Each setter stores its value and calls notifyPropertyChanged with a fixed
 * id so bound views update. Some setters derive other properties: setting the title toggles
 * enable, and setting show_analysis or error_count recomputes whether wrong answers can be
 * reviewed. refresh derives right_percent from the counts.
 */
package com.torbetro.hpx.tab3_study;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.torbetro.hpx.bean.QuestionBean;

import java.util.List;

/**
 * 绑定View的数据类
 */

public class TestPaperResultModule extends BaseObservable{
    private  static final String TAG = "TestPaperResultModule";
    private int right_percent;

    @Bindable
    public String getHome_comment_paper_result_comment() {
        return home_comment_paper_result_comment;
    }

    public void setHome_comment_paper_result_comment(String home_comment_paper_result_comment) {
        this.home_comment_paper_result_comment = home_comment_paper_result_comment;
        notifyPropertyChanged(12);
    }

    private String home_comment_paper_result_comment = "";
    @Bindable
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyPropertyChanged(7);
    }

    private boolean enable;
    private String p_title;
    @Bindable
    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
        notifyPropertyChanged(18);
        // A null title disables the bound controls; any non-null title, including an empty one,
        // enables them.
        if (p_title == null){
            setEnable(false);
        }else {
            setEnable(true);
        }
    }

    private int show_analysis;
    @Bindable
    public int getShow_analysis() {
        return show_analysis;
    }

    public void setShow_analysis(int show_analysis) {
        this.show_analysis = show_analysis;
        notifyPropertyChanged(24);
        // Review is allowed only when analysis is shown and there are errors: show_analysis 1 with
        // 3 errors gives true, while 0 errors or show_analysis 0 gives false. setError_count
        // repeats the same check, so the flag is right whichever order the two setters are called
        // in.
        setEnableSeeErrorSubjectAnswers(show_analysis == 1 && error_count > 0);
    }

    private int flag = 2;

    private boolean enableSeeErrorSubjectAnswers;
    @Bindable
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyPropertyChanged(11);
    }

    /**
     * Shown until setRank supplies a real value.
     */
    private String rank = "0/0";
    @Bindable
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
        notifyPropertyChanged(21);
    }

    private String used_time = "00:00:00";
    @Bindable
    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
        notifyPropertyChanged(28);
    }

    private int total_count = 0;

    @Bindable
    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
        notifyPropertyChanged(9);
        setEnableSeeErrorSubjectAnswers(show_analysis == 1 && error_count > 0);
    }

    private int error_count = 0;
    @Bindable
    public int getNot_do_count() {
        return not_do_count;
    }

    public void setNot_do_count(int not_do_count) {
        this.not_do_count = not_do_count;
        notifyPropertyChanged(17);
    }

    private int not_do_count = 0;
    @Bindable
    public int getRight_percent() {
        return right_percent;
    }
    public void setRight_percent(int right_percent) {
        this.right_percent = right_percent;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
        notifyPropertyChanged(29);
    }

    /**
     * Rounds the share of correct answers: total 20, errors 3, unanswered 2 gives 15 × 100 / 20 =
     * 75. With total 3 and 1 error, 66.67 rounds to 67. A total of zero leaves the old value
     * unchanged, which avoids dividing by zero. The field is written directly, so
     * notifyPropertyChanged is not called.
     */
    public void refresh() {
        if (total_count != 0) {
            right_percent = (int) Math.round((total_count - error_count - not_do_count) * 100.0 / total_count);
        }
    }


    public String pid;//试卷id
    public String p_time;
    public int is_remind;
    public String pass_info;
    public String nopass_info;
    public String good_info;

    /**
     * Passed with the wrong questions to the review page as "uAnswerList".
     */
    public List<String> uAnswerList;
    /**
     * Filled by the event handler from the server the first time wrong answers are reviewed; null
     * means they are not loaded yet.
     */
    public List<QuestionBean> errorQuestionItems;
    /**
     * When null, both retake and review do nothing.
     */
    public ReAnswerPaperParams reAnswerPaperParams;
    @Bindable
    public boolean isEnableSeeErrorSubjectAnswers() {
        return enableSeeErrorSubjectAnswers;
    }

    public void setEnableSeeErrorSubjectAnswers(boolean enableSeeErrorSubjectAnswers) {
        this.enableSeeErrorSubjectAnswers = enableSeeErrorSubjectAnswers;
        notifyPropertyChanged(8);
    }


    /**
     * Holds the values reused to start the same paper again; unlike the outer class, p_time is an
     * int here.
     */
    public static class ReAnswerPaperParams {
        public String p_title;
        public String paperid;
        public int p_time;

        public ReAnswerPaperParams(String p_title, String paperid, int p_time) {
            this.p_title = p_title;
            this.paperid = paperid;
            this.p_time = p_time;
        }
    }


}
