/*
 * Base for per-field checks that EditInputBinder runs in field order on click; mContext stays null
 * until the validator is passed to EditInputBinder.et.
 */
package com.torbetro.hpx.util.et_bind.base;

import android.content.Context;

/**
 * 输入框内容校验，mContext 由 EditInputBinder 绑定时设置，用于提示
 */
public abstract class BaseEditTextValidator {

    protected Context mContext;

    void setContext(Context context) {
        mContext = context;
    }

    /**
     * 校验通过返回 true
     */
    public abstract boolean validate(String value);
}
