/*
 * Keeps the Context passed to its constructor, along with a fixed log tag, for work-background
 * submission.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

/**
 * 提交工作背景
 */
public class WorkBackgroundNetMaster {
    private static final String TAG = "WorkBackgroundNetMaster";
    private Context mContext;

    public WorkBackgroundNetMaster(Context mContext) {
        this.mContext = mContext;
    }
}
