/*
 * Connects AskQuestionActivity's fields and click handling to its layout in the ButterKnife style.
 * The constructor looks up each required view under source, casts it into the target's fields, and
 * wires tvTitleEdit, imgBack and tvSubmit to target.onClick through debouncing listeners. Those
 * three views are kept so unbind can clear their listeners and null every field it set.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.PicFlowLayout;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  private AskQuestionActivity target;

  private View viewTvTitleEdit;
  private View viewImgBack;
  private View viewTvSubmit;

  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'mEtTitle'", EditText.class);
    // tvTitleEdit is both a field and a click source, so it is looked up once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tvTitleEdit, "field 'mTvTitleEdit' and method 'onClick'");
    target.mTvTitleEdit = Utils.castView(view, R.id.tvTitleEdit, "field 'mTvTitleEdit'", TextView.class);
    viewTvTitleEdit = view;
    // DebouncingOnClickListener drops rapid repeat clicks before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleNum = Utils.findRequiredViewAsType(source, R.id.tvTitleNum, "field 'mTvTitleNum'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mTvContentNum = Utils.findRequiredViewAsType(source, R.id.tvContentNum, "field 'mTvContentNum'", TextView.class);
    target.mPicFlowLayout = Utils.findRequiredViewAsType(source, R.id.picFlowLayout, "field 'mPicFlowLayout'", PicFlowLayout.class);
    target.mTvPicNum = Utils.findRequiredViewAsType(source, R.id.tvPicNum, "field 'mTvPicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtTitle = null;
    target.mTvTitleEdit = null;
    target.mTvTitleNum = null;
    target.mEtContent = null;
    target.mTvContentNum = null;
    target.mPicFlowLayout = null;
    target.mTvPicNum = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewTvTitleEdit.setOnClickListener(null);
    viewTvTitleEdit = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
