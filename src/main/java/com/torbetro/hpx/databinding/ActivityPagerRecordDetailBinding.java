/*
 * Declares the binding base for the paper record detail layout. It holds the tvTitle view and
 * three bindable variables: the record data, the detail activity used as event handler, and a
 * success flag. The setters are abstract, so a subclass decides how each change marks state and
 * rebinds; the getters return whatever was last stored, possibly null. Static inflate and bind
 * methods all resolve to activity_pager_record_detail, and the overloads without a component pass
 * DataBindingUtil's default component.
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
import com.torbetro.hpx.activity.person.AnswerRecrodDetailBean;
import com.torbetro.hpx.activity.person.PaperRecordDetailActivity;

public abstract class ActivityPagerRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected AnswerRecrodDetailBean mData;

  @Bindable
  protected PaperRecordDetailActivity mEventHandler;

  @Bindable
  protected Boolean mIsDataGetSuccess;

  /**
   * _localFieldCount is the number of observable slots the subclass will register with
   * updateRegistration.
   */
  protected ActivityPagerRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the implementing binding can set its dirty bit and request a rebind whenever
   * the value is stored.
   */
  public abstract void setData(@Nullable AnswerRecrodDetailBean data);

  @Nullable
  public AnswerRecrodDetailBean getData() {
    return mData;
  }

  public abstract void setEventHandler(@Nullable PaperRecordDetailActivity eventHandler);

  @Nullable
  public PaperRecordDetailActivity getEventHandler() {
    return mEventHandler;
  }

  public abstract void setIsDataGetSuccess(@Nullable Boolean isDataGetSuccess);

  @Nullable
  public Boolean getIsDataGetSuccess() {
    return mIsDataGetSuccess;
  }

  @NonNull
  public static ActivityPagerRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned binding's root is given the parent's layout params but
    // is not added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPagerRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPagerRecordDetailBinding>inflateInternal(inflater, R.layout.activity_pager_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPagerRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPagerRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no layout params from a container.
    return ViewDataBinding.<ActivityPagerRecordDetailBinding>inflateInternal(inflater, R.layout.activity_pager_record_detail, null, false, component);
  }

  @NonNull
  public static ActivityPagerRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPagerRecordDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPagerRecordDetailBinding)bind(component, view, R.layout.activity_pager_record_detail);
  }
}
