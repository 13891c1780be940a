/*
 * Opens AdMediaPlayActivity for section S5, whose chapter list comes from a registered reply and
 * whose videos are registered with DWIjkMediaPlayer.putVideo by id and duration in milliseconds.
 * Title and duration views are read once at start and again after enough time for the first
 * chapter to end.
 */
package com.torbetro.hpx.activity.cc_ad;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.StandIn;

/** A course's chapters load from the server; the first plays from where it was left and the next follows it. */
@RunWith(RobolectricTestRunner.class)
public class AdMediaPlayActivityTest {

    @Test
    public void playsTheChaptersInTurn() throws Exception {
        StandIn.respond("v52.example", "/index.php", "a=getChapters,sid=S5", "{\"result\":\"0\",\"data\":["
                + "{\"chid\":\"c1\",\"ctitle\":\"第一节\",\"v_iscc\":\"cc\",\"paths\":\"V1\",\"video_recoed\":10},"
                + "{\"chid\":\"c2\",\"ctitle\":\"第二节\",\"v_iscc\":\"cc\",\"paths\":\"V2\",\"video_recoed\":0}]}");
        // 30_000 ms shows as 00:30 and 60_000 ms as 01:00 in tv_duration.
        DWIjkMediaPlayer.putVideo("V1", 30_000, Collections.singletonMap("清晰", 10));
        DWIjkMediaPlayer.putVideo("V2", 60_000, Collections.singletonMap("清晰", 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdMediaPlayActivity.class);
        intent.putExtra("sid", "S5");
        intent.putExtra("title", "药理学");
        intent.putExtra("whereOpenMeTag", 2);
        AdMediaPlayActivity activity = Host.start(AdMediaPlayActivity.class, intent);
        TextView title = activity.findViewById(R.id.tv_title);
        TextView duration = activity.findViewById(R.id.tv_duration);
        assertEquals("第一节", title.getText().toString());
        assertEquals("00:30", duration.getText().toString());

        // Chapter one starts at its video_recoed of 10 s, leaving 20 s of its 30 s, so 21 s
        // carries playback past its end and on to chapter two.
        Host.settle(21_000);
        assertEquals("第二节", title.getText().toString());
        assertEquals("01:00", duration.getText().toString());
    }
}
