/*
 * Accepts only input of exactly four characters. Null or empty input fails without any message.
 * Any other length fails with a short toast, using the inherited mContext, that asks for a correct
 * code.
 */
package com.torbetro.hpx.util.et_bind;

import com.torbetro.hpx.util.CZ_TextUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.et_bind.base.BaseEditTextValidator;

public class CodeValidator extends BaseEditTextValidator {
    @Override
    public boolean validate(String value) {
        if (CZ_TextUtil.is_null_or_empty(value)) {
            return false;
        }
        if (value.length() != 4) {
            ToastUtil.showShort(mContext, "请输入正确的验证码");
            return false;
        }
        return true;
    }
}
