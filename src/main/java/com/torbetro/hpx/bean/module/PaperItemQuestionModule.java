/*
 * Backs one checkable option for data binding. str and checked are Bindable, while id is used only
 * as the value handed to the listener.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.torbetro.hpx.util.CacheManager;

/**
 * 反馈页的一个选项：编号、文字和是否选中；选中状态变化时通知监听者（传入编号）
 */
public class PaperItemQuestionModule extends BaseObservable {
    private int id;
    private String str;
    private boolean checked;
    private CacheManager.SingleBeanResultObserver<Integer> onDataChangeListener;

    public PaperItemQuestionModule(int id, String str) {
        this.id = id;
        this.str = str;
    }

    @Bindable
    public String getStr() {
        return str;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The binding notification is sent before the listener runs.
        notifyPropertyChanged(5);
        // The listener is optional and fires on every setChecked call, even when the value does
        // not change, e.g. setting true twice reports the id twice.
        if (onDataChangeListener != null) {
            onDataChangeListener.result(id);
        }
    }

    /**
     * Changes made before a listener is set are not reported, and passing null stops further
     * reports.
     */
    public void setOnDataChangeListener(CacheManager.SingleBeanResultObserver<Integer> onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }
}
