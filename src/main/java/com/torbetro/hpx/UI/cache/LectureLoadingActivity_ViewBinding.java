/*
 * Binds the lecture-loading screen's views from a root view into the activity's fields. Clicks on
 * five of those views go to the activity's single onViewClicked, which receives the clicked view
 * so it can tell them apart. The constructor must run before the activity reads the fields. unbind
 * reverses the binding by nulling eleven fields and removing five listeners, and it may run only
 * once.
 */
package com.torbetro.hpx.UI.cache;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

/**
 * Binds the activity's views and routes clicks on back, right title, delete, stop and select to
 * onViewClicked.
 */
public class LectureLoadingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and the null value is what rejects a second unbind.
   */
  private LectureLoadingActivity target;
  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after it nulls the activity's fields.
   */
  private View ivBackClickView;
  private View tvRightClickView;
  private View tvDeleteClickView;
  private View cbStopClickView;
  private View tvSelectClickView;

  public LectureLoadingActivity_ViewBinding(LectureLoadingActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LectureLoadingActivity_ViewBinding(final LectureLoadingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not under the root, and the description string
    // names the field in that error. castView also throws when the view is not of the given class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_stop, "field 'cbStop' and method 'onViewClicked'");
    target.cbStop = Utils.castView(view, R.id.cb_stop, "field 'cbStop'", CheckBox.class);
    cbStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNocache = Utils.findRequiredViewAsType(source, R.id.ll_nocache, "field 'llNocache'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LectureLoadingActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSpace = null;
    target.recyclerView = null;
    target.tvDelete = null;
    target.cbStop = null;
    target.llBottom = null;
    target.tvSelect = null;
    target.llNocache = null;

    // Removing the listeners drops the anonymous handlers that capture the activity, so a view
    // that outlives the screen does not keep the activity reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
    cbStopClickView.setOnClickListener(null);
    cbStopClickView = null;
    tvSelectClickView.setOnClickListener(null);
    tvSelectClickView = null;
  }
}
