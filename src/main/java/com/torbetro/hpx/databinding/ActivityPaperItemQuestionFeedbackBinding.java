/*
 * Declares the binding base for the question feedback layout. It exposes nine views: btnUpdata,
 * five checkboxes cb0 to cb4, the etSuggestion field, the linSubmitButton container and tvCount.
 * It also declares two bindable variables: an ObservableList of PaperItemQuestionModule and the
 * feedback activity as event handler. The setters are abstract for an implementing subclass, and
 * the getters return the last stored values, possibly null. Static inflate and bind methods
 * resolve to activity_paper_item_question_feedback, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.PaperItemQuestionModule;
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;

public abstract class ActivityPaperItemQuestionFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUpdata;

  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final CheckBox cb3;

  @NonNull
  public final CheckBox cb4;

  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final LinearLayout linSubmitButton;

  @NonNull
  public final TextView tvCount;

  @Bindable
  protected ObservableList<PaperItemQuestionModule> mPaperItemQuestionModules;

  @Bindable
  protected PaperItemQuestionFeedbackActivity mEventHandler;

  /**
   * Stores the views the subclass pulls from its bindings array. The parameter order must match
   * what that subclass passes, since several parameters share a type (five CheckBoxes, two
   * TextViews) and a swap would still compile.
   */
  protected ActivityPaperItemQuestionFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnUpdata, CheckBox cb0, CheckBox cb1, CheckBox cb2,
      CheckBox cb3, CheckBox cb4, EditText etSuggestion, LinearLayout linSubmitButton,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdata = btnUpdata;
    this.cb0 = cb0;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.etSuggestion = etSuggestion;
    this.linSubmitButton = linSubmitButton;
    this.tvCount = tvCount;
  }

  /**
   * Abstract so the implementing binding can handle observation of the list and its own rebind.
   */
  public abstract void setPaperItemQuestionModules(
      @Nullable ObservableList<PaperItemQuestionModule> paperItemQuestionModules);

  @Nullable
  public ObservableList<PaperItemQuestionModule> getPaperItemQuestionModules() {
    return mPaperItemQuestionModules;
  }

  public abstract void setEventHandler(@Nullable PaperItemQuestionFeedbackActivity eventHandler);

  @Nullable
  public PaperItemQuestionFeedbackActivity getEventHandler() {
    return mEventHandler;
  }

  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the given parent. Either way, the
    // parent supplies layout params when it is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaperItemQuestionFeedbackBinding>inflateInternal(inflater, R.layout.activity_paper_item_question_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityPaperItemQuestionFeedbackBinding>inflateInternal(inflater, R.layout.activity_paper_item_question_feedback, null, false, component);
  }

  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaperItemQuestionFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind result is cast to this type, and that cast succeeds only if the view was
    // inflated from this layout.
    return (ActivityPaperItemQuestionFeedbackBinding)bind(component, view, R.layout.activity_paper_item_question_feedback);
  }
}
