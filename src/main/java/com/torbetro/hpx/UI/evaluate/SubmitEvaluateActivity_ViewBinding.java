/*
 * Connects SubmitEvaluateActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the back icon and the submit button to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls every field and removes both
 * click listeners, and a second call throws.
 */
package com.torbetro.hpx.UI.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.widgets.ClearEditText;
import com.torbetro.hpx.widgets.ratingBar.ProperRatingBar;

public class SubmitEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private SubmitEvaluateActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View view7f090571;

  private View view7f0901c6;

  public SubmitEvaluateActivity_ViewBinding(SubmitEvaluateActivity target) {
    // Searches the whole window, so the activity's content view must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitEvaluateActivity_ViewBinding(final SubmitEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description text is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090571 = view;
    // The debouncing listener ignores clicks that arrive before the first one has been handled, so
    // a quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without handlers are found and cast in one step; a view of the wrong type in the
    // layout throws here rather than failing later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvDateLimit = Utils.findRequiredViewAsType(source, R.id.tv_date_limit, "field 'tvDateLimit'", TextView.class);
    target.etTeacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'etTeacherName'", ClearEditText.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", ProperRatingBar.class);
  }

  @Override
  public void unbind() {
    SubmitEvaluateActivity target = this.target;
    // Fails on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCourseName = null;
    target.tvDateLimit = null;
    target.etTeacherName = null;
    target.rl = null;
    target.etEvaluate = null;
    target.tvCount = null;
    target.btnSubmit = null;
    target.tv1 = null;
    target.tv2 = null;
    target.cb = null;
    target.ratingBar = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
  }
}
