/*
 * Binds SeriesCourseActivity's annotated fields to views in its layout and routes back-button
 * clicks to onViewClicked. unbind releases the fields and the listener.
 */
package com.torbetro.hpx.UI.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeriesCourseActivity_ViewBinding implements Unbinder {

    private SeriesCourseActivity target;

    private View view7f090571;

    public SeriesCourseActivity_ViewBinding(SeriesCourseActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SeriesCourseActivity_ViewBinding(final SeriesCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the view is absent. The found view is cast into ivBack and
        // also kept in view7f090571, so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f090571 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap closes the
        // screen through a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SeriesCourseActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rvCourse = null;
        target.refreshLayout = null;
        target.root = null;

        view7f090571.setOnClickListener(null);
        view7f090571 = null;
    }
}
