/*
 * Declares the binding type for the live-course-detail layout, with static inflate and bind entry
 * points. The two-argument inflate and one-argument bind use the default component. They fall
 * through to the deprecated overloads, which pass the layout id to the ViewDataBinding helpers
 * that inflate or look up the binding.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

/**
 * Binding for activity_live_course_detail. No code reads its views or sets its variables, so it declares none; the
 * stale support-library mapper is its only user.
 */
public abstract class ActivityLiveCourseDetailBinding extends ViewDataBinding {

  protected ActivityLiveCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLiveCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload below, filling in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCourseDetailBinding>inflateInternal(inflater, R.layout.activity_live_course_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityLiveCourseDetailBinding>inflateInternal(inflater, R.layout.activity_live_course_detail, null, false, component);
  }

  public static ActivityLiveCourseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveCourseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks data binding for the binding registered for this layout on the given view and casts it
    // to this type.
    return (ActivityLiveCourseDetailBinding)bind(component, view, R.layout.activity_live_course_detail);
  }
}
