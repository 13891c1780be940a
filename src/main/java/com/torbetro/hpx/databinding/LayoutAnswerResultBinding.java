/*
 * Declares the binding for layout_answer_result, the layout that FragTestPaperBindingImpl includes
 * and fills through its child binding. It exposes five views as public fields and carries three
 * variables: a primitive isFromPhaseTest flag, the test paper result model and the event handler.
 * All three setters are abstract and left to a concrete subclass; the getters return the stored
 * fields. The static inflate and bind overloads reach the data binding library with this layout's
 * id, and the plain ones pass the default component. The parent binding shown sets only the
 * handler and the model, never the flag.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;

public abstract class LayoutAnswerResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headTip01;
    @NonNull
    public final android.widget.TextView headTip02;
    @NonNull
    public final android.widget.LinearLayout linView;
    @NonNull
    public final android.widget.LinearLayout prgLeft;
    @NonNull
    public final android.widget.TextView textView;
    /**
     * Being a primitive, the flag cannot be null and reads as false until setIsFromPhaseTest
     * assigns it.
     */
    @Bindable
    protected boolean mIsFromPhaseTest;
    @Bindable
    protected TestPaperResultModule mTestPaperResultModule;
    @Bindable
    protected TestPaperResultEventHandler mEventHandler;

    /**
     * All five views are located by the caller before construction; _localFieldCount is passed
     * through as the count of observable fields.
     */
    protected LayoutAnswerResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headTip01, android.widget.TextView headTip02, android.widget.LinearLayout linView, android.widget.LinearLayout prgLeft, android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headTip01 = headTip01;
        this.headTip02 = headTip02;
        this.linView = linView;
        this.prgLeft = prgLeft;
        this.textView = textView;
    }

    /**
     * No parent binding shown here calls this, so the flag changes only when a caller sets it
     * directly.
     */
    public abstract void setIsFromPhaseTest(boolean IsFromPhaseTest);

    public boolean getIsFromPhaseTest() {
        return mIsFromPhaseTest;
    }

    public abstract void setTestPaperResultModule(@Nullable TestPaperResultModule TestPaperResultModule);

    @Nullable
    public TestPaperResultModule getTestPaperResultModule() {
        return mTestPaperResultModule;
    }

    @NonNull
    public static LayoutAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and does not receive the
        // views.
        return ViewDataBinding.<LayoutAnswerResultBinding>inflateInternal(inflater, R.layout.layout_answer_result, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the root view comes back detached and without parent
        // layout parameters.
        return ViewDataBinding.<LayoutAnswerResultBinding>inflateInternal(inflater, R.layout.layout_answer_result, null, false, component);
    }
    @NonNull
    public static LayoutAnswerResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutAnswerResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from layout_answer_result, or the returned binding will not match
        // this type.
        return (LayoutAnswerResultBinding)bind(component, view, R.layout.layout_answer_result);
    }

    @Nullable
    public TestPaperResultEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * FragTestPaperBindingImpl calls this from executeBindings whenever its own handler bit or its
     * invalidate-all bit is set.
     */
    public abstract void setEventHandler(@Nullable TestPaperResultEventHandler EventHandler);
}
