/*
 * Connects RemakeActivity's fields to the views of its layout and routes clicks on the back and
 * save controls to onViewClicked. The constructor looks up each required view by id and casts it.
 * It keeps the two clickable views so unbind can detach their listeners, and unbind then nulls
 * every bound field.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.PicFlowLayout;
import com.github.moon.RichText;

public class RemakeActivity_ViewBinding implements Unbinder {
  private RemakeActivity target;

  private View llBackView;

  private View tvTopSaveView;

  public RemakeActivity_ViewBinding(RemakeActivity target) {
    // The one-argument form searches from the window's decor view, so the layout must already be
    // set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RemakeActivity_ViewBinding(final RemakeActivity target, View source) {
    this.target = target;

    View view;
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'topTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lin_save1 = Utils.findRequiredViewAsType(source, R.id.lin_save1, "field 'lin_save1'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", RichText.class);
    view = Utils.findRequiredView(source, R.id.tv_top_save, "field 'tv_top_save' and method 'onViewClicked'");
    target.tv_top_save = Utils.castView(view, R.id.tv_top_save, "field 'tv_top_save'", TextView.class);
    tvTopSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPicFlowLayout = Utils.findRequiredViewAsType(source, R.id.picFlowLayout, "field 'mPicFlowLayout'", PicFlowLayout.class);
  }

  @Override
  public void unbind() {
    RemakeActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleView = null;
    target.llBack = null;
    target.lin_save1 = null;
    target.tv_content = null;
    target.tv_top_save = null;
    target.mPicFlowLayout = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTopSaveView.setOnClickListener(null);
    tvTopSaveView = null;
  }
}
