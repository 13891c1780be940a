/*
 * Declares the typed view holder for the activity_score_by_cz layout: a public TextView tvMkTip,
 * bindable result-module and event-handler fields with getters, and abstract setters for a
 * concrete subclass to implement. The static inflate and bind methods build or attach an instance
 * through the base class, falling back to the app-wide default binding component.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;

public abstract class ActivityScoreByCzBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMkTip;

  @Bindable
  protected TestPaperResultModule mTestPaperResultModule;

  @Bindable
  protected TestPaperResultEventHandler mEventHandler;

  /**
   * _localFieldCount sizes the observable registration slots the base class keeps; tvMkTip is the
   * view the subclass located.
   */
  protected ActivityScoreByCzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMkTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMkTip = tvMkTip;
  }

  /**
   * Left abstract so the concrete binding controls how each value reaches the views; the getters
   * only return the stored fields.
   */
  public abstract void setTestPaperResultModule(
      @Nullable TestPaperResultModule testPaperResultModule);

  public TestPaperResultModule getTestPaperResultModule() {
    return mTestPaperResultModule;
  }

  public abstract void setEventHandler(@Nullable TestPaperResultEventHandler eventHandler);

  public TestPaperResultEventHandler getEventHandler() {
    return mEventHandler;
  }

  @NonNull
  public static ActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_score_by_cz; with attachToRoot false, root only supplies layout
    // parameters and the tree is not added to it.
    return ViewDataBinding.<ActivityScoreByCzBinding>inflateInternal(inflater, R.layout.activity_score_by_cz, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<ActivityScoreByCzBinding>inflateInternal(inflater, R.layout.activity_score_by_cz, null, false, component);
  }

  public static ActivityScoreByCzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScoreByCzBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_score_by_cz; the layout id tells the base class
    // which binding class to build.
    return (ActivityScoreByCzBinding)bind(component, view, R.layout.activity_score_by_cz);
  }
}
