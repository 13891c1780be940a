/*
 * Abstract data binding for the find-password step-one layout. It holds five non-null view
 * references (a Button, an EditText, a WithDelEditText, a TimerButton and a TextView), fixed in
 * the constructor. It also holds a bindable FindPasswordStepOneActivityEventHandler that
 * subclasses install through setHandler and that getHandler returns.
 */
package com.torbetro.hpx.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.bean.module.FindPasswordStepOneActivityEventHandler;
import com.torbetro.hpx.view.TimerButton;
import com.torbetro.hpx.view.WithDelEditText;

public abstract class ActivityFindPasswordSteponeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final EditText etVerification;
    @NonNull
    public final WithDelEditText phone;
    @NonNull
    public final TimerButton timerButton;
    @NonNull
    public final TextView tvTipVoice;
    /**
     * In ActivityFindPasswordSteponeBindingImpl, a null handler clears the click listener on
     * tvTipVoice at the next rebind.
     */
    @Bindable
    protected FindPasswordStepOneActivityEventHandler mHandler;

    protected ActivityFindPasswordSteponeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext, EditText etVerification, WithDelEditText phone, TimerButton timerButton, TextView tvTipVoice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.etVerification = etVerification;
        this.phone = phone;
        this.timerButton = timerButton;
        this.tvTipVoice = tvTipVoice;
    }

    public abstract void setHandler(@Nullable FindPasswordStepOneActivityEventHandler handler);

    @Nullable
    public FindPasswordStepOneActivityEventHandler getHandler() {
        return mHandler;
    }
}
