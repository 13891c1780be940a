/*
 * Screen that only inflates activity_notice_list when it is created.
 */
package com.tencent.qcloud.tim.uikit.component.notice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.R;

public class NoticeListActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view, with no other setup.
        setContentView(R.layout.activity_notice_list);
    }




}
