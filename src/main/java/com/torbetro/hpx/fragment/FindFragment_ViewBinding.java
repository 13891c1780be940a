/*
 * Connects FindFragment to its layout: it looks up each view by id, stores it in the matching
 * field, and routes taps on tvEmptyBtn and tvAttention to FindFragment.onClick. The constructor
 * does all the binding, and unbind reverses it. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * view7f090dd7 and view7f090da6 keep the two clickable views so that unbind can detach their
   * listeners.
   */
  private View view7f090dd7;

  private View view7f090da6;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing from the layout or has the wrong type, so
    // a layout change without matching ids breaks binding.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    view7f090dd7 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAttention, "field 'mTvAttention' and method 'onClick'");
    target.mTvAttention = Utils.castView(view, R.id.tvAttention, "field 'mTvAttention'", TextView.class);
    view7f090da6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLlEmpty = null;
    target.mImgMarked = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mTvAttention = null;

    view7f090dd7.setOnClickListener(null);
    view7f090dd7 = null;
    view7f090da6.setOnClickListener(null);
    view7f090da6 = null;
  }
}
