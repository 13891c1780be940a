/*
 * Binds the ranking activity's views into its fields and sends clicks on the back icon to
 * onViewClicked. The one-argument constructor uses the activity window's decor view as the source
 * tree. unbind nulls the four fields and removes the back icon's listener. It throws on a second
 * call.
 */
package com.torbetro.hpx.UI.testBank.report;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TestReportRankActivity_ViewBinding implements Unbinder {
  private TestReportRankActivity target;

  /**
   * Holds the back icon so unbind can remove the listener from the same view.
   */
  private View view2131361920;

  public TestReportRankActivity_ViewBinding(TestReportRankActivity target) {
    // Looks views up from the whole window, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TestReportRankActivity_ViewBinding(final TestReportRankActivity target, View source) {
    this.target = target;

    View view;
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131361920 = view;
    // The debouncing listener drops clicks that come in right after one already handled, so finish
    // is not triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestReportRankActivity target = this.target;
    // Since target is cleared on the first call, a repeat unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.ivBack = null;

    view2131361920.setOnClickListener(null);
    view2131361920 = null;
  }
}
