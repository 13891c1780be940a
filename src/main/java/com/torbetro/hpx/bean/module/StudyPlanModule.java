/*
 * Holds study-plan numbers for a data-bound layout: three day values, lecture and question-bank
 * progress counts, and two completion-rate numerators. Each getter is @Bindable. Each setter
 * stores the value and then calls notifyPropertyChanged with that property's id, so bound views
 * refresh on every set, even when the value is unchanged. resetDataExceptTodayTask zeroes some of
 * the fields through those setters.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 学习计划-对应数据model类
 */
public class StudyPlanModule extends BaseObservable{
    /**
     * Every field starts at 0, so bound views show zeros until a setter runs.
     */
    private int day1=0;//第一天
    private int day2=0;//第二天
    private int day3=0;//第三天

    private int lecture_complete_course_count=0;//听课完成节数
    private int lecture_total_course_count=0;//听课总节数
    private int question_bank_complete_course_count=0;//做题完成章节数

    private int question_bank_total_course_count=0;//题库总章节数
    private int lecture_complete_minute_count=0;//听课完成分钟

    private int lecture_total_minute_count=0;//听课总分钟
    private int lecture_complete_percent_son=0;//听课完成率分子

    private int question_bank_complete_num_count=0;//题库完成题目数
    private int question_bank_total_num_count=0;//题库总题目数
    private int question_bank_complete_percent_son=0;//题库完成率分子

    @Bindable
    public int getLecture_complete_percent_son() {
        return lecture_complete_percent_son;
    }

    public void setLecture_complete_percent_son(int lecture_complete_percent_son) {
        this.lecture_complete_percent_son = lecture_complete_percent_son;
        // The integer is the binding id that views bound to this getter listen on; a wrong id
        // refreshes another property and leaves this one stale.
        notifyPropertyChanged(31);
    }

    @Bindable
    public int getQuestion_bank_complete_percent_son() {
        return question_bank_complete_percent_son;
    }

    public void setQuestion_bank_complete_percent_son(int question_bank_complete_percent_son) {
        this.question_bank_complete_percent_son = question_bank_complete_percent_son;
        notifyPropertyChanged(40);
    }

    @Bindable
    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
        // Every setter stores the value before it notifies, so listeners that read back through
        // the getter see the new value.
        notifyPropertyChanged(13);
    }

    @Bindable
    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {

        this.day2 = day2;
        notifyPropertyChanged(14);
    }

    @Bindable
    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
        notifyPropertyChanged(15);
    }

    @Bindable
    public int getLecture_complete_course_count() {
        return lecture_complete_course_count;
    }

    public void setLecture_complete_course_count(int lecture_complete_course_count) {
        this.lecture_complete_course_count = lecture_complete_course_count;
        notifyPropertyChanged(29);
    }


    @Bindable
    public int getLecture_total_course_count() {
        return lecture_total_course_count;
    }

    public void setLecture_total_course_count(int lecture_total_course_count) {
        this.lecture_total_course_count = lecture_total_course_count;
        notifyPropertyChanged(32);
    }

    @Bindable
    public int getQuestion_bank_complete_course_count() {
        return question_bank_complete_course_count;
    }

    public void setQuestion_bank_complete_course_count(int question_bank_complete_course_count) {
        this.question_bank_complete_course_count = question_bank_complete_course_count;
        notifyPropertyChanged(38);
    }


    @Bindable
    public int getQuestion_bank_total_course_count() {
        return question_bank_total_course_count;
    }

    public void setQuestion_bank_total_course_count(int question_bank_total_course_count) {
        this.question_bank_total_course_count = question_bank_total_course_count;
        notifyPropertyChanged(41);
    }

    @Bindable
    public int getLecture_complete_minute_count() {
        return lecture_complete_minute_count;
    }

    public void setLecture_complete_minute_count(int lecture_complete_minute_count) {
        this.lecture_complete_minute_count = lecture_complete_minute_count;
        notifyPropertyChanged(30);
    }

    @Bindable
    public int getLecture_total_minute_count() {
        return lecture_total_minute_count;
    }

    public void setLecture_total_minute_count(int lecture_total_minute_count) {
        this.lecture_total_minute_count = lecture_total_minute_count;
        notifyPropertyChanged(33);
    }

    @Bindable
    public int getQuestion_bank_complete_num_count() {
        return question_bank_complete_num_count;
    }

    public void setQuestion_bank_complete_num_count(int question_bank_complete_num_count) {
        this.question_bank_complete_num_count = question_bank_complete_num_count;
        notifyPropertyChanged(39);
    }

    @Bindable
    public int getQuestion_bank_total_num_count() {
        return question_bank_total_num_count;
    }

    public void setQuestion_bank_total_num_count(int question_bank_total_num_count) {
        this.question_bank_total_num_count = question_bank_total_num_count;
        notifyPropertyChanged(42);
    }

    /**
     * 重置model的属性
     */
    public void resetDataExceptTodayTask(){
        // Goes through the setters rather than the fields, so each reset also notifies bound
        // views, nine notifications per call.
        setDay1(0);
        setDay2(0);
        setDay3(0);
        setLecture_complete_course_count(0);
        setLecture_total_course_count(0);
        setLecture_complete_percent_son(0);
        setQuestion_bank_complete_course_count(0);
        setQuestion_bank_total_course_count(0);
        // The two minute counts and the two question-number counts are not set here, so they keep
        // their previous values after a reset.
        setQuestion_bank_complete_percent_son(0);
    }
}
