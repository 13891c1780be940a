/*
 * Typed binding for geesee_live_title. It holds no view references and declares no variables, so
 * it only offers construction and the standard inflate and bind entry points. The overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent(). The deprecated ones pass
 * R.layout.geesee_live_title to ViewDataBinding.inflateInternal or bind.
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
 * Binding for geesee_live_title. No code reads its views or sets its variables, so it declares none; the
 * stale support-library mapper is its only user.
 */
public abstract class GeeseeLiveTitleBinding extends ViewDataBinding {

  /**
   * The constructor just forwards the root and local field count; this layout has no fields to
   * assign here.
   */
  protected GeeseeLiveTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GeeseeLiveTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeeseeLiveTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with a non-null root and attachToRoot false, the view takes root's layout
    // params but stays detached.
    return ViewDataBinding.<GeeseeLiveTitleBinding>inflateInternal(inflater, R.layout.geesee_live_title, root, attachToRoot, component);
  }

  @NonNull
  public static GeeseeLiveTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeeseeLiveTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach, so the result is a detached view without container layout
    // params.
    return ViewDataBinding.<GeeseeLiveTitleBinding>inflateInternal(inflater, R.layout.geesee_live_title, null, false, component);
  }

  public static GeeseeLiveTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeeseeLiveTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a geesee_live_title layout for this cast to hold.
    return (GeeseeLiveTitleBinding)bind(component, view, R.layout.geesee_live_title);
  }
}
