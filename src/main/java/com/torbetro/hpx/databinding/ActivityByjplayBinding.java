/*
 * Abstract data binding for activity_byjplay. It exposes seven non-null view references taken from
 * the layout's ids, plus one bindable variable, the BJYPlayActivityEventHandler. Subclasses set
 * the views once in the constructor and implement setEventHandler, and getEventHandler returns
 * whatever was last stored. The static inflate and bind methods all pass R.layout.activity_byjplay
 * to ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.baijiahulian.player.BJPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.torbetro.hpx.R;
import com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler;

/**
 * Binding for activity_byjplay: the player, the catalog tabs and pager, and the bottom consult
 * bar whose share button calls eventHandler.share.
 */
public abstract class ActivityByjplayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flLocalPlayListContainer;

  @NonNull
  public final LinearLayout llBottomConsultPartNewByCz;

  @NonNull
  public final LinearLayout llPlayListPart;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView unreadMsgNum;

  @NonNull
  public final BJPlayerView videoView;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The field is protected so the implementation can write it; setting it to null makes the
   * implementation remove the share click listener on the next rebind.
   */
  @Bindable
  protected BJYPlayActivityEventHandler mEventHandler;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the view arguments
   * arrive in alphabetical order of their field names.
   */
  protected ActivityByjplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLocalPlayListContainer, LinearLayout llBottomConsultPartNewByCz,
      LinearLayout llPlayListPart, TabLayout tab, TextView unreadMsgNum, BJPlayerView videoView,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLocalPlayListContainer = flLocalPlayListContainer;
    this.llBottomConsultPartNewByCz = llBottomConsultPartNewByCz;
    this.llPlayListPart = llPlayListPart;
    this.tab = tab;
    this.unreadMsgNum = unreadMsgNum;
    this.videoView = videoView;
    this.viewpager = viewpager;
  }

  /**
   * ActivityByjplayBindingImpl stores the handler, sets its dirty bit and requests a rebind, so
   * the click listener changes on the next binding pass rather than immediately.
   */
  public abstract void setEventHandler(@Nullable BJYPlayActivityEventHandler eventHandler);

  @Nullable
  public BJYPlayActivityEventHandler getEventHandler() {
    return mEventHandler;
  }

  @NonNull
  public static ActivityByjplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityByjplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // the layout params.
    return ViewDataBinding.<ActivityByjplayBinding>inflateInternal(inflater, R.layout.activity_byjplay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityByjplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityByjplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityByjplayBinding>inflateInternal(inflater, R.layout.activity_byjplay, null, false, component);
  }

  public static ActivityByjplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityByjplayBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view that already exists, for example after setContentView; it must have been inflated
    // from activity_byjplay.
    return (ActivityByjplayBinding)bind(component, view, R.layout.activity_byjplay);
  }
}
