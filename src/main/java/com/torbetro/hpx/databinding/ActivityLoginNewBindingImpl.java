/*
 * Keeps the login screen's user-name and password edit fields in two-way sync with a
 * LoginParams_Module. Setting the params module observes it on local slot 0 and marks it dirty.
 * Its property-change callbacks set bits in mDirtyFlags, and executeBindings snapshots and clears
 * those bits so it pushes only the affected strings into the fields. In the other direction, two
 * inverse listeners are attached as text watchers on the first full bind and copy each field's
 * current text back into the module through its setters.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

public class ActivityLoginNewBindingImpl extends ActivityLoginNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the array filled by
     * mapBindings. Slots 0 to 3 belong to the four expression-bearing views whose tags the
     * constructor clears, so these ids start at 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_title_layout, 4);
        sViewsWithIds.put(R.id.img_close, 5);
        sViewsWithIds.put(R.id.tv_register, 6);
        sViewsWithIds.put(R.id.bind_phone_layout, 7);
        sViewsWithIds.put(R.id.back_iv, 8);
        sViewsWithIds.put(R.id.lin_login_view1, 9);
        sViewsWithIds.put(R.id.btn_login, 10);
        sViewsWithIds.put(R.id.tv_login_sms, 11);
        sViewsWithIds.put(R.id.tv_forget_pwd, 12);
        sViewsWithIds.put(R.id.wechat_login_ll, 13);
        sViewsWithIds.put(R.id.wechat_login_iv, 14);
        sViewsWithIds.put(R.id.checkbox, 15);
        sViewsWithIds.put(R.id.tv_protocol, 16);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etPassword's text changes. It reads the text as a String and passes it to
        // setPassword on the current params module, or does nothing when no module is set. The
        // module is read once into a local, so the null check and the call see the same object.
        @Override
        public void onChange() {
            // Inverse of loginParamsModule.password
            //         is loginParamsModule.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // loginParamsModule != null
            boolean loginParamsModuleJavaLangObjectNull = false;
            // loginParamsModule
            com.torbetro.hpx.bean.module.LoginParams_Module loginParamsModule = mLoginParamsModule;



            loginParamsModuleJavaLangObjectNull = (loginParamsModule) != (null);
            if (loginParamsModuleJavaLangObjectNull) {




                loginParamsModule.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same path as the password listener, but it reads etUserName and calls setUserName.
     */
    private androidx.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginParamsModule.userName
            //         is loginParamsModule.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // loginParamsModule != null
            boolean loginParamsModuleJavaLangObjectNull = false;
            // loginParamsModule
            com.torbetro.hpx.bean.module.LoginParams_Module loginParamsModule = mLoginParamsModule;



            loginParamsModuleJavaLangObjectNull = (loginParamsModule) != (null);
            if (loginParamsModuleJavaLangObjectNull) {




                loginParamsModule.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills 17 slots, 0 through 16, which matches
        // the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLoginNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local slots, and only slot 0 (the params module) is
        // ever registered. Each cast assumes the view at that index has that type in the layout,
        // so the indices and types here must change together with the layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[15]
            , (com.torbetro.hpx.view.WithDelEditText) bindings[3]
            , (com.torbetro.hpx.view.WithDelEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the tags by which mapBindings located these four views, leaving their tag free
        // once binding has found them.
        this.etPassword.setTag(null);
        this.etUserName.setTag(null);
        this.llRoot.setTag(null);
        this.rlvRootView.setTag(null);
        // setRootTag records this binding on the root so later bind lookups on the same view
        // return it. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask in executeBindings (0x1d, 0x15, 0x19 and the
                // watcher check). A full invalidate therefore both installs the watchers and
                // pushes both texts. Plain assignment is enough because this bit already selects
                // every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 2 are the ids of the handler and params variables. Any other id returns false, so
        // the caller learns that this layout has no such variable.
        if (1 == variableId) {
            setLoginHandlerModule((com.torbetro.hpx.bean.module.LoginHandler_Module) variable);
        }
        else if (2 == variableId) {
            setLoginParamsModule((com.torbetro.hpx.bean.module.LoginParams_Module) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginHandlerModule(@Nullable com.torbetro.hpx.bean.module.LoginHandler_Module LoginHandlerModule) {
        // Only stores the reference: it sets no dirty bit and requests no rebind, because
        // executeBindings never reads this field.
        this.mLoginHandlerModule = LoginHandlerModule;
    }
    @Override
    public void setLoginParamsModule(@Nullable com.torbetro.hpx.bean.module.LoginParams_Module LoginParamsModule) {
        // Moves the slot-0 property listener from the previous module to the new one, or drops it
        // for null. Later property changes on the module then arrive at onFieldChange with
        // localFieldId 0.
        updateRegistration(0, LoginParamsModule);
        this.mLoginParamsModule = LoginParamsModule;
        synchronized(this) {
            // Bit 0x1 means the whole module was replaced. Both text masks, 0x15 and 0x19, contain
            // it, so both fields refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginParamsModule((com.torbetro.hpx.bean.module.LoginParams_Module) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginParamsModule(com.torbetro.hpx.bean.module.LoginParams_Module LoginParamsModule, int fieldId) {
        // Field id 0 means every property changed and maps to 0x1. Id 30 maps to 0x4, which only
        // mask 0x15 selects, so only the user-name text refreshes. Id 20 maps to 0x8, which only
        // mask 0x19 selects, so only the password refreshes. Any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed together under the lock. Changes that arrive during this
        // pass set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // loginParamsModule
        com.torbetro.hpx.bean.module.LoginParams_Module loginParamsModule = mLoginParamsModule;
        // loginParamsModule.userName
        java.lang.String loginParamsModuleUserName = null;
        // loginParamsModule.password
        java.lang.String loginParamsModulePassword = null;

        // 0x1d is the union 0x1|0x4|0x8|0x10 of the two getter masks. Example: a field-id-20
        // change leaves dirtyFlags at 0x8. Then 0x8&0x15 is 0, so the user name is skipped, while
        // 0x8&0x19 is non-zero, so only the password is read and set.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                // With no module set, both strings stay null and null is what gets pushed to the
                // fields.
                if (loginParamsModule != null) {
                    loginParamsModuleUserName = loginParamsModule.getUserName();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (loginParamsModule != null) {
                    loginParamsModulePassword = loginParamsModule.getPassword();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // That stops the loop of watcher, setter, property change and setText from rewriting
            // the field the user is typing in.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, loginParamsModulePassword);
        }
        // The watchers are installed only on a full invalidate, since the listener objects are
        // fixed fields and read the current module when they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, loginParamsModuleUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
