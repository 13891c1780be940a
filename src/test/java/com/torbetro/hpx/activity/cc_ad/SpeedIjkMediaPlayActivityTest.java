/*
 * Opens SpeedIjkMediaPlayActivity with the extras the class list uses, lets a registered video
 * play, then finishes the screen and checks what it hands back. That is a result intent with the
 * position and total in seconds and the chid, and a start of UploadInfoService with the same chid
 * and total. An id never registered with putVideo must end in the failure toast and
 * RESULT_CANCELED.
 */
package com.torbetro.hpx.activity.cc_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.service.UploadInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** A recorded CC video opened as the class list opens it plays from where it was left and hands the position back. */
@RunWith(RobolectricTestRunner.class)
public class SpeedIjkMediaPlayActivityTest {

    @Test
    public void playsFromTheSavedPositionAndReturnsTheProgress() {
        DWIjkMediaPlayer.putVideo("CCVID1", 120_000, Collections.singletonMap("清晰", 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedIjkMediaPlayActivity.class);
        intent.putExtra("videoId", "CCVID1");
        intent.putExtra("isLocalPlay", false);
        intent.putExtra("whereOpenMeTag", 4);
        intent.putExtra("videoName", "第一章 绪论");
        intent.putExtra("chid", "77");
        // videoPlay is the saved position in seconds, so playback starts 30 s in.
        intent.putExtra("videoPlay", 30);
        SpeedIjkMediaPlayActivity activity = Host.start(SpeedIjkMediaPlayActivity.class, intent);

        assertEquals("第一章 绪论", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // 120_000 ms is 120 s, shown as 02:00; the start-pause button being selected means it is
        // playing.
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_start_pause).isSelected());
        Host.settle(10_000);
        int progress = ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress();
        // The seek bar counts milliseconds: 30 s start plus 10 s of play is 40,000, and the window
        // of 39,000 to 42,000 leaves some slack either side.
        assertTrue("progress " + progress, progress >= 39_000 && progress <= 42_000);

        activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result gives the position in whole seconds, so the same 40 s is checked within 39 to
        // 42, and videoTotal is 120_000 ms over 1000.
        int played = shadow.getResultIntent().getIntExtra("videoPlay", 0);
        assertTrue("played " + played, played >= 39 && played <= 42);
        assertEquals(120, shadow.getResultIntent().getIntExtra("videoTotal", 0));
        assertEquals("77", shadow.getResultIntent().getStringExtra("chid"));
        // Finishing also starts UploadInfoService, which gets the chid under video_id, not the
        // videoId.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadInfoService.class.getName(), upload.getComponent().getClassName());
        assertEquals("77", upload.getStringExtra("video_id"));
        assertEquals(120, upload.getIntExtra("video_total", 0));
    }

    @Test
    public void anUnknownVideoShowsThePlayError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedIjkMediaPlayActivity.class);
        intent.putExtra("videoId", "NO_SUCH_VIDEO");
        intent.putExtra("videoName", "x");
        SpeedIjkMediaPlayActivity activity = Host.start(SpeedIjkMediaPlayActivity.class, intent);
        assertEquals("视频播放失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.finish();
        // Without playback no OK result is set, so the caller sees RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
