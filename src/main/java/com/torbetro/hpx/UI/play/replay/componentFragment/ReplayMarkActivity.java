/*
 * Activity that sets its layout and reads the replay details passed by its launcher: history,
 * room, live and video ids, the playback progress, a title and a video history id. The values are
 * held in local variables inside onCreate and are not kept on the instance, and network responses
 * go to an empty handler.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;

/**
 * 视频回放课程进度标记
 */

public class ReplayMarkActivity extends BaseFragmentActivity {
    private Handler handler;

    @Override
    public void handleSuccessResponse(String relativeUrl, BaseResponseEntity baseResponse) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_mark, 1);
        Intent intent = getIntent();
        String historyId = intent.getStringExtra("history_id");
        String roomId = intent.getStringExtra("roomId");
        String liveId = intent.getStringExtra("liveId");
        String videoId = intent.getStringExtra("videoId");
        // When the launcher passed no progress, this is 0.
        int playProgress = intent.getIntExtra("playProgress", 0);
        String strTitle = intent.getStringExtra("title");
        String videoHistoryId = intent.getStringExtra("video_history_id");
        // Created in onCreate on the main thread, the no-argument Handler runs posted work on that
        // thread's looper.
        handler = new Handler();
    }
}
