/*
 * Binds the home_comment_activity_score_by_cz layout to a test paper result model and an event
 * handler. It exposes two NoScrollListView lists and two text views as public fields. Every static
 * inflate and bind overload reaches the data binding library with this layout's id, and the plain
 * overloads pass the default component. Setters are abstract and left to a concrete subclass,
 * while getters return the stored fields unchanged.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;
import com.torbetro.hpx.view.NoScrollListView;

public abstract class HomeCommentActivityScoreByCzBinding extends ViewDataBinding {
    @NonNull
    public final NoScrollListView lvCustom;
    @NonNull
    public final NoScrollListView lvShopBook;
    @NonNull
    public final TextView tvMkTip;
    @NonNull
    public final TextView tvTipCourse;
    @Bindable
    protected TestPaperResultModule mTestPaperResultModule;
    @Bindable
    protected TestPaperResultEventHandler mEventHandler;

    /**
     * All four views are located by the caller before construction; _localFieldCount is handed to
     * ViewDataBinding as the number of observable fields it may track.
     */
    protected HomeCommentActivityScoreByCzBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NoScrollListView lvCustom, NoScrollListView lvShopBook, TextView tvMkTip, TextView tvTipCourse
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvCustom = lvCustom;
        this.lvShopBook = lvShopBook;
        this.tvMkTip = tvMkTip;
        this.tvTipCourse = tvTipCourse;
    }

    public abstract void setTestPaperResultModule(@Nullable TestPaperResultModule TestPaperResultModule);

    @Nullable
    public TestPaperResultModule getTestPaperResultModule() {
        return mTestPaperResultModule;
    }

    @NonNull
    public static HomeCommentActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeCommentActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // views are added to it.
        return ViewDataBinding.<HomeCommentActivityScoreByCzBinding>inflateInternal(inflater, R.layout.home_comment_activity_score_by_cz, root, attachToRoot, component);
    }
    @NonNull
    public static HomeCommentActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeCommentActivityScoreByCzBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view comes back detached and without parent layout
        // parameters.
        return ViewDataBinding.<HomeCommentActivityScoreByCzBinding>inflateInternal(inflater, R.layout.home_comment_activity_score_by_cz, null, false, component);
    }
    @NonNull
    public static HomeCommentActivityScoreByCzBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeCommentActivityScoreByCzBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view tree, which must come from
        // home_comment_activity_score_by_cz for the cast to hold.
        return (HomeCommentActivityScoreByCzBinding)bind(component, view, R.layout.home_comment_activity_score_by_cz);
    }

    /**
     * Returns whatever the last setEventHandler call stored, which may be null.
     */
    @Nullable
    public TestPaperResultEventHandler getEventHandler() {
        return mEventHandler;
    }

    public abstract void setEventHandler(@Nullable TestPaperResultEventHandler EventHandler);
}
