/*
 * Binds a test-paper result layout to three variables (a phase-test flag, an event handler and an
 * observed result module) and keeps its text views in step with them. Setters and property-change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later copies and
 * clears those bits, recomputes only the values whose masks overlap them, and writes those values
 * to the views. Bit 0x1 stands for the module itself, 0x2 for the flag, 0x4 for the handler and
 * 0x8 to 0x1000 for single module properties. Bit 0x2000 is the full invalidation that every mask
 * includes. Click listeners are small reusable objects that forward to whatever handler is
 * current.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbetro.hpx.R;

public class LayoutAnswerResultBindingImpl extends LayoutAnswerResultBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by expression go into slots 10 to 13 of the bindings
        // array, and the constructor casts them by those slots, so a slot changed here must change
        // there too.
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
    /**
     * Slot 8 has no field here because it is passed to the superclass as the inherited textView.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private OnClickListenerImpl mEventHandlerReExamAndroidViewViewOnClickListener;
    /**
     * These listener fields start null, are created the first time a non-null handler is bound and
     * are then reused, with only their handler reference replaced.
     */
    private OnClickListenerImpl1 mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mEventHandlerShareAndroidViewViewOnClickListener;
    // fields
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the root's views into a 14-slot array, indices 0 to 13, before the
     * private constructor unpacks it.
     */
    public LayoutAnswerResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutAnswerResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the result module, registered as
        // local field 0 in setTestPaperResultModule. Slots 11, 12, 10, 13 and 8 go to the parent's
        // view fields in its parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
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
        this.textView.setTag(null);
        setRootTag(root);
        // A first full bind is scheduled here, so the views are filled even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x2000 is part of every mask
                // tested in executeBindings, so this one bit forces every value to be recomputed
                // and written.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived after the last
            // executeBindings, means the views are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing. The value for 15 is unboxed into a
        // boolean, so it must be a non-null Boolean.
        boolean variableSet = true;
        // 15: isFromPhaseTest, 10: eventHandler, 26: testPaperResultModule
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

    public void setIsFromPhaseTest(boolean IsFromPhaseTest) {
        this.mIsFromPhaseTest = IsFromPhaseTest;
        synchronized(this) {
            // Bit 0x2 selects the visibility and button-text work in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x4 makes executeBindings rewire all three click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setTestPaperResultModule(@Nullable com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule) {
        // This registers the binding as observer of the new module under local field 0, so the
        // module's property changes come back through onFieldChange. It runs before the field is
        // stored.
        updateRegistration(0, TestPaperResultModule);
        this.mTestPaperResultModule = TestPaperResultModule;
        synchronized(this) {
            // Bit 0x1 is in every module-derived mask, so a new module causes all of its
            // properties to be read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field. Any other id returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTestPaperResultModule((com.torbetro.hpx.tab3_study.TestPaperResultModule) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTestPaperResultModule(com.torbetro.hpx.tab3_study.TestPaperResultModule TestPaperResultModule, int fieldId) {
        // fieldId 0 reports that the whole module changed, and it maps to the same 0x1 bit as
        // replacing the module. Each named property gets its own bit so that only its views are
        // rebuilt. Returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // p_title
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // rank
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // used_time
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // right_percent
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // flag
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // enable
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // 28, 9 and 17: the answer counts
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
        // enableSeeErrorSubjectAnswers
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Unlisted properties are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local. With a null module, every derived value below
        // keeps its default of 0, false or null.
        boolean isFromPhaseTest = mIsFromPhaseTest;
        java.lang.String mtScoreLevelStr = null;
        java.lang.String mtAnswerResultStr = null;
        java.lang.String mtScoreActionStr = null;
        boolean mTestPaperResultModuleEnable = false;
        com.torbetro.hpx.tab3_study.TestPaperResultEventHandler eventHandler = mEventHandler;
        java.lang.String mtRank = null;
        boolean mTestPaperResultModuleEnableSeeErrorSubjectAnswers = false;
        java.lang.String mtRightPercentStr = null;
        com.torbetro.hpx.tab3_study.TestPaperResultModule testPaperResultModule = mTestPaperResultModule;
        java.lang.String mtUsed_time = null;
        java.lang.String intDoTestString = null;
        java.lang.String mtP_title = null;
        OnClickListenerImpl eventHandlerReExamAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 eventHandlerShareAndroidViewViewOnClickListener = null;
        int rightPercentColor = 0;
        int intDoTestStringView8 = 0;


        // Mask 0x2002 means the flag changed or a full bind is due. Phase-test mode yields GONE
        // for mboundView1 and mboundView9, and MyStringUtil supplies the button text for textView.
        if ((dirtyFlags & 0x2002L) != 0) {
            // read isFromPhaseTest ? View.GONE : View.VISIBLE
            intDoTestStringView8 = ((isFromPhaseTest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x2002L) != 0) {
                if(isFromPhaseTest) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            // read MyStringUtil.getBtnText(isFromPhaseTest)
            intDoTestString = com.torbetro.hpx.util.MyStringUtil.getBtnText(isFromPhaseTest);
        }
        // With a null handler this block is skipped, so the listener locals stay null and the
        // later setOnClickListener calls remove all three click handlers. Otherwise each listener
        // object is created once and pointed at the current handler by setValue.
        if (((dirtyFlags & 0x2004L) != 0) && (eventHandler != null)) {
            // read TestPaperResultEventHandler::reExam
            eventHandlerReExamAndroidViewViewOnClickListener = ((mEventHandlerReExamAndroidViewViewOnClickListener == null) ? (mEventHandlerReExamAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerReExamAndroidViewViewOnClickListener).setValue(eventHandler);
            // read TestPaperResultEventHandler::seeErrorSubjectAnswers
            eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = ((mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener == null) ? (mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener).setValue(eventHandler);
            // read TestPaperResultEventHandler::share
            eventHandlerShareAndroidViewViewOnClickListener = ((mEventHandlerShareAndroidViewViewOnClickListener == null) ? (mEventHandlerShareAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEventHandlerShareAndroidViewViewOnClickListener).setValue(eventHandler);
        }

        // 0x3ff9 is the union of every module mask below (bits 0x1, 0x8 through 0x1000, and
        // 0x2000), so nothing from the module is read unless one of those bits is set.
        if ((dirtyFlags & 0x3ff9L) != 0) {



            // With a null module, all three counts are passed as 0.
            if ((dirtyFlags & 0x2e01L) != 0) {

                    // read MyStringUtil.getAnswerResultStr(testPaperResultModule.total_count, testPaperResultModule.error_count, testPaperResultModule.not_do_count)
                    mtAnswerResultStr = com.torbetro.hpx.util.MyStringUtil.getAnswerResultStr(((testPaperResultModule != null) ? testPaperResultModule.getTotal_count() : 0), ((testPaperResultModule != null) ? testPaperResultModule.getError_count() : 0), ((testPaperResultModule != null) ? testPaperResultModule.getNot_do_count() : 0));
            }
            // Worked case: a right_percent change sets 0x40. That bit passes this mask and 0x20c1
            // but no other module mask, so the percent text, the colour and both score strings are
            // refreshed.
            if ((dirtyFlags & 0x2041L) != 0) {

                    // read MyStringUtil.getRightPercentColor(testPaperResultModule.right_percent)
                    rightPercentColor = com.torbetro.hpx.util.MyStringUtil.getRightPercentColor(((testPaperResultModule != null) ? testPaperResultModule.getRight_percent() : 0));
                    // read MyStringUtil.getRightPercentStr(testPaperResultModule.right_percent)
                    mtRightPercentStr = com.torbetro.hpx.util.MyStringUtil.getRightPercentStr(((testPaperResultModule != null) ? testPaperResultModule.getRight_percent() : 0));
            }
            // Both strings depend on right_percent and flag, so either 0x40 or 0x80 selects them.
            if ((dirtyFlags & 0x20c1L) != 0) {

                    // read MyStringUtil.getScoreActionStr(testPaperResultModule.right_percent, testPaperResultModule.flag)
                    mtScoreActionStr = com.torbetro.hpx.util.MyStringUtil.getScoreActionStr(((testPaperResultModule != null) ? testPaperResultModule.getRight_percent() : 0), ((testPaperResultModule != null) ? testPaperResultModule.getFlag() : 0));
                    // read MyStringUtil.getScoreLevelStr(testPaperResultModule.right_percent, testPaperResultModule.flag)
                    mtScoreLevelStr = com.torbetro.hpx.util.MyStringUtil.getScoreLevelStr(((testPaperResultModule != null) ? testPaperResultModule.getRight_percent() : 0), ((testPaperResultModule != null) ? testPaperResultModule.getFlag() : 0));
            }
            if ((dirtyFlags & 0x3001L) != 0) {

                    // read testPaperResultModule.enableSeeErrorSubjectAnswers
                    mTestPaperResultModuleEnableSeeErrorSubjectAnswers = ((testPaperResultModule != null) ? testPaperResultModule.isEnableSeeErrorSubjectAnswers() : false);
            }
            if ((dirtyFlags & 0x2021L) != 0) {

                    // read testPaperResultModule.used_time
                    mtUsed_time = ((testPaperResultModule != null) ? testPaperResultModule.getUsed_time() : null);
            }
            if ((dirtyFlags & 0x2011L) != 0) {

                    // read testPaperResultModule.rank
                    mtRank = ((testPaperResultModule != null) ? testPaperResultModule.getRank() : null);
            }
            if ((dirtyFlags & 0x2009L) != 0) {

                    // read testPaperResultModule.p_title
                    mtP_title = ((testPaperResultModule != null) ? testPaperResultModule.getP_title() : null);
            }
            if ((dirtyFlags & 0x2101L) != 0) {

                    // read testPaperResultModule.enable
                    mTestPaperResultModuleEnable = ((testPaperResultModule != null) ? testPaperResultModule.isEnable() : false);
            }
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            this.mboundView1.setVisibility(intDoTestStringView8);
            this.mboundView9.setVisibility(intDoTestStringView8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, intDoTestString);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mtP_title);
        }
        // Worked case: a rank change sets 0x10. It passes 0x3ff9 and 0x2011 and no other mask, so
        // only mboundView2's text is rewritten.
        if ((dirtyFlags & 0x2011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mtRank);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mtUsed_time);
        }
        // The colour goes on both mboundView4 and mboundView5, but mboundView5's text is written
        // under 0x20c1. A flag-only change (0x80) therefore updates that text and leaves its
        // colour unchanged.
        if ((dirtyFlags & 0x2041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mtRightPercentStr);
            this.mboundView4.setTextColor(rightPercentColor);
            this.mboundView5.setTextColor(rightPercentColor);
        }
        if ((dirtyFlags & 0x20c1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mtScoreLevelStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mtScoreActionStr);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            // mboundView6 holds the score-action text, is enabled by the module's enable property
            // and carries the share click.
            this.mboundView6.setEnabled(mTestPaperResultModuleEnable);
        }
        if ((dirtyFlags & 0x2e01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mtAnswerResultStr);
        }
        // mboundView6 gets the share action, mboundView9 the error-answers action and textView the
        // re-exam action.
        if ((dirtyFlags & 0x2004L) != 0) {

            this.mboundView6.setOnClickListener(eventHandlerShareAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(eventHandlerSeeErrorSubjectAnswersAndroidViewViewOnClickListener);
            this.textView.setOnClickListener(eventHandlerReExamAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // mboundView9 is hidden in phase-test mode and is otherwise enabled only when
            // enableSeeErrorSubjectAnswers is true.
            this.mboundView9.setEnabled(mTestPaperResultModuleEnableSeeErrorSubjectAnswers);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value;
        /**
         * setValue returns null for a null handler, so its result can go straight into
         * setOnClickListener. onClick relies on value being non-null and forwards the clicked view
         * to reExam.
         */
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.TestPaperResultEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.reExam(arg0); 
        }
    }
    /**
     * Uses the same forwarding pattern, calling seeErrorSubjectAnswers on the stored handler.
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
     * Uses the same forwarding pattern, calling share on the stored handler.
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
}
