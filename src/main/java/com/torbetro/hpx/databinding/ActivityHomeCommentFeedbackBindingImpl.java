/*
 * Keeps the feedback screen's views in step with its two variables. The first three items of the
 * question list drive the checked state and text of cb0, cb1 and cb2, and the event handler's
 * submit method becomes the click listener of the submit row. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose bits are set. The list and each of the
 * three items use their own observable slot, re-registered whenever their index is re-read, so the
 * listeners follow whichever objects currently sit at indices 0 to 2.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.PaperItemQuestionModule;
import com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity;

public class ActivityHomeCommentFeedbackBindingImpl extends ActivityHomeCommentFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are placed at slots 6 to 8 of the
        // bindings array; the other views are located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSuggestion, 6);
        sViewsWithIds.put(R.id.tvCount, 7);
        sViewsWithIds.put(R.id.btn_updata, 8);
    }
    /**
     * Created on the first bind with a non-null handler and reused afterwards; only its target
     * activity changes.
     */
    private OnClickListenerImpl submitClickListener;
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Bit map: 0x1, 0x2 and 0x8 mark a whole-object change of modules[1], [2] and [0]; 0x4 marks
     * the list replaced or changed; 0x10 marks the event handler; 0x20/0x40, 0x80/0x100 and
     * 0x200/0x400 mark checked/str of modules[1], [2] and [0]; 0x800 marks a full invalidation.
     * The constructor's call to invalidateAll replaces the all-ones start value with 0x800.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityHomeCommentFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves nine views into an array whose indices the private constructor casts: 0 is the
        // root ScrollView, 1 the inner LinearLayout, 2 to 4 the checkboxes, 5 the submit row, 6
        // the suggestion field, 7 the counter and 8 btnUpdata.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityHomeCommentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, matching the ids passed to updateRegistration
        // and handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the lookup tags now that these views are held in fields.
        this.cb0.setTag(null);
        this.cb1.setTag(null);
        this.cb2.setTag(null);
        this.linSubmitButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x800 is part of every mask tested in
                // executeBindings, so this bit alone forces a full refresh.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a field change that has not been
            // executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout doesn't declare, so callers can tell whether
        // the value applied.
        boolean variableSet = true;
        // 10: eventHandler
        if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity) variable);
        }
        // 19: paperItemQuestionModules
        else if (19 == variableId) {
            setPaperItemQuestionModules((androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventHandler(@Nullable com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Only bit 0x10 is set, so the next pass rebuilds the submit listener without
            // re-reading the question list.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setPaperItemQuestionModules(@Nullable androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule> PaperItemQuestionModules) {
        // Moves slot 2's listener from the previous list to the new one, or drops it for null, so
        // later list changes arrive through onChangeModules.
        updateRegistration(2, PaperItemQuestionModules);
        this.mPaperItemQuestionModules = PaperItemQuestionModules;
        synchronized(this) {
            // Bit 0x4 is in all three item masks, so every item and its text and checked state are
            // re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from slots 0 to 3 to the handler for that object; true tells the base
        // class a rebind is needed, and an unknown slot yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeModule1((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 1 :
                return onChangeModule2((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
            case 2 :
                return onChangeModules((androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule>) object, fieldId);
            case 3 :
                return onChangeModule0((com.torbetro.hpx.bean.module.PaperItemQuestionModule) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = all, 5 = checked, 25 = str
    private boolean onChangeModule1(com.torbetro.hpx.bean.module.PaperItemQuestionModule Module1, int fieldId) {
        // Field id 0 means the whole object changed, so bit 0x1 re-reads both properties; ids 5
        // and 25 touch only checked or str, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme as for modules[1], with bits 0x2, 0x80 and 0x100.
     */
    private boolean onChangeModule2(com.torbetro.hpx.bean.module.PaperItemQuestionModule Module2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
    private boolean onChangeModules(androidx.databinding.ObservableList<com.torbetro.hpx.bean.module.PaperItemQuestionModule> Modules, int fieldId) {
        // A list change reported with field id 0 marks the whole list dirty, which re-reads all
        // three indices.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for modules[0], with bits 0x8, 0x200 and 0x400.
     */
    private boolean onChangeModule0(com.torbetro.hpx.bean.module.PaperItemQuestionModule Module0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modules0Str = null;
        HomeCommentFeedbackActivity eventHandler = mEventHandler;
        boolean modules1Checked = false;
        boolean modules2Checked = false;
        OnClickListenerImpl eventHandlerSubmitAndroidViewViewOnClickListener = null;
        String modules1Str = null;
        boolean modules0Checked = false;
        String modules2Str = null;
        ObservableList<PaperItemQuestionModule> modules = mPaperItemQuestionModules;
        PaperItemQuestionModule module2 = null;
        PaperItemQuestionModule module1 = null;
        PaperItemQuestionModule module0 = null;

        // Runs on a handler change or a full refresh; with a null handler the listener stays null,
        // and the submit row loses its click listener below.
        if ((dirtyFlags & 0x810L) != 0) {
                if (eventHandler != null) {
                    // read eventHandler::submit(android.view.View)
                    if (submitClickListener == null) {
                        submitClickListener = new OnClickListenerImpl();
                    }
                    eventHandlerSubmitAndroidViewViewOnClickListener = submitClickListener.setValue(eventHandler);
                }
        }
        // 0xfef is every bit except 0x10, so a change to the handler alone skips all list work.
        if ((dirtyFlags & 0xfefL) != 0) {

            // Runs when the list changed, modules[1] changed as a whole or either of its
            // properties changed.
            if ((dirtyFlags & 0x865L) != 0) {

                    if (modules != null) {
                        // read modules[1]
                        module1 = getFromList(modules, 1);
                    }
                    // Points slot 0 at whatever now sits at index 1, or unregisters it when null,
                    // so changes to a replaced item stop being observed.
                    updateRegistration(0, module1);

                // Example: a change to checked alone sets 0x20, which passes 0x865 and 0x825 but
                // not 0x845, so only isChecked is read and only cb1's checked state is written.
                if ((dirtyFlags & 0x845L) != 0) {
                        if (module1 != null) {
                            // read modules[1].str
                            modules1Str = module1.getStr();
                        }
                }
                if ((dirtyFlags & 0x825L) != 0) {
                        if (module1 != null) {
                            // read modules[1].checked
                            modules1Checked = module1.isChecked();
                        }
                }
            }
            // Same steps for index 2, on slot 1.
            if ((dirtyFlags & 0x986L) != 0) {

                    if (modules != null) {
                        // read modules[2]
                        module2 = getFromList(modules, 2);
                    }
                    updateRegistration(1, module2);

                if ((dirtyFlags & 0x886L) != 0) {
                        if (module2 != null) {
                            // read modules[2].checked
                            modules2Checked = module2.isChecked();
                        }
                }
                if ((dirtyFlags & 0x906L) != 0) {
                        if (module2 != null) {
                            // read modules[2].str
                            modules2Str = module2.getStr();
                        }
                }
            }
            // Same steps for index 0, on slot 3.
            if ((dirtyFlags & 0xe0cL) != 0) {

                    if (modules != null) {
                        // read modules[0]
                        module0 = getFromList(modules, 0);
                    }
                    updateRegistration(3, module0);

                if ((dirtyFlags & 0xc0cL) != 0) {
                        if (module0 != null) {
                            // read modules[0].str
                            modules0Str = module0.getStr();
                        }
                }
                if ((dirtyFlags & 0xa0cL) != 0) {
                        if (module0 != null) {
                            // read modules[0].checked
                            modules0Checked = module0.isChecked();
                        }
                }
            }
        }
        // Each write uses the same mask as the matching read, so a view is touched only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0xa0cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cb0, modules0Checked);
        }
        if ((dirtyFlags & 0xc0cL) != 0) {
            TextViewBindingAdapter.setText(this.cb0, modules0Str);
        }
        if ((dirtyFlags & 0x825L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cb1, modules1Checked);
        }
        if ((dirtyFlags & 0x845L) != 0) {
            TextViewBindingAdapter.setText(this.cb1, modules1Str);
        }
        if ((dirtyFlags & 0x886L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cb2, modules2Checked);
        }
        if ((dirtyFlags & 0x906L) != 0) {
            TextViewBindingAdapter.setText(this.cb2, modules2Str);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            this.linSubmitButton.setOnClickListener(eventHandlerSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the click listener instead
            // of installing one that would call submit on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.submit(arg0); 
        }
    }
}
