/*
 * Opens live playback one second after the layout is set. It builds a course info whose only
 * filled field is a live room id and hands it to PlayHelper.livePlay. The response callback does
 * nothing.
 */
package com.torbetro.hpx.test;

import android.os.Bundle;
import android.os.Handler;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.HomePublicCourseInfo;

public class TestActivity extends BaseFragmentActivity {

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity br) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test,1);
        // The Handler is created on the main thread, so the playback call runs there after the
        // 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomePublicCourseInfo info = new HomePublicCourseInfo();
                HomePublicCourseInfo.LiveInfoBean liveInfoBean = new HomePublicCourseInfo.LiveInfoBean();
                liveInfoBean.setRoomId("35C5C5A4401229509C33DC5901307461");
                info.setLive_info(liveInfoBean);
                PlayHelper.livePlay(TestActivity.this,info);
            }
        },1000);
    }
}
