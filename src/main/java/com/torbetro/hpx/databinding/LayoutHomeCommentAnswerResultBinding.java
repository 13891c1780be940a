/*
 * Declares the typed binding for layout_home_comment_answer_result: public fields for five views
 * with ids, three bindable variables and static factory methods. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. When no component is given, the default
 * from DataBindingUtil is used. bind wraps a view that is already inflated. Subclasses supply the
 * three setters.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;

public abstract class LayoutHomeCommentAnswerResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView headTip01;

  @NonNull
  public final TextView headTip02;

  @NonNull
  public final LinearLayout linView;

  @NonNull
  public final LinearLayout prgLeft;

  @NonNull
  public final TextView textView;

  @Bindable
  protected boolean mIsFromPhaseTest;

  @Bindable
  protected TestPaperResultEventHandler mEventHandler;

  @Bindable
  protected TestPaperResultModule mTestPaperResultModule;

  protected LayoutHomeCommentAnswerResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headTip01, TextView headTip02, LinearLayout linView,
      LinearLayout prgLeft, TextView textView) {
    // _localFieldCount tells the base class how many observable objects a subclass may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.headTip01 = headTip01;
    this.headTip02 = headTip02;
    this.linView = linView;
    this.prgLeft = prgLeft;
    this.textView = textView;
  }

  public abstract void setIsFromPhaseTest(boolean isFromPhaseTest);

  public abstract void setEventHandler(TestPaperResultEventHandler eventHandler);

  public abstract void setTestPaperResultModule(TestPaperResultModule testPaperResultModule);

  @Nullable
  public TestPaperResultModule getTestPaperResultModule() {
    return mTestPaperResultModule;
  }

  @Nullable
  public TestPaperResultEventHandler getEventHandler() {
    return mEventHandler;
  }

  public boolean getIsFromPhaseTest() {
    return mIsFromPhaseTest;
  }

  @NonNull
  public static LayoutHomeCommentAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeCommentAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; root may be null.
    return ViewDataBinding.<LayoutHomeCommentAnswerResultBinding>inflateInternal(inflater, R.layout.layout_home_comment_answer_result, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeCommentAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeCommentAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutHomeCommentAnswerResultBinding>inflateInternal(inflater, R.layout.layout_home_comment_answer_result, null, false, component);
  }

  public static LayoutHomeCommentAnswerResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeCommentAnswerResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base class creates for the given view and layout id to this type.
    return (LayoutHomeCommentAnswerResultBinding)bind(component, view, R.layout.layout_home_comment_answer_result);
  }
}
