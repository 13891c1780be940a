/*
 * Links FreeCourseActivity's view fields to the views of its layout and sends clicks on the back,
 * VIP and reload views to onViewClicked. The constructor looks up each id under the source view;
 * Utils fails with the given description if a required view is missing or has the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind nulls every field
 * on the target and throws if it is called a second time.
 */
package com.torbetro.hpx.UI.home;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FreeCourseActivity target;

  private View viewIvBack;

  private View viewVipJPK;

  private View viewTvReload;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public FreeCourseActivity_ViewBinding(FreeCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeCourseActivity_ViewBinding(final FreeCourseActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vipJPK, "field 'vipJPK' and method 'onViewClicked'");
    target.vipJPK = Utils.castView(view, R.id.vipJPK, "field 'vipJPK'", ImageView.class);
    viewVipJPK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    viewTvReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.vipJPK = null;
    target.tabLayout = null;
    target.vp = null;
    target.refreshLayout = null;
    target.relativeLayout = null;
    target.tvReload = null;
    target.llNoNetwork = null;
    target.llNoCourse = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewVipJPK.setOnClickListener(null);
    viewVipJPK = null;
    viewTvReload.setOnClickListener(null);
    viewTvReload = null;
  }
}
