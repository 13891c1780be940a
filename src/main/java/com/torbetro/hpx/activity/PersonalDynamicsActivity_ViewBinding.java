/*
 * Binds PersonalDynamicsActivity's views and its back-button click. The constructor looks up the
 * title, tab layout and pager by id in the given root view and stores them in the activity's
 * fields. It also routes clicks on the back image to the activity's onClick through a debouncing
 * listener. unbind undoes this by clearing the fields and the listener, and it may run only once.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.CustomSlidingTabLayout;

public class PersonalDynamicsActivity_ViewBinding implements Unbinder {
    private PersonalDynamicsActivity target;

    private View imgBackView;

    /**
     * With no root view given, the window's decor view is searched, so this must run after the
     * activity has set its content view.
     */
    public PersonalDynamicsActivity_ViewBinding(PersonalDynamicsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDynamicsActivity_ViewBinding(final PersonalDynamicsActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

        imgBackView = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");

        // The debouncing listener drops clicks that arrive in quick succession before it forwards
        // a click to the activity's onClick.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalDynamicsActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of clearing bindings
        // that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
