/*
 * Connects the views in CacheActivity's layout to its fields and sends clicks on the back button
 * and both tab buttons to onViewClicked. All lookups happen once, in the constructor, and any
 * missing or wrongly typed id throws there. unbind clears the fields and listeners again and may
 * be called only once.
 */
package com.torbetro.hpx.UI.cache;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class CacheActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind is detected.
   */
  private CacheActivity target;

  private View ivBackBinding;

  private View rbIngBinding;

  private View rbEdBinding;

  public CacheActivity_ViewBinding(CacheActivity target) {
    // Without an explicit source, every lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or its view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The clickable view is kept here so that unbind can remove its listener later.
    ivBackBinding = view;
    // DebouncingOnClickListener ignores further taps until it resets itself, so a quick double tap
    // on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_ing, "field 'rbIng' and method 'onViewClicked'");
    target.rbIng = Utils.castView(view, R.id.rb_ing, "field 'rbIng'", RadioButton.class);
    rbIngBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ed, "field 'rbEd' and method 'onViewClicked'");
    target.rbEd = Utils.castView(view, R.id.rb_ed, "field 'rbEd'", RadioButton.class);
    rbEdBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
  }

  @Override
  public void unbind() {
    CacheActivity target = this.target;
    // The state is checked before anything is cleared, so a repeated call fails at once instead of
    // touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rbIng = null;
    target.rbEd = null;
    target.fragment = null;
    target.tvSpace = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    ivBackBinding.setOnClickListener(null);
    ivBackBinding = null;
    rbIngBinding.setOnClickListener(null);
    rbIngBinding = null;
    rbEdBinding.setOnClickListener(null);
    rbEdBinding = null;
  }
}
