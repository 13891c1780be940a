/*
 * Binds four text views and a recycler view from a view tree into an OperateComponentFragment, and
 * sends clicks on the four text views to the fragment's onClick. The constructor looks up each
 * view by id, casts it to the field's type, stores it on the target and attaches a debouncing
 * click listener. The clickable views are also kept in private fields. unbind reverses this: it
 * nulls the fragment's fields, removes the listeners and drops its own references, and it can run
 * only once per binding.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class OperateComponentFragment_ViewBinding implements Unbinder {
  private OperateComponentFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131362509;

  private View view2131362748;

  private View view2131362708;

  private View view2131362542;

  public OperateComponentFragment_ViewBinding(final OperateComponentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_classwork, "field 'tvClasswork' and method 'onClick'");
    target.tvClasswork = Utils.castView(view, R.id.tv_classwork, "field 'tvClasswork'", TextView.class);
    view2131362509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, so the fragment tells
        // the text views apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view2131362748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_screen, "field 'tvChangeScreen' and method 'onClick'");
    target.tvChangeScreen = Utils.castView(view, R.id.tv_change_screen, "field 'tvChangeScreen'", TextView.class);
    view2131362708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view2131362542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view is only assigned to a field; it gets no listener, so no private reference
    // to it is kept for unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OperateComponentFragment target = this.target;
    // A second call throws instead of passing silently, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClasswork = null;
    target.tvNotice = null;
    target.tvChangeScreen = null;
    target.tvFeedback = null;
    target.recyclerView = null;

    // Removing each listener also releases the anonymous listener, which holds the final target
    // reference.
    view2131362509.setOnClickListener(null);
    view2131362509 = null;
    view2131362748.setOnClickListener(null);
    view2131362748 = null;
    view2131362708.setOnClickListener(null);
    view2131362708 = null;
    view2131362542.setOnClickListener(null);
    view2131362542 = null;
  }
}
