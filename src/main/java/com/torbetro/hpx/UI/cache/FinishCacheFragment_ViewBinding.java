/*
 * Binds the fragment's two views by id into its package-private fields when constructed, and sets
 * them back to null in unbind.
 */
package com.torbetro.hpx.UI.cache;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class FinishCacheFragment_ViewBinding implements Unbinder {
  private FinishCacheFragment target;

  public FinishCacheFragment_ViewBinding(FinishCacheFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id.
    target.llNocache = Utils.findRequiredViewAsType(source, R.id.ll_nocache, "field 'llNocache'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FinishCacheFragment target = this.target;
    // A second unbind is rejected because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNocache = null;
    target.rv = null;
  }
}
