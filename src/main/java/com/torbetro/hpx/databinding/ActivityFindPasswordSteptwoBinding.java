/*
 * Abstract data binding for the find-password step-two layout. It exposes three non-null EditText
 * references, set once in the constructor, and a bindable FindPasswordStepTwoActivityEventHandler.
 * Subclasses implement setHandler, and getHandler returns the protected field.
 */
package com.torbetro.hpx.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.bean.module.FindPasswordStepTwoActivityEventHandler;

public abstract class ActivityFindPasswordSteptwoBinding extends ViewDataBinding {
    @NonNull
    public final EditText password;
    @NonNull
    public final EditText phone;
    @NonNull
    public final EditText userName;
    @Bindable
    protected FindPasswordStepTwoActivityEventHandler mHandler;

    /**
     * The view arguments arrive in alphabetical order of their field names, matching the order of
     * the field declarations.
     */
    protected ActivityFindPasswordSteptwoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText password, EditText phone, EditText userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.password = password;
        this.phone = phone;
        this.userName = userName;
    }

    public abstract void setHandler(@Nullable FindPasswordStepTwoActivityEventHandler handler);

    @Nullable
    public FindPasswordStepTwoActivityEventHandler getHandler() {
        return mHandler;
    }
}
