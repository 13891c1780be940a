/*
 * Binds a result-summary layout to a TestPaperResultModule and a TestPaperResultEventHandler. The
 * setters and the model's property-change notifications set bits in mDirtyFlags. executeBindings
 * later takes and clears those bits, reads only the model values that the set bits cover, and
 * formats them through MyStringUtil. It then pushes text, colours, enabled states and click
 * listeners onto the views. Bit 0x2000 is the full-refresh bit and is part of every mask, so a
 * full refresh rewrites every view, and all dirty-flag reads and writes hold the lock on this
 * binding.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbetro.hpx.R;

public class LayoutAnswerResultForStageBindingImpl extends LayoutAnswerResultForStageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are used, so the include table is null.
        sIncludes = null;
        // Views that have ids but are not found by binding tags go into slots 10 to 13 of the
        // 14-slot bindings array; the constructor hands them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_view, 10);
        sViewsWithIds.put(R.id.head_tip01, 11);
        sViewsWithIds.put(R.id.head_tip02, 12);
        sViewsWithIds.put(R.id.prg_left, 13);
    }
    // views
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
    /**
     * The listener wrappers are created on the first bind that has a handler and are then reused;
     * each later rebind only swaps the handler they forward to.
     */
    private OnClickListenerImpl mEventHandlerStartExamAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mEventHandlerShareAndroidViewViewOnClickListener;
    /**
     * Each bit marks one input as stale: 0x1 is the whole model, 0x4 the handler, 0x8 through
     * 0x1000 single model properties, and 0x2000 a full refresh. The starting -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public LayoutAnswerResultForStageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into 14 slots: tagged views go by their tag index, and id-only
        // views go at the indices held in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutAnswerResultForStageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the result model is observed, at
        // local id 0. Slot 8 is the start-exam TextView, slots 11 and 12 are the tips, 10 is
        // lin_view and 13 is prg_left.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate this view during mapping; the same is done for every bound
        // view below.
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
        this.textView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass sets every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the single 0x2000 bit appears in every mask tested in
                // executeBindings, so it alone forces every value to be recomputed.
                mDirtyFlags = 0x2000L;
        }
        // Schedules a later binding pass instead of binding inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map as 15 to isFromPhaseTest, 10 to eventHandler and 26 to
        // testPaperResultModule. A wrong type throws ClassCastException, and a null passed for 15
        // throws when it is unboxed to boolean.
        if (15 == variableId) {
            setIsFromPhaseTest((boolean) variable);
        }
        else if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.tab3_study.TestPaperResultEventHandler) variable);
        }
        else if (26 == variableId) {
            setTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) variable);
        }
        else {
            // Unknown ids return false, which tells the caller that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFromPhaseTest(boolean IsFromPhaseTest) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.mIsFromPhaseTest = IsFromPhaseTest;
    }
    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-wrap the three click listeners around the new
            // handler.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTestPaperResultModule(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule) {
        // Moves the observation at local field 0 to the new model, so that model's property
        // changes reach onFieldChange; null leaves nothing observed.
        updateRegistration(0, TestPaperResultModule);
        this.mTestPaperResultModule = TestPaperResultModule;
        synchronized(this) {
            // 0x1 is in every model mask, so a new model refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object; any other id returns false, which means no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its own dirty bit, so executeBindings recomputes only the
     * views that use that property. Field id 0 means every property changed and maps to 0x1. For
     * example, id 22 sets 0x40, which matches masks 0x2041 and 0x20c1 and so refreshes the percent
     * text, its colour and both score texts. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeTestPaperResultModule(com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock, so bits set during this pass
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener eventHandlerStartExamAndroidViewViewOnClickListener = null;
        java.lang.String rank = null;
        boolean enableSeeErrorSubjectAnswers = false;
        java.lang.String usedTime = null;
        java.lang.String answerResultStr = null;
        android.view.View.OnClickListener eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = null;
        java.lang.String rightPercentStr = null;
        int rightPercent = 0;
        boolean enable = false;
        android.view.View.OnClickListener eventHandlerShareAndroidViewViewOnClickListener = null;
        int rightPercentColor = 0;
        java.lang.String title = null;
        int flag = 0;
        int total_count = 0;
        java.lang.String scoreActionStr = null;
        java.lang.String scoreLevelStr = null;
        int not_do_count = 0;
        int error_count = 0;
        // Takes the variables once, so the whole pass works with the same handler and model.
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule1 = mTestPaperResultModule;
            // With a null handler the three listener locals stay null, and the views below receive
            // null listeners, which removes their click handling.
            if((dirtyFlags & 0x2004L)!=0){
                    if (eventHandler != null) {
                        // read eventHandler::startExam
                        eventHandlerStartExamAndroidViewViewOnClickListener = ((mEventHandlerStartExamAndroidViewViewOnClickListener == null) ? (mEventHandlerStartExamAndroidViewViewOnClickListener = new com.torbetro.hpx.databinding.LayoutAnswerResultForStageBindingImpl.OnClickListenerImpl()) : mEventHandlerStartExamAndroidViewViewOnClickListener).setValue(eventHandler);
                        // read eventHandler::seeErrorSubjectAnswers
                        eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = ((mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener == null) ? (mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = new com.torbetro.hpx.databinding.LayoutAnswerResultForStageBindingImpl.OnClickListenerImpl1()) : mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener).setValue(eventHandler);
                        // read eventHandler::share
                        eventHandlerShareAndroidViewViewOnClickListener = ((mEventHandlerShareAndroidViewViewOnClickListener == null) ? (mEventHandlerShareAndroidViewViewOnClickListener = new com.torbetro.hpx.databinding.LayoutAnswerResultForStageBindingImpl.OnClickListenerImpl2()) : mEventHandlerShareAndroidViewViewOnClickListener).setValue(eventHandler);
                    }
            }
            // 0x3ff9 is the union of every model bit plus 0x2000; when only the handler changed,
            // every model read is skipped.
            if((dirtyFlags & 0x3ff9L)!=0){

                // 0x2e01 joins the bits for fields 28, 9 and 17 with the model and full-refresh
                // bits. With a null model the three counts stay 0 and getAnswerResultStr is still
                // called with 0, 0, 0.
                if ((dirtyFlags & 0x2e01L) != 0) {
                    if (testPaperResultModule1 != null) {
                        // read testPaperResultModule.not_do_count
                        not_do_count = testPaperResultModule1.getNot_do_count();
                        // read testPaperResultModule.total_count
                        total_count = testPaperResultModule1.getTotal_count();
                        // read testPaperResultModule.error_count
                        error_count = testPaperResultModule1.getError_count();
                    }
                        // read MyStringUtil.getAnswerResultStr(testPaperResultModule.total_count, testPaperResultModule.error_count, testPaperResultModule.not_do_count)
                        answerResultStr = com.torbetro.hpx.util.MyStringUtil.getAnswerResultStr(total_count, error_count, not_do_count);
                }
                // Right percent and flag both feed the two score strings, so a change in either
                // (0x40 or 0x80) recomputes both.
                if((dirtyFlags & 0x20c1L)!=0){
                    if (testPaperResultModule1 != null) {
                        // read testPaperResultModule.flag
                        flag = testPaperResultModule1.getFlag();
                        // read testPaperResultModule.right_percent
                        rightPercent = testPaperResultModule1.getRight_percent();
                    }

                        // read MyStringUtil.getScoreActionStr(testPaperResultModule.right_percent, testPaperResultModule.flag)
                        scoreActionStr = com.torbetro.hpx.util.MyStringUtil.getScoreActionStr(rightPercent, flag);
                        // read MyStringUtil.getScoreLevelStr(testPaperResultModule.right_percent, testPaperResultModule.flag)
                        scoreLevelStr = com.torbetro.hpx.util.MyStringUtil.getScoreLevelStr(rightPercent, flag);
                    // Nested so it can reuse the rightPercent read above; 0x2041 is a subset of
                    // 0x20c1, so that read has always run when this block runs.
                    if((dirtyFlags & 0x2041L)!=0){
                        // read MyStringUtil.getRightPercentStr(testPaperResultModule.right_percent)
                        rightPercentStr = com.torbetro.hpx.util.MyStringUtil.getRightPercentStr(rightPercent);
                        // read MyStringUtil.getRightPercentColor(testPaperResultModule.right_percent)
                        rightPercentColor = com.torbetro.hpx.util.MyStringUtil.getRightPercentColor(rightPercent);
                    }
                }
                // A single-property read like this one leaves the default false or null when the
                // model is null, and the views below then show that default.
                if ((dirtyFlags & 0x3001L) != 0 && testPaperResultModule1 != null) {
                        // read testPaperResultModule.enableSeeErrorSubjectAnswers
                        enableSeeErrorSubjectAnswers = testPaperResultModule1.isEnableSeeErrorSubjectAnswers();
                }
                if ((dirtyFlags & 0x2021L) != 0 && testPaperResultModule1 != null) {
                        // read testPaperResultModule.used_time
                        usedTime = testPaperResultModule1.getUsed_time();
                }
                if ((dirtyFlags & 0x2011L) != 0 && testPaperResultModule1 != null) {
                        // read testPaperResultModule.rank
                        rank = testPaperResultModule1.getRank();
                }
                if ((dirtyFlags & 0x2009L) != 0 && testPaperResultModule1 != null) {
                        // read testPaperResultModule.p_title
                        title = testPaperResultModule1.getP_title();
                }
                if ((dirtyFlags & 0x2101L) != 0 && testPaperResultModule1 != null) {
                        // read testPaperResultModule.enable
                        enable = testPaperResultModule1.isEnable();
                }

            }
        // batch finished
        if ((dirtyFlags & 0x2004L) != 0) {
            // api target 1

            this.mboundView6.setOnClickListener(eventHandlerShareAndroidViewViewOnClickListener);
            // The start-exam and error-answer views get their listeners here, together with the
            // share listener on mboundView6.
            this.mboundView9.setOnClickListener(eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener);
            this.textView.setOnClickListener(eventHandlerStartExamAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rightPercentStr);
            // The same colour goes to the percent view and the score-level view; the level text
            // itself is set in the 0x20c1 block.
            this.mboundView4.setTextColor(rightPercentColor);
            this.mboundView5.setTextColor(rightPercentColor);
        }
        if ((dirtyFlags & 0x2e01L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, answerResultStr);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, rank);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, usedTime);
        }
        // The title view is updated only for bit 0x8 or for a new or fully refreshed model.
        if ((dirtyFlags & 0x2009L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x20c1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, scoreLevelStr);
            // mboundView6 carries the score-action text, the share listener and the enable flag,
            // each updated under its own mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, scoreActionStr);
        }
        // Bit 0x1000 alone toggles whether the error-answer view is enabled, independent of its
        // listener.
        if ((dirtyFlags & 0x3001L) != 0) {
            // api target 1

            this.mboundView9.setEnabled(enableSeeErrorSubjectAnswers);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            // api target 1

            this.mboundView6.setEnabled(enable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            // Returning null for a null handler gives a result that can be passed straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler stored by the last setValue.
            this.value.startExam(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl1 setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler's seeErrorSubjectAnswers.
            this.value.seeErrorSubjectAnswers(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        public OnClickListenerImpl2 setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler's share.
            this.value.share(arg0); 
        }
    }
}
