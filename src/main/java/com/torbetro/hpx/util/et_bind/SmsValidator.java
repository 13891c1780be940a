/*
 * Passes any value that Android's TextUtils.isEmpty rejects, meaning a non-null string of nonzero
 * length.
 */
package com.torbetro.hpx.util.et_bind;

import android.text.TextUtils;

import com.torbetro.hpx.util.et_bind.base.BaseEditTextValidator;

public class SmsValidator extends BaseEditTextValidator {
    @Override
    public boolean validate(String value) {
        return !TextUtils.isEmpty(value);
    }
}
