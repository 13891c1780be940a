/*
 * Assigns MyAttentionListFragment's five @BindView fields from views found by id, and routes
 * retry-button clicks to the fragment's onClick. unbind undoes both the fields and the listener.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class MyAttentionListFragment_ViewBinding implements Unbinder {
  private MyAttentionListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View tvEmptyBtnView;

  public MyAttentionListFragment_ViewBinding(final MyAttentionListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    // The button is looked up once and serves both the field and the click binding, so a missing
    // id fails with a message naming both.
    View view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables, so a quick
    // double tap starts a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAttentionListFragment target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mImgMarked = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous click handler.
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
  }
}
