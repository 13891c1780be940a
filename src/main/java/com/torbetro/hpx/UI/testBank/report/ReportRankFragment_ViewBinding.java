/*
 * Binds rvRank and refreshLayout into a ReportRankFragment by id and type. unbind sets both fields
 * to null. It throws if called a second time on the same binding.
 */
package com.torbetro.hpx.UI.testBank.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRankFragment_ViewBinding implements Unbinder {
  private ReportRankFragment target;

  public ReportRankFragment_ViewBinding(ReportRankFragment target, View source) {
    this.target = target;

    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReportRankFragment target = this.target;
    // The target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.refreshLayout = null;
  }
}
