/*
 * Connects PastReplayActivity's ButterKnife fields and its back-button handler to views found
 * under a source view, and releases them on unbind. The constructor looks up each required view by
 * id and casts it to the field's type. The back button's view is kept so that its click listener
 * can be removed later.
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

public class PastReplayActivity_ViewBinding implements Unbinder {
  private PastReplayActivity target;

  /**
   * Kept only so that unbind can clear the listener set on this view.
   */
  private View view2131296379;

  public PastReplayActivity_ViewBinding(PastReplayActivity target) {
    // Without an explicit source, the window's decor view is searched, which covers the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PastReplayActivity_ViewBinding(final PastReplayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296379 = view;
    // The debouncing listener forwards a click to onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPast = Utils.findRequiredViewAsType(source, R.id.rv_past, "field 'rvPast'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PastReplayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvPast = null;
    target.refreshLayout = null;
    target.root = null;

    // Removing the listener drops the inner class's hold on the activity.
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
