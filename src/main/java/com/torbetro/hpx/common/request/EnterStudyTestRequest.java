/*
 * Keeps the Context it is given for entrance-exam requests; getEnterStudyPaper does nothing when
 * called.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

/**
 * 描述：入学考试网络请求
 */
public class EnterStudyTestRequest {
    private Context mContext;

    public EnterStudyTestRequest(Context context) {
        mContext = context;
    }

    public void getEnterStudyPaper() {

    }
}
