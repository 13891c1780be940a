/*
 * Concrete binding for home_comment_activity_score_by_cz. It pushes the model and handler into an
 * included layout_home_comment_answer_result binding and wires a text view's click to the
 * handler's gotoMyAnsweredRecordPage. Setters OR a bit into mDirtyFlags and request a rebind, and
 * the model is also observed in slot 0, so its change notifications set the same bit.
 * executeBindings snapshots and clears the mask under the lock and updates only the parts whose
 * bits are set, then runs the child's bindings. A single OnClickListenerImpl is cached and
 * retargeted to each new handler instead of being recreated.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.NoScrollListView;

public class HomeCommentActivityScoreByCzBindingImpl extends HomeCommentActivityScoreByCzBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view array has eight slots: 0 is the root, 1 is the linear layout holding the
        // include, 2 is the clickable text view, 3 is the included binding, and 4 to 7 are the
        // views found by id and passed to the base class.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_home_comment_answer_result"},
            new int[] {3},
            new int[] {R.layout.layout_home_comment_answer_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mk_tip, 4);
        sViewsWithIds.put(R.id.tv_tip_course, 5);
        sViewsWithIds.put(R.id.lv_custom, 6);
        sViewsWithIds.put(R.id.lv_shop_book, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.torbetro.hpx.databinding.LayoutHomeCommentAnswerResultBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Created lazily on the first non-null handler and then reused; setValue swaps the handler it
     * calls.
     */
    @Nullable
    private OnClickListenerImpl mEventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener;

    public HomeCommentActivityScoreByCzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeCommentActivityScoreByCzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0 used for the model.
        super(bindingComponent, root, 1
            , (NoScrollListView) bindings[6]
            , (NoScrollListView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.torbetro.hpx.databinding.LayoutHomeCommentAnswerResultBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clears the text view's tag now that the view is held in its field.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the child and sets the click listener,
        // even with null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops the separate bits; 0x4 alone satisfies both the 0x6 and
                // 0x5 tests in executeBindings.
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
        // The included child's pending work also keeps this binding reported as pending.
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
            // Unknown variable ids change nothing and return false.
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
        // Unregisters the previous model and observes the new one in slot 0, so its later changes
        // reach onFieldChange.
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
        // Only field id 0 sets the model bit and returns true; other property ids are ignored and
        // cause no rebind.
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
            // Taking and clearing the mask together means a concurrent setter's bit is either
            // consumed now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        OnClickListenerImpl eventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener = null;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule = mTestPaperResultModule;

        if ((dirtyFlags & 0x6L) != 0) {
            // With a null handler the local listener stays null, so the later setOnClickListener
            // call clears the text view's click listener.
            if (eventHandler != null) {
                // reuse the cached click listener, creating it on first use
                eventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener = (((mEventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener == null) ? (mEventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener).setValue(eventHandler));
            }
        }
        // Runs for the model bit 0x1 or invalidate-all 0x4; 0x5 & 0x2 is zero, so a handler-only
        // change skips it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setTestPaperResultModule(testPaperResultModule);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setEventHandler(eventHandler);
            // Passes either the cached listener now pointing at the current handler or null,
            // depending on the check above.
            this.mboundView2.setOnClickListener(eventHandlerGotoMyAnsweredRecordPageAndroidViewViewOnClickListener);
        }
        // Flushes the child's bindings in the same pass, so its views reflect the values just
        // pushed.
        executeBindingsOn(mboundView11);
    }
    /**
     * Adapts a handler to a view click listener by holding one handler and forwarding each click
     * to it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller install no listener instead of one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the handler's gotoMyAnsweredRecordPage.
            this.value.gotoMyAnsweredRecordPage(arg0); 
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testPaperResultModule
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
