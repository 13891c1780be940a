/*
 * Connects CacheCategoryActivity's layout views to its fields and sends clicks on back, the video
 * entry and the lecture entry to onViewClicked. Every id is looked up once in the constructor and
 * must be present with the expected type, or construction throws. unbind sets each field back to
 * null, removes the three listeners, and refuses a second call.
 */
package com.torbetro.hpx.UI.cache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class CacheCategoryActivity_ViewBinding implements Unbinder {
  /**
   * A null here means the bindings were already cleared.
   */
  private CacheCategoryActivity target;

  private View ivBackBinding;

  private View tvVideoBinding;

  private View tvLectureBinding;

  public CacheCategoryActivity_ViewBinding(CacheCategoryActivity target) {
    // The one-argument form searches from the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CacheCategoryActivity_ViewBinding(final CacheCategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackBinding = view;
    // Back, video and lecture each get a debouncing listener, so rapid repeated taps reach
    // onViewClicked once instead of opening a screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This field is a plain View, so the view is looked up without a cast to a type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_lecture, "field 'tvLecture' and method 'onViewClicked'");
    target.tvLecture = Utils.castView(view, R.id.tv_lecture, "field 'tvLecture'", TextView.class);
    tvLectureBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
  }

  @Override
  public void unbind() {
    CacheCategoryActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails loudly instead of working on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvVideo = null;
    target.view = null;
    target.tvLecture = null;
    target.tvSpace = null;

    // Each kept clickable view drops its listener, so it no longer holds a reference back to the
    // activity.
    ivBackBinding.setOnClickListener(null);
    ivBackBinding = null;
    tvVideoBinding.setOnClickListener(null);
    tvVideoBinding = null;
    tvLectureBinding.setOnClickListener(null);
    tvLectureBinding = null;
  }
}
