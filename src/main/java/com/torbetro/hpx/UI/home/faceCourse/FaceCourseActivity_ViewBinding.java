/*
 * Wires the face-course activity's layout views into its fields and sends taps on the back icon
 * and on the change-location text to the activity's single onClick method. The two-argument
 * constructor looks up each required view under the source view, casts it to the field's type, and
 * keeps the two clickable views in fields so unbind can remove their listeners later. unbind must
 * follow a binding exactly once: it nulls the activity's view fields, clears both listeners, and
 * throws on a second call.
 */
package com.torbetro.hpx.UI.home.faceCourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FaceCourseActivity_ViewBinding implements Unbinder {
    private FaceCourseActivity target;

    private View view7f090571;
    private View view7f090ead;

    public FaceCourseActivity_ViewBinding(FaceCourseActivity target) {
        // With no explicit source, views are searched under the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCourseActivity_ViewBinding(final FaceCourseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept only so unbind can detach this listener; the activity's own field is cleared
        // separately.
        view7f090571 = view;
        // Both listeners pass the tapped view to the same onClick, so the activity tells them
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onClick'");
        target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", TextView.class);
        view7f090ead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaceCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above instead of nulling
        // fields twice.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvChangeLocation = null;
        target.tabLayout = null;
        target.line = null;
        target.vp = null;
        target.llNoCourse = null;

        view7f090571.setOnClickListener(null);
        view7f090571 = null;
        view7f090ead.setOnClickListener(null);
        view7f090ead = null;
    }
}
