/*
 * Connects AttentionDetailActivity's bound fields and its onClick to views in a view tree. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each required view by id, assigns it to the target, and puts debouncing listeners on tvEmptyBtn
 * and imgBack that forward to target.onClick. unbind reverses this once; a second call throws.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionDetailActivity_ViewBinding implements Unbinder {
  private AttentionDetailActivity target;

  /**
   * Kept so unbind can detach the click listeners installed on these views.
   */
  private View tvEmptyBtnView;
  private View imgBackView;

  public AttentionDetailActivity_ViewBinding(AttentionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionDetailActivity_ViewBinding(final AttentionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so the
    // source layout must contain every one of these ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttentionDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mImgMarked = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;

    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
