/*
 * Declares the abstract binding for a test-paper list item, exposing the top image view and the
 * item-bean variable. The subclass implements setItemBean and passes the image view into the
 * constructor. The static inflate and bind methods create or look up the binding for this layout,
 * using the default component unless one is given.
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
import com.torbetro.hpx.bean.personal.AdapterImageAndTitleBean;

/**
 * Binding for adapter_frag_test_paper_item: the item's title is bound to a text view; the image at img_top is set by the
 * adapter.
 */
public abstract class AdapterFragTestPaperItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgTop;

  /**
   * Written by the subclass's setItemBean; getItemBean returns whatever was last set, including
   * null.
   */
  @Bindable
  protected AdapterImageAndTitleBean mItemBean;

  /**
   * imgTop is passed in by the subclass from its id-mapped slot.
   */
  protected AdapterFragTestPaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTop = imgTop;
  }

  public abstract void setItemBean(@Nullable AdapterImageAndTitleBean itemBean);

  @Nullable
  public AdapterImageAndTitleBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static AdapterFragTestPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragTestPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFragTestPaperItemBinding>inflateInternal(inflater, R.layout.adapter_frag_test_paper_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFragTestPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragTestPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached.
    return ViewDataBinding.<AdapterFragTestPaperItemBinding>inflateInternal(inflater, R.layout.adapter_frag_test_paper_item, null, false, component);
  }

  public static AdapterFragTestPaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFragTestPaperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for this layout on the view and casts it.
    return (AdapterFragTestPaperItemBinding)bind(component, view, R.layout.adapter_frag_test_paper_item);
  }
}
