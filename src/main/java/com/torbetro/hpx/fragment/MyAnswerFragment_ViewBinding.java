/*
 * Assigns MyAnswerFragment's six @BindView fields from views looked up by id under the given root
 * view, and clears them all again on unbind.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAnswerFragment_ViewBinding implements Unbinder {
  private MyAnswerFragment target;

  /**
   * findRequiredViewAsType fails at bind time if an id is absent from the layout or the view has a
   * different type, so a layout change shows up at once and not later as a null field.
   */
  public MyAnswerFragment_ViewBinding(MyAnswerFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mTvEmptyBtn = Utils.findRequiredViewAsType(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAnswerFragment target = this.target;
    // unbind works only once. It nulls target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mImgMarked = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
  }
}
