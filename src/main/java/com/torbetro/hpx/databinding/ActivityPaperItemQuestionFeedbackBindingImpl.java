/*
 * Keeps five check boxes and a submit row in sync with an observable list of question items and an
 * event handler. Setters and observable callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, reads list items 0 to 4,
 * re-registers a listener on each item it read, and pushes each item's checked state and text into
 * cb0 to cb4. Bit 0x20000, set by invalidateAll, forces every path, and the handler's submit
 * method reaches linSubmitButton through one reusable OnClickListenerImpl.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

/**
 * Bits of mDirtyFlags: 0x1, 0x2, 0x4, 0x8 and 0x20 mark a whole-object change of items 3, 1, 4, 2
 * and 0. 0x10 marks the list itself and 0x40 the handler. 0x80 to 0x10000 pair up per item as a
 * checked bit then a text bit. 0x20000 means everything is stale.
 */
public class ActivityPaperItemQuestionFeedbackBindingImpl extends ActivityPaperItemQuestionFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // These views are found by id rather than by tag: the suggestion box, counter and update
        // button land in binding slots 7, 8 and 9, which the private constructor casts back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etSuggestion, 7);
        sViewsWithIds.put(R.id.tvCount, 8);
        sViewsWithIds.put(R.id.btn_updata, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mEventHandlerSubmitAndroidViewViewOnClickListener;

    /**
     * Walks the inflated tree into a 10-slot array (indices 0 to 9) before delegating, so the
     * private constructor can pick views out by slot index.
     */
    public ActivityPaperItemQuestionFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPaperItemQuestionFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 reserves registration slots 0 to 5, used by updateRegistration and
        // onFieldChange for five list items plus the list.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the view tags that were used to locate these bound views while mapping.
        this.cb0.setTag(null);
        this.cb1.setTag(null);
        this.cb2.setTag(null);
        this.cb3.setTag(null);
        this.cb4.setTag(null);
        this.linSubmitButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs the check boxes show only what the layout
        // itself sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, so a bit set while
        // executeBindings takes its snapshot is not lost.
        synchronized(this) {
                // Assigns rather than ORs: earlier bits are replaced by 0x20000, which every mask
                // in executeBindings includes, so the next pass refreshes all views.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the bits.
     */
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
        if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity) variable);
        }
        else if (19 == variableId) {
            setPaperItemQuestionModules((androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Sets only 0x40, which lies outside mask 0x3ffbf, so the next pass re-wires the
            // submit listener and leaves the check boxes alone.
            mDirtyFlags |= 0x40L;
        }
        // Notifies callbacks watching this binding's own properties that id 10 changed, then
        // schedules the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPaperItemQuestionModules(@Nullable androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule> PaperItemQuestionModules) {
        // Moves registration slot 4 from the old list to this one, so later list changes reach
        // onFieldChange as local field 4. A null list just drops the old listener.
        updateRegistration(4, PaperItemQuestionModules);
        this.mPaperItemQuestionModules = PaperItemQuestionModules;
        synchronized(this) {
            // 0x10 is part of every item's fetch mask, so all five items are re-read from the new
            // list.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaperItemQuestionModules3((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 1 :
                return onChangePaperItemQuestionModules1((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 2 :
                return onChangePaperItemQuestionModules4((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 3 :
                return onChangePaperItemQuestionModules2((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 4 :
                return onChangePaperItemQuestionModules((androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule>) object, fieldId);
            case 5 :
                return onChangePaperItemQuestionModules0((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
        }
        return false;
    }
    /**
     * For the item in slot 0 (list index 3): fieldId 0 sets whole-item bit 0x1, 5 sets 0x80, which
     * gates only the isChecked read and cb3.setChecked, and 25 sets 0x100, which gates only getStr
     * and cb3's text. Other ids return false and cause no rebind.
     */
    private boolean onChangePaperItemQuestionModules3(com.torbetro.hpx.bean.module.PaperItemQuestionModule PaperItemQuestionModules3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for slot 1 (list index 1), using 0x2, then 0x200 for checked and 0x400 for text.
     */
    private boolean onChangePaperItemQuestionModules1(com.torbetro.hpx.bean.module.PaperItemQuestionModule PaperItemQuestionModules1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for slot 2 (list index 4), using 0x4, then 0x800 for checked and 0x1000 for
     * text.
     */
    private boolean onChangePaperItemQuestionModules4(com.torbetro.hpx.bean.module.PaperItemQuestionModule PaperItemQuestionModules4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for slot 3 (list index 2), using 0x8, then 0x2000 for checked and 0x4000 for
     * text.
     */
    private boolean onChangePaperItemQuestionModules2(com.torbetro.hpx.bean.module.PaperItemQuestionModule PaperItemQuestionModules2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 counts for the list; it sets 0x10, which re-reads all five items.
     */
    private boolean onChangePaperItemQuestionModules(androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule> PaperItemQuestionModules, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for slot 5 (list index 0), using 0x20, then 0x8000 for checked and 0x10000 for
     * text.
     */
    private boolean onChangePaperItemQuestionModules0(com.torbetro.hpx.bean.module.PaperItemQuestionModule PaperItemQuestionModules0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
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
            // Clearing before binding means a change landing during this pass sets fresh bits and
            // causes another pass instead of being swallowed.
            mDirtyFlags = 0;
        }
        // These defaults remain when the list or an item is null, so the matching check box ends
        // up unchecked with null text.
        java.lang.String paperItemQuestionModules3Str = null;
        com.torbetro.hpx.bean.module.PaperItemQuestionModule paperItemQuestionModules0 = null;
        java.lang.String paperItemQuestionModules1Str = null;
        boolean paperItemQuestionModules3Checked = false;
        java.lang.String paperItemQuestionModules2Str = null;
        com.torbetro.hpx.bean.module.PaperItemQuestionModule paperItemQuestionModules3 = null;
        com.torbetro.hpx.bean.module.PaperItemQuestionModule paperItemQuestionModules2 = null;
        com.torbetro.hpx.bean.module.PaperItemQuestionModule paperItemQuestionModules1 = null;
        boolean paperItemQuestionModules1Checked = false;
        java.lang.String paperItemQuestionModules0Str = null;
        com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity eventHandler = mEventHandler;
        androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule> paperItemQuestionModules = mPaperItemQuestionModules;
        boolean paperItemQuestionModules2Checked = false;
        boolean paperItemQuestionModules4Checked = false;
        com.torbetro.hpx.bean.module.PaperItemQuestionModule paperItemQuestionModules4 = null;
        java.lang.String paperItemQuestionModules4Str = null;
        boolean paperItemQuestionModules0Checked = false;
        OnClickListenerImpl eventHandlerSubmitAndroidViewViewOnClickListener = null;

        // Mask 0x20040: handler changed or full invalidate.
        if ((dirtyFlags & 0x20040L) != 0) {

                // With a null handler the local listener stays null, so the row's click listener
                // is cleared below.
                if (eventHandler != null) {
                    // read eventHandler::submit, reusing the cached listener
                    eventHandlerSubmitAndroidViewViewOnClickListener = (((mEventHandlerSubmitAndroidViewViewOnClickListener == null) ? (mEventHandlerSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerSubmitAndroidViewViewOnClickListener).setValue(eventHandler));
                }
        }
        // 0x3ffbf is every bit except 0x40, so a handler-only change skips all list reads.
        if ((dirtyFlags & 0x3ffbfL) != 0) {


                // 0x20191 joins item 3's whole-object, checked and text bits with the list bit and
                // the full-invalidate bit.
                if ((dirtyFlags & 0x20191L) != 0) {
                        // getFromList yields null for an index past the end. With a three-item
                        // list, items 3 and 4 stay null, and cb3 and cb4 end up unchecked with
                        // null text.
                        if (paperItemQuestionModules != null) {
                            // read paperItemQuestionModules[3]
                            paperItemQuestionModules3 = getFromList(paperItemQuestionModules, 3);
                        }
                        // Re-registering on each fetch moves slot 0's listener to whatever object
                        // now sits at index 3, or drops it when that is null. Without this, a
                        // replaced item would keep firing while the new one goes unheard.
                        updateRegistration(0, paperItemQuestionModules3);


                        // Reads checked only when 0x80, the item, the list or a full invalidate is
                        // dirty.
                        if ((dirtyFlags & 0x20091L) != 0) {
                                if (paperItemQuestionModules3 != null) {
                                    // read paperItemQuestionModules[3].checked
                                    paperItemQuestionModules3Checked = paperItemQuestionModules3.isChecked();
                                }
                        }
                        if ((dirtyFlags & 0x20111L) != 0) {
                                if (paperItemQuestionModules3 != null) {
                                    // read paperItemQuestionModules[3].str
                                    paperItemQuestionModules3Str = paperItemQuestionModules3.getStr();
                                }
                        }
                }
                // Index 1 uses slot 1, with text mask 0x20412 and checked mask 0x20212.
                if ((dirtyFlags & 0x20612L) != 0) {
                        if (paperItemQuestionModules != null) {
                            // read paperItemQuestionModules[1]
                            paperItemQuestionModules1 = getFromList(paperItemQuestionModules, 1);
                        }
                        updateRegistration(1, paperItemQuestionModules1);


                        if ((dirtyFlags & 0x20412L) != 0) {
                                if (paperItemQuestionModules1 != null) {
                                    // read paperItemQuestionModules[1].str
                                    paperItemQuestionModules1Str = paperItemQuestionModules1.getStr();
                                }
                        }
                        if ((dirtyFlags & 0x20212L) != 0) {
                                if (paperItemQuestionModules1 != null) {
                                    // read paperItemQuestionModules[1].checked
                                    paperItemQuestionModules1Checked = paperItemQuestionModules1.isChecked();
                                }
                        }
                }
                // Index 4 uses slot 2, with checked mask 0x20814 and text mask 0x21014.
                if ((dirtyFlags & 0x21814L) != 0) {
                        if (paperItemQuestionModules != null) {
                            // read paperItemQuestionModules[4]
                            paperItemQuestionModules4 = getFromList(paperItemQuestionModules, 4);
                        }
                        updateRegistration(2, paperItemQuestionModules4);


                        if ((dirtyFlags & 0x20814L) != 0) {
                                if (paperItemQuestionModules4 != null) {
                                    // read paperItemQuestionModules[4].checked
                                    paperItemQuestionModules4Checked = paperItemQuestionModules4.isChecked();
                                }
                        }
                        if ((dirtyFlags & 0x21014L) != 0) {
                                if (paperItemQuestionModules4 != null) {
                                    // read paperItemQuestionModules[4].str
                                    paperItemQuestionModules4Str = paperItemQuestionModules4.getStr();
                                }
                        }
                }
                // Index 2 uses slot 3, with checked mask 0x22018 and text mask 0x24018.
                if ((dirtyFlags & 0x26018L) != 0) {
                        if (paperItemQuestionModules != null) {
                            // read paperItemQuestionModules[2]
                            paperItemQuestionModules2 = getFromList(paperItemQuestionModules, 2);
                        }
                        updateRegistration(3, paperItemQuestionModules2);


                        if ((dirtyFlags & 0x22018L) != 0) {
                                if (paperItemQuestionModules2 != null) {
                                    // read paperItemQuestionModules[2].checked
                                    paperItemQuestionModules2Checked = paperItemQuestionModules2.isChecked();
                                }
                        }
                        if ((dirtyFlags & 0x24018L) != 0) {
                                if (paperItemQuestionModules2 != null) {
                                    // read paperItemQuestionModules[2].str
                                    paperItemQuestionModules2Str = paperItemQuestionModules2.getStr();
                                }
                        }
                }
                // Index 0 uses slot 5, with text mask 0x30030 and checked mask 0x28030.
                if ((dirtyFlags & 0x38030L) != 0) {
                        if (paperItemQuestionModules != null) {
                            // read paperItemQuestionModules[0]
                            paperItemQuestionModules0 = getFromList(paperItemQuestionModules, 0);
                        }
                        updateRegistration(5, paperItemQuestionModules0);


                        if ((dirtyFlags & 0x30030L) != 0) {
                                if (paperItemQuestionModules0 != null) {
                                    // read paperItemQuestionModules[0].str
                                    paperItemQuestionModules0Str = paperItemQuestionModules0.getStr();
                                }
                        }
                        if ((dirtyFlags & 0x28030L) != 0) {
                                if (paperItemQuestionModules0 != null) {
                                    // read paperItemQuestionModules[0].checked
                                    paperItemQuestionModules0Checked = paperItemQuestionModules0.isChecked();
                                }
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x28030L) != 0) {

            // Each write repeats its compute mask, so a view is touched only when its value was
            // recomputed this pass. setChecked changes the box only when the state differs, so
            // unchanged boxes fire no change listeners.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb0, paperItemQuestionModules0Checked);
        }
        if ((dirtyFlags & 0x30030L) != 0) {

            // setText returns early when the text is unchanged, so rebinding an unchanged label
            // leaves the view as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb0, paperItemQuestionModules0Str);
        }
        if ((dirtyFlags & 0x20212L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb1, paperItemQuestionModules1Checked);
        }
        if ((dirtyFlags & 0x20412L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb1, paperItemQuestionModules1Str);
        }
        if ((dirtyFlags & 0x22018L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb2, paperItemQuestionModules2Checked);
        }
        if ((dirtyFlags & 0x24018L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb2, paperItemQuestionModules2Str);
        }
        if ((dirtyFlags & 0x20091L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb3, paperItemQuestionModules3Checked);
        }
        if ((dirtyFlags & 0x20111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb3, paperItemQuestionModules3Str);
        }
        if ((dirtyFlags & 0x20814L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb4, paperItemQuestionModules4Checked);
        }
        if ((dirtyFlags & 0x21014L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb4, paperItemQuestionModules4Str);
        }
        if ((dirtyFlags & 0x20040L) != 0) {

            // Receives null when the handler is null, removing any earlier click listener.
            this.linSubmitButton.setOnClickListener(eventHandlerSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler clicks are forwarded to; overwritten on each rebind rather than allocating a
         * new listener.
         */
        private com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity value;
        /**
         * Returns null for a null handler so the caller installs no listener; otherwise returns
         * this same cached instance.
         */
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls submit on the stored handler with the clicked view; executeBindings calls
            // setValue only with a non-null handler.
            this.value.submit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
