/*
 * Binds the views of MyCourseFragment's layout into its fields and releases them again. The
 * constructor looks up each required view in source by id and casts it to the field's declared
 * type. It also puts a debounced click listener on the download view that forwards clicks to
 * target.onViewClicked. unbind may run only once: it clears every bound field and removes that
 * listener.
 */
package com.torbetro.hpx.UI.main;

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

public class MyCourseFragment_ViewBinding implements Unbinder {
    private MyCourseFragment target;

    /**
     * Holds the download view so that unbind can detach the click listener set on it.
     */
    private View view7f0904cd;

    public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
        this.target = target;

        target.temp_view = Utils.findRequiredView(source, R.id.temp_view, "field 'temp_view'");
        View view;
        // Looked up once as a plain View so that the same reference serves the typed field, the
        // stored listener target and the listener registration.
        view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'onViewClicked'");
        target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", TextView.class);
        view7f0904cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.iv_tk_more = Utils.findRequiredViewAsType(source, R.id.iv_tk_more, "field 'iv_tk_more'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyCourseFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.temp_view = null;
        target.imgDownload = null;
        target.rvCourse = null;
        target.refreshLayout = null;
        target.ll = null;
        target.iv_tk_more = null;

        view7f0904cd.setOnClickListener(null);
        view7f0904cd = null;
    }
}
