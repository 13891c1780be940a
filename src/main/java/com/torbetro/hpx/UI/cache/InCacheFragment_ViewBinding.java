/*
 * Binds the in-progress fragment's empty-state layout and RecyclerView by id into its fields on
 * construction, and sets both back to null in unbind.
 */
package com.torbetro.hpx.UI.cache;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class InCacheFragment_ViewBinding implements Unbinder {
  private InCacheFragment target;

  public InCacheFragment_ViewBinding(InCacheFragment target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks that id.
    target.llNocache = Utils.findRequiredViewAsType(source, R.id.ll_nocache, "field 'llNocache'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InCacheFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNocache = null;
    target.rv = null;
  }
}
