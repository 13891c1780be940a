/*
 * Declares the binding for the comment-feedback layout. It holds final references to three
 * checkboxes, the suggestion field, the counter text, the submit row and btnUpdata, plus two
 * bindable variables: an event handler activity and an observable list of question modules.
 * Callers get an instance from the static inflate or bind factories, then supply the variables
 * through the abstract setters. The concrete setters store the values in the protected fields that
 * the getters read back.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.PaperItemQuestionModule;
import com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity;

public abstract class ActivityHomeCommentFeedbackBinding extends ViewDataBinding {

    /**
     * The concrete setters write these fields, so each getter returns the last value set, or null
     * before any call.
     */
    @Bindable
    protected HomeCommentFeedbackActivity mEventHandler;
    @Bindable
    protected ObservableList<PaperItemQuestionModule> mPaperItemQuestionModules;
    public final TextView btnUpdata;
    public final CheckBox cb0;
    public final CheckBox cb1;
    public final CheckBox cb2;
    public final EditText etSuggestion;
    public final LinearLayout linSubmitButton;
    public final TextView tvCount;

    /**
     * _localFieldCount is the number of observable slots the subclass may register listeners on;
     * the view arguments arrive already resolved from the inflated layout.
     */
    protected ActivityHomeCommentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnUpdata, CheckBox cb0, CheckBox cb1, CheckBox cb2, EditText etSuggestion
        , LinearLayout linSubmitButton, TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdata = btnUpdata;
        this.cb0 = cb0;
        this.cb1 = cb1;
        this.cb2 = cb2;
        this.etSuggestion = etSuggestion;
        this.linSubmitButton = linSubmitButton;
        this.tvCount = tvCount;
    }

    /**
     * The concrete setter marks the binding dirty and requests a rebind, so the views change on
     * the next binding pass, not immediately.
     */
    public abstract void setEventHandler(HomeCommentFeedbackActivity eventHandler);

    public HomeCommentFeedbackActivity getEventHandler() {
        return mEventHandler;
    }

    /**
     * A new list replaces the one being watched for changes; the concrete setter accepts null.
     */
    public abstract void setPaperItemQuestionModules(ObservableList<PaperItemQuestionModule> paperItemQuestionModules);

    public ObservableList<PaperItemQuestionModule> getPaperItemQuestionModules() {
        return mPaperItemQuestionModules;
    }

    /**
     * Inflates R.layout.activity_home_comment_feedback with the default binding component;
     * attachToRoot decides whether the tree is added to root or root only supplies layout
     * parameters.
     */
    public static ActivityHomeCommentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with an explicit binding component.
     */
    @Deprecated 
    public static ActivityHomeCommentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityHomeCommentFeedbackBinding) ViewDataBinding.<ActivityHomeCommentFeedbackBinding>inflateInternal(inflater
            , R.layout.activity_home_comment_feedback, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    public static ActivityHomeCommentFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated 
    public static ActivityHomeCommentFeedbackBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityHomeCommentFeedbackBinding) ViewDataBinding.<ActivityHomeCommentFeedbackBinding>inflateInternal(inflater
            , R.layout.activity_home_comment_feedback, null, false, component);
    }

    /**
     * Wraps a view that is already inflated; the view must come from
     * activity_home_comment_feedback, because that layout id is passed to the lookup.
     */
    public static ActivityHomeCommentFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated 
    public static ActivityHomeCommentFeedbackBinding bind(View view, Object component) {
        return (ActivityHomeCommentFeedbackBinding)bind(component, view, R.layout.activity_home_comment_feedback);
    }
}
