/*
 * Declares the abstract binding for a personal-options list item. It holds the top image view and
 * a Personal2OptionsItemBean variable that the subclass's setter must fill. The static inflate
 * overloads inflate this layout, and the bind overloads look up its binding on an existing view.
 * Each call without a component uses the default component.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.personal.Personal2OptionsItemBean;

/**
 * Binding for adapter_personal2_options_item: the item's title is bound to a text view; the image at img_top is set by the
 * adapter.
 */
public abstract class AdapterPersonal2OptionsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgTop;

  /**
   * Set only through the subclass setter; the getter returns the last value, which may be null.
   */
  @Bindable
  protected Personal2OptionsItemBean mPersonal2OptionsItemBean;

  /**
   * The subclass supplies imgTop from its binding slots.
   */
  protected AdapterPersonal2OptionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTop = imgTop;
  }

  public abstract void setPersonal2OptionsItemBean(@Nullable Personal2OptionsItemBean personal2OptionsItemBean);

  @Nullable
  public Personal2OptionsItemBean getPersonal2OptionsItemBean() {
    return mPersonal2OptionsItemBean;
  }

  @NonNull
  public static AdapterPersonal2OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPersonal2OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPersonal2OptionsItemBinding>inflateInternal(inflater, R.layout.adapter_personal2_options_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPersonal2OptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPersonal2OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching to one.
    return ViewDataBinding.<AdapterPersonal2OptionsItemBinding>inflateInternal(inflater, R.layout.adapter_personal2_options_item, null, false, component);
  }

  public static AdapterPersonal2OptionsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPersonal2OptionsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding registered for this layout on the view, cast to this type.
    return (AdapterPersonal2OptionsItemBinding)bind(component, view, R.layout.adapter_personal2_options_item);
  }
}
