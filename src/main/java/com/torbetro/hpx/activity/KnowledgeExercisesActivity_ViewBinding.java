/*
 * Connects a KnowledgeExercisesActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the matching field of the target. Six of those views get
 * debounced click listeners that all forward the clicked view to target.onViewClicked. The same
 * six views are also kept in this object's own fields so that unbind can detach their listeners
 * later. unbind clears every view field on the target and every listener set here, and it throws
 * on any call after the first.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class KnowledgeExercisesActivity_ViewBinding implements Unbinder {
  private KnowledgeExercisesActivity target;

  /**
   * Each *Clickable field holds a view that received a listener, kept only so unbind can remove
   * that listener.
   */
  private View imgBackClickable;

  private View item1Clickable;

  private View item2Clickable;

  private View item3Clickable;

  private View pointVideoClickable;

  private View startButtonClickable;

  /**
   * Uses the activity window's decor view as the root, so every id below is searched across the
   * whole window content.
   */
  public KnowledgeExercisesActivity_ViewBinding(KnowledgeExercisesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeExercisesActivity_ViewBinding(final KnowledgeExercisesActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException that names the quoted field when the id
    // is absent or the view has the wrong type. A layout change that drops or retypes one of these
    // ids therefore fails at bind time instead of later.
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'topTitleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.no_do = Utils.findRequiredViewAsType(source, R.id.no_do, "field 'no_do'", TextView.class);
    target.yes_do = Utils.findRequiredViewAsType(source, R.id.yes_do, "field 'yes_do'", TextView.class);
    target.do_not = Utils.findRequiredViewAsType(source, R.id.do_not, "field 'do_not'", TextView.class);
    target.know_num = Utils.findRequiredViewAsType(source, R.id.know_num, "field 'know_num'", TextView.class);
    target.video_name = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'video_name'", TextView.class);
    // The target field linearLayout is bound to the point_list id, not to an id named after the
    // field.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.point_list, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_1, "field 'item_1' and method 'onViewClicked'");
    target.item_1 = Utils.castView(view, R.id.item_1, "field 'item_1'", RelativeLayout.class);
    item1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'item_2' and method 'onViewClicked'");
    target.item_2 = Utils.castView(view, R.id.item_2, "field 'item_2'", RelativeLayout.class);
    item2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'item_3' and method 'onViewClicked'");
    // Unlike item_1 and item_2, item_3 is cast to LinearLayout, so the layout must declare it with
    // a compatible type or the cast check throws.
    target.item_3 = Utils.castView(view, R.id.item_3, "field 'item_3'", LinearLayout.class);
    item3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_video, "field 'point_video' and method 'onViewClicked'");
    target.point_video = Utils.castView(view, R.id.point_video, "field 'point_video'", LinearLayout.class);
    pointVideoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
    // line is kept as a plain View with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", Button.class);
    startButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeExercisesActivity target = this.target;
    // Target is read and nulled first, so a second unbind fails fast instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleView = null;
    target.imgBack = null;
    target.no_do = null;
    target.yes_do = null;
    target.do_not = null;
    target.know_num = null;
    target.video_name = null;
    target.linearLayout = null;
    target.item_1 = null;
    target.item_2 = null;
    target.item_3 = null;
    target.point_video = null;
    target.video_image = null;
    target.line = null;
    target.startButton = null;

    // Each anonymous listener captured target, so removing them stops these views from reaching
    // the activity through them.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    item1Clickable.setOnClickListener(null);
    item1Clickable = null;
    item2Clickable.setOnClickListener(null);
    item2Clickable = null;
    item3Clickable.setOnClickListener(null);
    item3Clickable = null;
    pointVideoClickable.setOnClickListener(null);
    pointVideoClickable = null;
    startButtonClickable.setOnClickListener(null);
    startButtonClickable = null;
  }
}
