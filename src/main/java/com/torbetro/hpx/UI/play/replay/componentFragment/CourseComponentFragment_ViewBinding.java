/*
 * Fills the two view fields of a CourseComponentFragment from an inflated layout and clears them
 * again. The constructor throws if either id is missing or has the wrong type, and unbind throws
 * if it has already run.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class CourseComponentFragment_ViewBinding implements Unbinder {
  private CourseComponentFragment target;

  public CourseComponentFragment_ViewBinding(CourseComponentFragment target, View source) {
    this.target = target;

    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseComponentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rvCourse = null;
    target.noData = null;
  }
}
