/*
 * Screen that inflates activity_notice_list2 after BaseActvity.onCreate has run.
 */
package com.tencent.qcloud.tim.uikit.notice;

import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseActvity;

public class NoticeListActivity extends BaseActvity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list2);
    }
}
