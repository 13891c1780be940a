/*
 * Keeps the Context passed to its constructor, along with a fixed log tag, for student
 * verification.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

/**
 * 验证是否在学学员
 */
public class VerifyIsStudentNetMaster {
    private static final String TAG = "VerifyIsStudentNetMaster";
    private Context mContext;

    public VerifyIsStudentNetMaster(Context mContext) {
        this.mContext = mContext;
    }
}
