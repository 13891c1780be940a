/*
 * Looks up the fragment's course list, refresh layout, root and "no course" panel under the given
 * view and stores them in the fragment's fields; unbind sets them back to null. No click listeners
 * are attached here, so unbinding only clears fields.
 */
package com.torbetro.hpx.UI.home.faceCourse;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FaceCourseFragment_ViewBinding implements Unbinder {
    private FaceCourseFragment target;


    public FaceCourseFragment_ViewBinding(FaceCourseFragment target, View source) {
        this.target = target;

        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaceCourseFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binder holds no reference to the fragment after
        // unbinding.
        this.target = null;

        target.rvCourse = null;
        target.refreshLayout = null;
        target.root = null;
        target.llNoCourse = null;

    }
}
