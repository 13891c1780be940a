/*
 * Binds MyClassCourseActivity's views. The constructor finds each required view in the given root,
 * stores it in the activity field, and gives the three header icons debounced click listeners that
 * all call onViewClicked. unbind clears those fields and listeners; it may run only once, and a
 * second call throws IllegalStateException.
 */
package com.torbetro.hpx.UI.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

// Generated code from Butter Knife. Do not modify!
public class MyClassCourseActivity_ViewBinding implements Unbinder {
  private MyClassCourseActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view instance later.
   */
  private View view7f090571;

  private View view7f0905d2;

  private View view7f0905d1;

  public MyClassCourseActivity_ViewBinding(MyClassCourseActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyClassCourseActivity_ViewBinding(final MyClassCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090571 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight2' and method 'onViewClicked'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    view7f0905d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'ivRight1' and method 'onViewClicked'");
    target.ivRight1 = Utils.castView(view, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
    view7f0905d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyClassCourseActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight2 = null;
    target.ivRight1 = null;
    target.rvCourse = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
    view7f0905d1.setOnClickListener(null);
    view7f0905d1 = null;
  }
}
