/*
 * Accepts lengths from 6 to 12 characters inclusive. Null or empty input fails silently. Other
 * lengths, such as 5 or 13, fail with a toast stating the allowed range, while 6 and 12 pass.
 */
package com.torbetro.hpx.util.et_bind;

import com.torbetro.hpx.util.CZ_TextUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.et_bind.base.BaseEditTextValidator;

public class PWDValidator extends BaseEditTextValidator {
    @Override
    public boolean validate(String value) {
        if (CZ_TextUtil.is_null_or_empty(value)) {
            return false;
        }
        int count = value.length();
        if (!(count >= 6 && count <= 12)) {
            ToastUtil.showShort(mContext, "密码必须为6-12位字符");
            return false;
        }
        return true;
    }
}
