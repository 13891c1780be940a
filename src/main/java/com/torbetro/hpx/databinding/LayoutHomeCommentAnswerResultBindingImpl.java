/*
 * Binds three inputs to a test result screen: a TestPaperResultModule, a
 * TestPaperResultEventHandler and an isFromPhaseTest flag. The module fills the text, colors and
 * enabled state of the result views; the handler drives the share, see-errors and re-exam clicks;
 * the flag controls visibility and the re-exam button text. Each setter stores its value, sets its
 * own dirty bit and requests a rebind. executeBindings then redoes only the view groups whose bits
 * are set. Only the module is observed, through local field 0, so later changes to the flag or
 * handler must go through their setters to show.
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
 * Like layout_answer_result, plus the comment text of home_comment_paper_result_comment in slot
 * 10. Any property change of the module marks 0x1 and refreshes every module view.
 */
public class LayoutHomeCommentAnswerResultBindingImpl extends LayoutHomeCommentAnswerResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are found by resource id in slots 11 to 14; the other slots come from
        // binding tags in the layout.
        sViewsWithIds.put(R.id.lin_view, 11);
        sViewsWithIds.put(R.id.head_tip01, 12);
        sViewsWithIds.put(R.id.head_tip02, 13);
        sViewsWithIds.put(R.id.prg_left, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    private OnClickListenerImpl mEventHandlerReExamAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mEventHandlerShareAndroidViewViewOnClickListener;

    public LayoutHomeCommentAnswerResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, 0 to 14, covering every tagged or id'd view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutHomeCommentAnswerResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field for the module. The two head tips, lin_view, prg_left and the slot 8
        // text view go to the base class as its public fields.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        // textView is the base class field from slot 8; it is bound here too, so its tag is
        // cleared like the others.
        this.textView.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first pass fill every group even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in each group mask (0xa, 0xc, 0x9), so a full invalidate reruns all three
                // groups.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 15, 10 and 26 are the flag, the handler and the module; any other id returns false.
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

    /**
     * Not observable, so only this setter can mark bit 0x2.
     */
    @Override
    public void setIsFromPhaseTest(boolean IsFromPhaseTest) {
        this.mIsFromPhaseTest = IsFromPhaseTest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * The handler is a plain field too; replacing it marks 0x4 so the listeners are re-wrapped.
     */
    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTestPaperResultModule(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule) {
        // Moves the local field 0 observation to the new module so its property changes reach
        // onFieldChange.
        updateRegistration(0, TestPaperResultModule);
        this.mTestPaperResultModule = TestPaperResultModule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) object, fieldId);
        }
        return false;
    }
    /**
     * Every fieldId marks 0x1, so one changed property refreshes every view in the module group,
     * not just the one that changed.
     */
    private boolean onChangeTestPaperResultModule(com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule, int fieldId) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock; bits set during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFromPhaseTest = mIsFromPhaseTest;
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule = mTestPaperResultModule;
        OnClickListenerImpl eventHandlerReExamAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 eventHandlerShareAndroidViewViewOnClickListener = null;

        // 0xa is the flag or invalidate all. Example: isFromPhaseTest true hides slots 1 and 9 and
        // sets textView to getBtnText(true); false shows them.
        if ((dirtyFlags & 0xaL) != 0) {
            int phaseTestVisibility = isFromPhaseTest ? android.view.View.GONE : android.view.View.VISIBLE;
            this.mboundView1.setVisibility(phaseTestVisibility);
            this.mboundView9.setVisibility(phaseTestVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, com.torbetro.hpx.util.MyStringUtil.getBtnText(isFromPhaseTest));
        }
        // 0xc is the handler or invalidate all.
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null handler the three locals stay null, so the views below lose their click
            // listeners.
            if (eventHandler != null) {
                // Listener objects are created once and reused, and each pass only swaps the
                // handler they forward to.
                eventHandlerReExamAndroidViewViewOnClickListener = ((mEventHandlerReExamAndroidViewViewOnClickListener == null) ? (mEventHandlerReExamAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerReExamAndroidViewViewOnClickListener).setValue(eventHandler);
                eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = ((mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener == null) ? (mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener).setValue(eventHandler);
                eventHandlerShareAndroidViewViewOnClickListener = ((mEventHandlerShareAndroidViewViewOnClickListener == null) ? (mEventHandlerShareAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEventHandlerShareAndroidViewViewOnClickListener).setValue(eventHandler);
            }
            // Slot 6 shares, slot 9 opens error answers and textView re-examines, all through the
            // same handler.
            this.mboundView6.setOnClickListener(eventHandlerShareAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener);
            this.textView.setOnClickListener(eventHandlerReExamAndroidViewViewOnClickListener);
        }
        // 0x9 is a module change or invalidate all. A null module gives 0 percent and 0 flag, null
        // texts, counts 0/0/0, and disables slots 6 and 9.
        if ((dirtyFlags & 0x9L) != 0) {
            int rightPercent = testPaperResultModule != null ? testPaperResultModule.getRight_percent() : 0;
            int flag = testPaperResultModule != null ? testPaperResultModule.getFlag() : 0;
            // One color derived from the percentage is used for both the percentage text (slot 4)
            // and the level text (slot 5).
            int rightPercentColor = com.torbetro.hpx.util.MyStringUtil.getRightPercentColor(rightPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, testPaperResultModule != null ? testPaperResultModule.getP_title() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, testPaperResultModule != null ? testPaperResultModule.getRank() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, testPaperResultModule != null ? testPaperResultModule.getUsed_time() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, com.torbetro.hpx.util.MyStringUtil.getRightPercentStr(rightPercent));
            this.mboundView4.setTextColor(rightPercentColor);
            this.mboundView5.setTextColor(rightPercentColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, com.torbetro.hpx.util.MyStringUtil.getScoreLevelStr(rightPercent, flag));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, com.torbetro.hpx.util.MyStringUtil.getScoreActionStr(rightPercent, flag));
            // The share view is enabled only with a module whose isEnable is true.
            this.mboundView6.setEnabled(testPaperResultModule != null && testPaperResultModule.isEnable());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, com.torbetro.hpx.util.MyStringUtil.getAnswerResultStr(
                    testPaperResultModule != null ? testPaperResultModule.getTotal_count() : 0,
                    testPaperResultModule != null ? testPaperResultModule.getError_count() : 0,
                    testPaperResultModule != null ? testPaperResultModule.getNot_do_count() : 0));
            // Slot 9 gets its visibility from the flag group, its listener from the handler group
            // and its enabled state here, so each input updates its own property independently.
            this.mboundView9.setEnabled(testPaperResultModule != null && testPaperResultModule.isEnableSeeErrorSubjectAnswers());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, testPaperResultModule != null ? testPaperResultModule.getHome_comment_paper_result_comment() : null);
        }
    }
    /**
     * Forwards clicks to the handler's reExam. setValue returns null for a null handler, which
     * lets the caller attach no listener instead.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // assigns it after setValue returned this.
            this.value.reExam(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks go to seeErrorSubjectAnswers.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl1 setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.seeErrorSubjectAnswers(arg0); 
        }
    }
    /**
     * Same pattern, but clicks go to share.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl2 setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.share(arg0); 
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testPaperResultModule
        flag 1 (0x2L): isFromPhaseTest
        flag 2 (0x4L): eventHandler
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
