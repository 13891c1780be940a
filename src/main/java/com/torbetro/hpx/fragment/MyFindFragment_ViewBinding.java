/*
 * Wires MyFindFragment's three views by id and routes imgFind clicks to its onClick, then undoes
 * all of it in unbind. Each lookup is required, so a layout missing one of these ids fails while
 * binding.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.CustomSlidingTabLayout;

public class MyFindFragment_ViewBinding implements Unbinder {
  private MyFindFragment target;

  private View imgFindView;

  public MyFindFragment_ViewBinding(final MyFindFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgFind, "field 'mImgFind' and method 'onClick'");
    target.mImgFind = Utils.castView(view, R.id.imgFind, "field 'mImgFind'", ImageView.class);
    imgFindView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it accepted, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. Nulling the fields lets
   * MyFindFragment's null checks detect a destroyed view, and removing the listener stops clicks
   * reaching it.
   */
  @Override
  public void unbind() {
    MyFindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImgFind = null;

    imgFindView.setOnClickListener(null);
    imgFindView = null;
  }
}
