/*
 * Concrete step-one binding. mapBindings fills a six-slot array: the root at 0, the tagged
 * tvTipVoice at 1 and four views mapped by id at 2 to 5. The constructor hands these to the base
 * class and marks everything dirty. setHandler sets a dirty bit and requests a rebind, and
 * executeBindings takes and clears the bits under this object's lock and then sets or clears the
 * click listener on tvTipVoice.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.FindPasswordStepOneActivityEventHandler;

/**
 * tvTipVoice (tag binding_1) calls handler.getVoiceVerificationCode on click. 0x1 is handler,
 * 0x2 is invalidateAll.
 */
public class ActivityFindPasswordSteponeBindingImpl extends ActivityFindPasswordSteponeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indexes must match the casts in the private constructor; for example, btn_next is
        // slot 5 and is passed as btnNext.
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.et_verification, 3);
        sViewsWithIds.put(R.id.timer_button, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }
    private OnClickListenerImpl handlerGetVoiceVerificationCodeListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the invalidateAll call in the constructor then overwrites it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFindPasswordSteponeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the tagged text view and four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFindPasswordSteponeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (com.torbetro.hpx.view.WithDelEditText) bindings[2]
            , (com.torbetro.hpx.view.TimerButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTipVoice.setTag(null);
        setRootTag(root);
        // The initial 0x2 forces a first pass, which sets a null listener if no handler has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits, but the 0x3 mask still
                // triggers the listener update.
                mDirtyFlags = 0x2L;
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
        // Only id 31, the one setHandler notifies, is accepted; other ids return false, meaning
        // this layout does not use that variable.
        if (31 == variableId) {
            setHandler((FindPasswordStepOneActivityEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable FindPasswordStepOneActivityEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under the lock, so a setHandler call during the pass
            // leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        FindPasswordStepOneActivityEventHandler handler = mHandler;
        OnClickListenerImpl handlerGetVoiceVerificationCodeAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the local listener stays null, and the block below then
                // clears the listener on tvTipVoice.
                if (handler != null) {
                    // read handler::getVoiceVerificationCode(android.view.View)
                    if (handlerGetVoiceVerificationCodeListener == null) {
                        // The listener object is created once and reused; only its handler is
                        // replaced on each pass.
                        handlerGetVoiceVerificationCodeListener = new OnClickListenerImpl();
                    }
                    handlerGetVoiceVerificationCodeAndroidViewViewOnClickListener = handlerGetVoiceVerificationCodeListener.setValue(handler);
                }
        }
        // Uses the same mask as the block above, so the listener is applied on exactly the passes
        // where it was looked up.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvTipVoice.setOnClickListener(handlerGetVoiceVerificationCodeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FindPasswordStepOneActivityEventHandler value;
        public OnClickListenerImpl setValue(FindPasswordStepOneActivityEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the handler captured at the last binding pass.
            this.value.getVoiceVerificationCode(arg0); 
        }
    }
}
