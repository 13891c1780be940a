/*
 * Returns true for any text that CZ_TextUtil does not report as null or empty, and shows no
 * message.
 */
package com.torbetro.hpx.util.et_bind;

import com.torbetro.hpx.util.CZ_TextUtil;
import com.torbetro.hpx.util.et_bind.base.BaseEditTextValidator;

public class PasswordValidator extends BaseEditTextValidator {
    @Override
    public boolean validate(String text) {
        return !CZ_TextUtil.is_null_or_empty(text);
    }
}
