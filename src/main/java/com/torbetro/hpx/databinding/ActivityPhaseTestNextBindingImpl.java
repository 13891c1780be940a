/*
 * Concrete binding for the phase-test layout, which mostly delegates to an included
 * layout_answer_result_for_stage binding. Setters record values and dirty bits. executeBindings
 * forwards the result module and handler to the included binding, passes it a constant true for
 * its phase-test flag on a full invalidate, then runs the included binding's pending work at once.
 * Invalidation, pending-binding checks and the lifecycle owner are all passed on to the included
 * binding.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torbetro.hpx.R;

public class ActivityPhaseTestNextBindingImpl extends ActivityPhaseTestNextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: the include sits under the root view (slot 0) and its binding is
        // stored in slot 2, while the ListView is found by id into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_answer_result_for_stage"},
            new int[] {2},
            new int[] {R.layout.layout_answer_result_for_stage});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.listv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.torbetro.hpx.databinding.LayoutAnswerResultForStageBinding mboundView0;

    public ActivityPhaseTestNextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPhaseTestNextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the result module is observed, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[3]
            );
        this.mboundView0 = (com.torbetro.hpx.databinding.LayoutAnswerResultForStageBinding) bindings[2];
        // Marks the included binding as contained, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidate sets 0x8, the only bit that sends the phase-test flag to the
                // include, and the next line invalidates the included binding too, so it rebinds
                // everything as well.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is unboxed from Boolean, so passing null throws NullPointerException; ids 10 and
        // 26 go to the handler and module setters.
        if (15 == variableId) {
            setIsFromPhaseTest((Boolean) variable);
        }
        else if (10 == variableId) {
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
    public void setIsFromPhaseTest(boolean IsFromPhaseTest) {
        // Only stores the field: no dirty bit is set, and executeBindings passes a constant true
        // to the include instead of reading this value.
        this.mIsFromPhaseTest = IsFromPhaseTest;
    }
    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // 0x4 is matched only by mask 0xc, so the next pass re-sends just the handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTestPaperResultModule(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule) {
        // Observes the new module in slot 0 and drops the old one; 0x1 is matched by mask 0x9.
        updateRegistration(0, TestPaperResultModule);
        this.mTestPaperResultModule = TestPaperResultModule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change (fieldId 0) re-sends the module; other field ids return false
        // and request no rebind here.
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

        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // the included layout is always bound as a phase test

            this.mboundView0.setIsFromPhaseTest(true);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setTestPaperResultModule(testPaperResultModule);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setEventHandler(eventHandler);
        }
        // Runs the included binding's pending bindings now, so its views are current when this
        // pass returns rather than on a later frame.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
