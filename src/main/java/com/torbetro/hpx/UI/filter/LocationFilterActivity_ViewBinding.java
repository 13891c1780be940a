/*
 * Binds LocationFilterActivity's five view fields by id under a root view and sends debounced
 * back-icon clicks to onClick; the one-argument constructor uses the window's decor view as the
 * root. unbind nulls the fields, detaches the listener, and throws if it is called twice.
 */
package com.torbetro.hpx.UI.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.widgets.SideIndexBar;

public class LocationFilterActivity_ViewBinding implements Unbinder {
  private LocationFilterActivity target;

  /**
   * Kept so unbind can remove the back icon's listener.
   */
  private View view7f090571;

  public LocationFilterActivity_ViewBinding(LocationFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationFilterActivity_ViewBinding(final LocationFilterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_back; the description names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each of these views must exist with the given type, or binding throws.
    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.barIndex = Utils.findRequiredViewAsType(source, R.id.bar_index, "field 'barIndex'", SideIndexBar.class);
    target.cpOverlay = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'cpOverlay'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvProvince = null;
    target.barIndex = null;
    target.cpOverlay = null;

    view7f090571.setOnClickListener(null);
    view7f090571 = null;
  }
}
