/*
 * Connects PublicCourseActivity's annotated fields to views found by id in a source view. It also
 * routes clicks on iv_back through a debouncing listener to onViewClicked. unbind clears those
 * fields and the click listener and can succeed only once per binding.
 */
package com.torbetro.hpx.UI.home;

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

public class PublicCourseActivity_ViewBinding implements Unbinder {
  private PublicCourseActivity target;

  private View view2131297649;

  public PublicCourseActivity_ViewBinding(PublicCourseActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the activity's
    // entire view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PublicCourseActivity_ViewBinding(final PublicCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The clicked view is kept so unbind can remove its listener after the fields are cleared.
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", TextView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublicCourseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.right_btn = null;
    target.rvCourse = null;
    target.refreshLayout = null;
    target.root = null;

    view2131297649.setOnClickListener(null);
    view2131297649 = null;
  }
}
