/*
 * Binds the frag_test_paper layout to a test paper result model and an event handler, and exposes
 * the layout's grid view as a public field. Every static inflate and bind overload ends in the
 * data binding library, using this layout's id to either inflate new views or wrap an existing
 * view tree. The plain overloads pass the default component. Both setters are abstract, so a
 * concrete subclass decides how assigned values reach the views, while the getters only return the
 * stored fields.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;

public abstract class FragTestPaperBinding extends ViewDataBinding {
    @NonNull
    public final GridView gridview;
    @Bindable
    protected TestPaperResultModule mTestPaperResultModule;
    @Bindable
    protected TestPaperResultEventHandler mEventHandler;

    /**
     * The grid view arrives already located by the caller; _localFieldCount goes straight to
     * ViewDataBinding as the number of observable fields this binding may track.
     */
    protected FragTestPaperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GridView gridview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridview = gridview;
    }

    public abstract void setTestPaperResultModule(@Nullable TestPaperResultModule TestPaperResultModule);

    @Nullable
    public TestPaperResultModule getTestPaperResultModule() {
        return mTestPaperResultModule;
    }

    @NonNull
    public static FragTestPaperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragTestPaperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated views
        // are not added to it.
        return ViewDataBinding.<FragTestPaperBinding>inflateInternal(inflater, R.layout.frag_test_paper, root, attachToRoot, component);
    }
    @NonNull
    public static FragTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragTestPaperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned root view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<FragTestPaperBinding>inflateInternal(inflater, R.layout.frag_test_paper, null, false, component);
    }
    @NonNull
    public static FragTestPaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragTestPaperBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps views that are already inflated instead of creating new ones, so the view must
        // come from frag_test_paper for the cast to hold.
        return (FragTestPaperBinding)bind(component, view, R.layout.frag_test_paper);
    }

    @Nullable
    public TestPaperResultEventHandler getEventHandler() {
        return mEventHandler;
    }

    public abstract void setEventHandler(@Nullable TestPaperResultEventHandler EventHandler);
}
