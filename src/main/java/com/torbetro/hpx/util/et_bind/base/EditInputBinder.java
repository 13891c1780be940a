/*
 * Each et() call adds a field and its validator at the same index and registers a watcher that
 * recomputes the lock state on every text change. bt() installs the click handler and takes the
 * first evaluation. The locked field caches the last state reported, so lock and unlock callbacks
 * fire only when the state changes.
 */
package com.torbetro.hpx.util.et_bind.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把若干输入框绑定到一个按钮：输入框都有内容时按钮解锁，否则锁定；
 * 点击按钮时逐个校验，全部通过才回调 onNext
 */
public class EditInputBinder {

    private final Context mContext;
    private final List<TextView> textViews = new ArrayList<>();
    private final List<BaseEditTextValidator> validators = new ArrayList<>();
    private View button;
    private IButtonCallBack callBack;
    /**
     * Null until the first evaluation, so that evaluation always reports locked or unlocked; after
     * that only changes are reported.
     */
    private Boolean locked;

    public EditInputBinder(Context context) {
        mContext = context;
    }

    public EditInputBinder et(TextView textView, BaseEditTextValidator validator) {
        // The validator must be non-null, and it gets the context before any validate call.
        validator.setContext(mContext);
        textViews.add(textView);
        validators.add(validator);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLockState();
            }
        });
        return this;
    }

    public EditInputBinder bt(View button, IButtonCallBack callBack) {
        this.button = button;
        this.callBack = callBack;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and checked in the order fields were added; the first failing
                // validator ends the click, so later validators don't run and onNext is not
                // called.
                String[] strings = new String[textViews.size()];
                for (int i = 0; i < textViews.size(); i++) {
                    strings[i] = textViews.get(i).getText().toString().trim();
                    if (!validators.get(i).validate(strings[i])) return;
                }
                // Views and values go out as parallel arrays in the same order the fields were
                // added.
                EditInputBinder.this.callBack.onNext(v, textViews.toArray(new TextView[0]), strings);
            }
        });
        // refreshLockState does nothing until both button and callback exist, so fields added
        // before bt() are first evaluated here.
        refreshLockState();
        return this;
    }

    private void refreshLockState() {
        if (button == null || callBack == null) return;
        boolean empty = false;
        for (TextView textView : textViews) {
            // Whitespace-only text counts as empty, matching the trim on click. With no fields at
            // all the result stays not empty and the button is unlocked.
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                empty = true;
                break;
            }
        }
        // Example: typing a second character leaves empty false, equal to locked, so
        // onButtonUnLocked is not repeated.
        if (locked != null && locked == empty) return;
        locked = empty;
        if (empty) {
            callBack.onButtonLocked(button);
        } else {
            callBack.onButtonUnLocked(button);
        }
    }
}
