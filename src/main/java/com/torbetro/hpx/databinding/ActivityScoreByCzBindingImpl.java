/*
 * Implements the binding for the score screen, whose own views only host an included result
 * layout. The two variables are stored here and forwarded to the child binding when their dirty
 * bits are set. Then executeBindingsOn runs the child's bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach the child, so both bindings stay in step.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

/**
 * Concrete binding for activity_score_by_cz. Both variables are forwarded to the included
 * layout_answer_result binding; tv_mk_tip is found by id.
 */
public class ActivityScoreByCzBindingImpl extends ActivityScoreByCzBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the four binding slots. setIncludes says the included layout sits inside the
        // view at slot 1 and its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_answer_result"},
            new int[] {2},
            new int[] {R.layout.layout_answer_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mk_tip, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.torbetro.hpx.databinding.LayoutAnswerResultBinding mboundView11;

    public ActivityScoreByCzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityScoreByCzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which observes the result module.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.torbetro.hpx.databinding.LayoutAnswerResultBinding) bindings[2];
        // Ties the child binding to this one.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too; otherwise it could keep stale values that this binding
        // would not resend.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, because executeBindings is what flushes it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the event handler and 26 is the result module; any other id returns false.
        if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.tab3_study.TestPaperResultEventHandler) variable);
        }
        else if (26 == variableId) {
            setTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTestPaperResultModule(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule) {
        // Registering before storing moves observation from the old module to the new one; null
        // stops observation.
        updateRegistration(0, TestPaperResultModule);
        this.mTestPaperResultModule = TestPaperResultModule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTestPaperResultModule(com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule, int fieldId) {
        // Field id 0 is the id data binding uses when every property changed. A change to a single
        // property returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule = mTestPaperResultModule;

        // 0x6 is the handler bit or the invalidate-all bit. For example, a whole-module change
        // sets only 0x1, so the 0x5 test below passes and only the module is forwarded.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setEventHandler(eventHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setTestPaperResultModule(testPaperResultModule);
        }
        // Runs after both setters, so the child binds with the new values in the same pass.
        executeBindingsOn(mboundView11);
    }
    /**
     * Starts all ones until the constructor's invalidateAll sets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testPaperResultModule
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
