/*
 * Fills the record-detail screen from an AnswerRecrodDetailBean. Title, score, error count and
 * formatted answer time go into four text views. Two buttons get click listeners that forward to
 * the activity's browserErrorSubject and reAnswerSubject, and they are visible only when
 * isDataGetSuccess is true. Each setter and each observed bean property change sets one bit in
 * mDirtyFlags. executeBindings snapshots and clears those bits and recomputes only the outputs
 * whose mask overlaps them. The bean is observed on slot 0, while the handler and the flag trigger
 * a rebind only when their setters run.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

public class ActivityPagerRecordDetailBindingImpl extends ActivityPagerRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // tv_title has no expression, so it is found by id and placed in slot 7, after the seven
        // expression-bearing views in slots 0 to 6.
        sViewsWithIds.put(R.id.tv_title, 7);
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
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    private OnClickListenerImpl mEventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on first use in executeBindings and then reused, with each
     * bind only swapping the handler they call.
     */
    private OnClickListenerImpl1 mEventHandlerReAnswerSubjectAndroidViewViewOnClickListener;

    public ActivityPagerRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 through 7, cover the seven tagged views plus tv_title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPagerRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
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
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings (0x82, 0x84, 0xf9, 0x89, 0x91,
                // 0xa1, 0xc1), so a full invalidate recomputes every view.
                mDirtyFlags = 0x80L;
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
        // 14, 10 and 6 are the same ids the matching setters pass to notifyPropertyChanged. Any
        // other id returns false.
        if (14 == variableId) {
            setIsDataGetSuccess((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.activity.person.PaperRecordDetailActivity) variable);
        }
        else if (6 == variableId) {
            setData((com.torbetro.hpx.activity.person.AnswerRecrodDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDataGetSuccess(@Nullable java.lang.Boolean IsDataGetSuccess) {
        // Sets bit 0x2, which only the visibility mask 0x82 selects.
        this.mIsDataGetSuccess = IsDataGetSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.activity.person.PaperRecordDetailActivity EventHandler) {
        // The handler is not observed, so only calling this setter again rebinds the listeners,
        // through bit 0x4 and mask 0x84.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.torbetro.hpx.activity.person.AnswerRecrodDetailBean Data) {
        // Registers the bean on slot 0, so its property notifications reach onChangeData.
        // Replacing it sets 0x1, which all four text masks contain.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.torbetro.hpx.activity.person.AnswerRecrodDetailBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.torbetro.hpx.activity.person.AnswerRecrodDetailBean Data, int fieldId) {
        // Each bean field id maps to one bit that selects one text view. 18 maps to 0x8, the title
        // (mask 0x89). 23 maps to 0x10, the score (0x91). 9 maps to 0x20, the error count (0xa1).
        // 4 maps to 0x40, the answer time (0xc1). Id 0 maps to 0x1 and refreshes all four. Other
        // ids return false.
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
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared together, so changes during this pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // isDataGetSuccess
        java.lang.Boolean isDataGetSuccess = mIsDataGetSuccess;
        // eventHandler
        com.torbetro.hpx.activity.person.PaperRecordDetailActivity eventHandler = mEventHandler;
        // data
        com.torbetro.hpx.activity.person.AnswerRecrodDetailBean data = mData;
        // isDataGetSuccess ? View.VISIBLE : View.GONE
        int isDataGetSuccessViewVISIBLEViewGONE = 0;
        // (data != null) ? data.getError_count() : 0
        int dataError_countInt0 = 0;
        // (data != null) ? data.getAnswer_time() : 0
        long dataAnswer_timeLong0 = 0;
        // (data != null) ? data.getScore() : 0
        int dataScoreInt0 = 0;
        // MyStringUtil.string(data.getError_count())
        java.lang.String myStringUtilStringDataGetError_count = null;
        // MyStringUtil.string((data != null) ? data.getScore() : 0)
        java.lang.String myStringUtilStringDataScoreInt0 = null;
        // DateUtil.longToDate((data != null) ? data.getAnswer_time() : 0)
        java.lang.String dateUtilLongToDateDataAnswer_timeLong0 = null;
        // (data != null) ? data.getP_title() : null
        java.lang.String dataP_title = null;
        // eventHandler::browserErrorSubject
        android.view.View.OnClickListener eventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener = null;
        // eventHandler::reAnswerSubject
        android.view.View.OnClickListener eventHandlerReAnswerSubjectAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x82L) != 0) {
            // a null isDataGetSuccess counts as false
            boolean isDataGetSuccessUnboxed = safeUnbox(isDataGetSuccess);
            // GONE removes both buttons from layout entirely rather than just hiding them.
            isDataGetSuccessViewVISIBLEViewGONE = ((isDataGetSuccessUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // With a null handler both listener locals stay null, and the buttons below have their
            // click listeners cleared.
            if (eventHandler != null) {
                // read eventHandler::browserErrorSubject
                eventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener = (((mEventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener == null) ? (mEventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener).setValue(eventHandler));
                // read eventHandler::reAnswerSubject
                eventHandlerReAnswerSubjectAndroidViewViewOnClickListener = (((mEventHandlerReAnswerSubjectAndroidViewViewOnClickListener == null) ? (mEventHandlerReAnswerSubjectAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEventHandlerReAnswerSubjectAndroidViewViewOnClickListener).setValue(eventHandler));
            }
        }
        // 0xf9 is 0x1|0x8|0x10|0x20|0x40|0x80, the union of the four text masks, so the bean is
        // not read when only the flag or the handler changed.
        if ((dirtyFlags & 0xf9L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // With no bean, the time stays 0 and still goes through longToDate, and score and
                // error count go through MyStringUtil.string as 0. Those views show the formatted
                // zero, not blank; only the title becomes null.
                if (data != null) {
                    dataAnswer_timeLong0 = data.getAnswer_time();
                }
                    // read DateUtil.longToDate((data != null) ? data.getAnswer_time() : 0)
                    dateUtilLongToDateDataAnswer_timeLong0 = com.torbetro.hpx.util.DateUtil.longToDate(dataAnswer_timeLong0);
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (data != null) {
                    dataError_countInt0 = data.getError_count();
                }
                    // read MyStringUtil.string(data.getError_count())
                    myStringUtilStringDataGetError_count = com.torbetro.hpx.util.MyStringUtil.string(dataError_countInt0);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (data != null) {
                    dataP_title = data.getP_title();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (data != null) {
                    dataScoreInt0 = data.getScore();
                }
                    // read MyStringUtil.string((data != null) ? data.getScore() : 0)
                    myStringUtilStringDataScoreInt0 = com.torbetro.hpx.util.MyStringUtil.string(dataScoreInt0);
            }
        }
        // Each view is written only under the mask that computed its value. Example: a score
        // change (field 23) gives 0x10, so only the 0x91 branch runs and only mboundView2 is
        // updated.
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataP_title);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, myStringUtilStringDataScoreInt0);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, myStringUtilStringDataGetError_count);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dateUtilLongToDateDataAnswer_timeLong0);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // Both buttons depend on the single handler bit, so they are always rebound together.
            this.mboundView5.setOnClickListener(eventHandlerBrowserErrorSubjectAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(eventHandlerReAnswerSubjectAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.mboundView5.setVisibility(isDataGetSuccessViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(isDataGetSuccessViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * setValue returns null for a null handler, so a view is never given a listener whose
         * onClick would call through a null reference.
         */
        private com.torbetro.hpx.activity.person.PaperRecordDetailActivity value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.activity.person.PaperRecordDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the handler. value is set here, because the
            // listener is installed only when setValue returned this.
            this.value.browserErrorSubject(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torbetro.hpx.activity.person.PaperRecordDetailActivity value;
        public OnClickListenerImpl1 setValue(com.torbetro.hpx.activity.person.PaperRecordDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.reAnswerSubject(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
