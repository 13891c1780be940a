/*
 * Holds test-paper statistics for data binding: current rank, total answered, right and wrong
 * counts, and a correct-rate value. Each setter stores its value and then notifies its own binding
 * id, so bound views update on every set.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class TestPapgerModule extends BaseObservable{
    /**
     * Every value defaults to 0 until it is set.
     */
    private int current_rank=0;//当前排名
    private int answer_total_count=0;//总共答题
    private int right_count=0;//正确数
    private int wrong_count=0;//错误数
    /**
     * Nothing here keeps this value in step with right_count and answer_total_count; callers must
     * set it themselves.
     */
    private int center_percent_son=0;//正确率

    @Bindable
    public int getCenter_percent_son() {
        return center_percent_son;
    }

    public void setCenter_percent_son(int center_percent_son) {
        this.center_percent_son = center_percent_son;
        notifyPropertyChanged(7);
    }

    @Bindable
    public int getCurrent_rank() {
        return current_rank;
    }

    public void setCurrent_rank(int current_rank) {
        this.current_rank = current_rank;
        notifyPropertyChanged(11);
    }

    @Bindable
    public int getAnswer_total_count() {
        return answer_total_count;
    }

    public void setAnswer_total_count(int answer_total_count) {
        this.answer_total_count = answer_total_count;
        notifyPropertyChanged(5);
    }

    @Bindable
    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
        notifyPropertyChanged(44);
    }

    @Bindable
    public int getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(int wrong_count) {
        this.wrong_count = wrong_count;
        notifyPropertyChanged(56);
    }
}
