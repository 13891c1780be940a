/*
 * Declares the typed view holder for the activity_phase_test_next layout: a public ListView, three
 * bindable fields with getters, and abstract setters that ActivityPhaseTestNextBindingImpl
 * implements. The static inflate and bind methods create or attach an instance, using the app-wide
 * default binding component unless the caller passes one.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;

public abstract class ActivityPhaseTestNextBinding extends ViewDataBinding {
  @NonNull
  public final ListView listv;

  @Bindable
  protected boolean mIsFromPhaseTest;

  @Bindable
  protected TestPaperResultModule mTestPaperResultModule;

  @Bindable
  protected TestPaperResultEventHandler mEventHandler;

  /**
   * _localFieldCount tells the base class how many observable registration slots to reserve; listv
   * is the view the subclass has already located.
   */
  protected ActivityPhaseTestNextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listv = listv;
  }

  /**
   * Implemented by the concrete binding, which decides how each value reaches the views; the
   * getters just return the stored fields.
   */
  public abstract void setIsFromPhaseTest(boolean isFromPhaseTest);

  public boolean getIsFromPhaseTest() {
    return mIsFromPhaseTest;
  }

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
  public static ActivityPhaseTestNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhaseTestNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_phase_test_next and wraps it; attachToRoot decides whether the
    // new tree is added to root.
    return ViewDataBinding.<ActivityPhaseTestNextBinding>inflateInternal(inflater, R.layout.activity_phase_test_next, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhaseTestNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhaseTestNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityPhaseTestNextBinding>inflateInternal(inflater, R.layout.activity_phase_test_next, null, false, component);
  }

  public static ActivityPhaseTestNextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhaseTestNextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, and the layout id picks the binding class; the cast expects
    // a view inflated from activity_phase_test_next.
    return (ActivityPhaseTestNextBinding)bind(component, view, R.layout.activity_phase_test_next);
  }
}
