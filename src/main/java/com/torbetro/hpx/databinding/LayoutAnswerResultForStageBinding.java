/*
 * Declares the abstract binding for layout_answer_result_for_stage. It holds five views that are
 * fixed at construction and three bindable variables (a result module, an event handler and a
 * phase-test flag), whose setters a concrete subclass must supply. The getters just return the
 * stored fields. The static inflate and bind methods fill in the layout resource and the default
 * DataBindingComponent, and the overloads without a component funnel into the deprecated ones that
 * take it.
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

public abstract class LayoutAnswerResultForStageBinding extends ViewDataBinding {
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
  protected TestPaperResultModule mTestPaperResultModule;

  @Bindable
  protected TestPaperResultEventHandler mEventHandler;

  @Bindable
  protected boolean mIsFromPhaseTest;

  /**
   * _localFieldCount is passed through to ViewDataBinding as the number of observed fields. The
   * views are assigned once here and never reassigned.
   */
  protected LayoutAnswerResultForStageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headTip01, TextView headTip02, LinearLayout linView,
      LinearLayout prgLeft, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headTip01 = headTip01;
    this.headTip02 = headTip02;
    this.linView = linView;
    this.prgLeft = prgLeft;
    this.textView = textView;
  }

  /**
   * A subclass must store the value and trigger a rebind, since the matching getter only returns
   * the field.
   */
  public abstract void setTestPaperResultModule(TestPaperResultModule testPaperResultModule);

  public TestPaperResultModule getTestPaperResultModule() {
    return mTestPaperResultModule;
  }

  public abstract void setEventHandler(TestPaperResultEventHandler eventHandler);

  public TestPaperResultEventHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setIsFromPhaseTest(boolean isFromPhaseTest);

  public boolean getIsFromPhaseTest() {
    return mIsFromPhaseTest;
  }

  @NonNull
  public static LayoutAnswerResultForStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  @Deprecated
  public static LayoutAnswerResultForStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAnswerResultForStageBinding>inflateInternal(inflater, R.layout.layout_answer_result_for_stage, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnswerResultForStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAnswerResultForStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<LayoutAnswerResultForStageBinding>inflateInternal(inflater, R.layout.layout_answer_result_for_stage, null, false, component);
  }

  public static LayoutAnswerResultForStageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnswerResultForStageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated, and the cast assumes the view came from
    // layout_answer_result_for_stage.
    return (LayoutAnswerResultForStageBinding)bind(component, view, R.layout.layout_answer_result_for_stage);
  }
}
