/*
 * Declares the typed binding for adapter_study_circle_ding_list, with a public title field and
 * static factories. The factories either inflate the layout or bind a view that is already
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to its twin. The twins hand the layout id to ViewDataBinding.inflateInternal or bind, and the
 * data binding mapper supplies the concrete subclass.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

/**
 * Binding for adapter_study_circle_ding_list: one title text view, set by the adapter. The layout
 * declares no variables.
 */
public abstract class AdapterStudyCircleDingListBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The subclass passes in the title view after mapping the layout; _localFieldCount is how many
   * observable slots it watches.
   */
  protected AdapterStudyCircleDingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static AdapterStudyCircleDingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterStudyCircleDingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, when attachToRoot is false a non-null root only supplies layout
    // params and the view is not added to it.
    return ViewDataBinding.<AdapterStudyCircleDingListBinding>inflateInternal(inflater, R.layout.adapter_study_circle_ding_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterStudyCircleDingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterStudyCircleDingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<AdapterStudyCircleDingListBinding>inflateInternal(inflater, R.layout.adapter_study_circle_ding_list, null, false, component);
  }

  public static AdapterStudyCircleDingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterStudyCircleDingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so the mapper returns this binding
    // type for it.
    return (AdapterStudyCircleDingListBinding)bind(component, view, R.layout.adapter_study_circle_ding_list);
  }
}
