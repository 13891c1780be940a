/*
 * Null or empty input is rejected without feedback. Anything else is checked with
 * RegularUtil.isEmail, and a mismatch shows a short toast before returning false, so only values
 * that pass both checks return true.
 */
package com.torbetro.hpx.util.et_bind;

import com.torbetro.hpx.util.CZ_TextUtil;
import com.torbetro.hpx.util.RegularUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.et_bind.base.BaseEditTextValidator;

public class EmailValidator extends BaseEditTextValidator {
    @Override
    public boolean validate(String value) {
        if (CZ_TextUtil.is_null_or_empty(value)) {
            return false;
        }
        if (!RegularUtil.isEmail(value)) {
            ToastUtil.showShort(mContext, "请输入正确的邮箱");
            return false;
        }
        return true;
    }
}
