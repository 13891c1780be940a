/*
 * Concrete binding for frag_test_paper that forwards both of its variables into an included
 * layout_answer_result binding. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears that mask under the object lock
 * and pushes only the changed values into the child before running the child's own bindings. The
 * model is also registered as observed field 0, so a change notification from it sets the same bit
 * as calling the setter. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through
 * to the included child.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

public class FragTestPaperBindingImpl extends FragTestPaperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view array has four slots: 0 is the root layout, 1 is the relative layout that holds
        // the include, 2 is the included binding, and 3 is the grid view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_answer_result"},
            new int[] {2},
            new int[] {R.layout.layout_answer_result});
        sViewsWithIds = new SparseIntArray();
        // The grid view has an id but no expression, so it is found by id and placed in slot 3,
        // which the constructor passes up to the base class.
        sViewsWithIds.put(R.id.gridview, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.torbetro.hpx.databinding.LayoutAnswerResultBinding mboundView11;

    public FragTestPaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragTestPaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0 that
        // setTestPaperResultModule registers the model into.
        super(bindingComponent, root, 1
            , (android.widget.GridView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag now that the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.torbetro.hpx.databinding.LayoutAnswerResultBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes both variables into the child, even
        // while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 instead of ORing it in, which drops the separate bits; 0x4 on
                // its own passes both tests in executeBindings, because 0x4 & 0x6 and 0x4 & 0x5
                // are both nonzero.
                mDirtyFlags = 0x4L;
        }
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
        // Pending work in the included child also counts, even when this binding's own mask is
        // zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.tab3_study.TestPaperResultEventHandler) variable);
        }
        else if (26 == variableId) {
            setTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) variable);
        }
        else {
            // Any other variable id leaves both fields untouched and reports false, so the caller
            // can tell this layout has no such variable.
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
        // Moves observation from the previous model to the new one in slot 0, so later changes on
        // the model reach onFieldChange.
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
        // Only field id 0 marks the model dirty; any other property id is ignored and returns
        // false, so no rebind follows.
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
            // Snapshot and reset happen together under the lock, so a setter running at the same
            // time either lands in this pass or sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule = mTestPaperResultModule;

        // The 0x6 mask covers the handler bit 0x2 plus invalidate-all 0x4; after setEventHandler
        // alone the mask is 0x2, so only this branch runs and the model is not pushed again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setEventHandler(eventHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setTestPaperResultModule(testPaperResultModule);
        }
        // Runs the child's pending bindings now, so its views update in the same pass.
        executeBindingsOn(mboundView11);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testPaperResultModule
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
