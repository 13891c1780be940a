/*
 * Declares the concrete binding for the second find-password screen, whose one live behaviour is
 * wiring a button's click to the event handler. The setter records a dirty bit and schedules a
 * rebind. executeBindings later reads and clears the bits, then gives the button a listener built
 * from the current handler. The three edit texts reach the base class only through the slot
 * indices in the static id map.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.FindPasswordStepTwoActivityEventHandler;

/**
 * The button with tag binding_1 calls handler.resetPassword on click. 0x1 is handler, 0x2 is
 * invalidateAll.
 */
public class ActivityFindPasswordSteptwoBindingImpl extends ActivityFindPasswordSteptwoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot mapBindings fills. The constructor passes slots 3, 4 and 2 to
        // the base class in that order, so the password, phone and user-name fields match its
        // parameters.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.phone, 4);
    }
    private OnClickListenerImpl handlerResetPasswordListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFindPasswordSteptwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are: 0 for the root layout, 1 for the tagged button, and 2 to 4 for the
        // id-mapped edit texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFindPasswordSteptwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing here is observed; that is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending handler bit is replaced. That is enough,
                // because executeBindings tests the 0x3 mask and either bit rebinds the button.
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
        // Only variable id 31 is accepted. Any other id returns false, which tells the caller this
        // binding did not take the variable.
        if (31 == variableId) {
            setHandler((FindPasswordStepTwoActivityEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable FindPasswordStepTwoActivityEventHandler Handler) {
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
            mDirtyFlags = 0;
        }
        FindPasswordStepTwoActivityEventHandler handler = mHandler;
        OnClickListenerImpl handlerResetPasswordAndroidViewViewOnClickListener = null;

        // For example, setHandler(null) sets 0x1 and leaves the listener variable null, so the
        // button's click listener is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read handler::resetPassword(android.view.View)
                    if (handlerResetPasswordListener == null) {
                        // Created once and reused on later rebinds; setValue swaps in the current
                        // handler.
                        handlerResetPasswordListener = new OnClickListenerImpl();
                    }
                    handlerResetPasswordAndroidViewViewOnClickListener = handlerResetPasswordListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(handlerResetPasswordAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FindPasswordStepTwoActivityEventHandler value;
        public OnClickListenerImpl setValue(FindPasswordStepTwoActivityEventHandler value) {
            this.value = value;
            // Returning null for a null handler leaves the button with no listener, so onClick
            // never runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.resetPassword(arg0); 
        }
    }
}
