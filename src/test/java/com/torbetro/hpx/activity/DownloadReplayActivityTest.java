/*
 * Plays a downloaded replay built from stubbed content. open stores the chat and question content
 * and the media under the unzip directory of the named file, then starts the activity. It then
 * hands the video view a surface and lets playback settle. The first test checks that only the
 * chat reached so far appears and that the questions tab shows a question with its answer. The
 * second test, whose template differs in its first value, checks that the chat row is on screen.
 * Each test tears its activity down at the end.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.TextureView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.cc_live.DownloadUtil;
import com.torbetro.hpx.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** A downloaded class replay plays its chat and its questions along with the video, as far as playback has reached. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReplayActivityTest {

    @Test
    public void chatAndQuestionsReachedByPlaybackAreShown() {
        DWLiveReplay.Content content = new DWLiveReplay.Content();
        content.templateInfo = new TemplateInfo("0", "1", "1");
        content.chats.add(new ReplayChatMsg("t1", "李老师", "publisher", "大家好", 0));
        // The second message is at 3000 while the first is at 0; after settling only the first is
        // expected in the list.
        content.chats.add(new ReplayChatMsg("t1", "李老师", "publisher", "下课了", 3000));
        // A question with one answer; the questions tab shows both, joined by a newline, as "name:
        // text".
        ReplayQAMsg qa = new ReplayQAMsg(new ReplayQuestionMsg("q1", "s1", "小王", "什么是心衰", 0, 1));
        qa.getReplayAnswerMsgs().add(new ReplayAnswerMsg("t1", "李老师", "publisher", "心脏泵血不足", 0));
        content.questions.add(qa);
        ActivityController<DownloadReplayActivity> controller = open("r1.ccr", content);
        DownloadReplayActivity activity = controller.get();

        RecyclerView chat = activity.findViewById(R.id.chat_container);
        // One row: the message at 0 is shown and the one at 3000 is not yet.
        assertEquals(1, chat.getAdapter().getItemCount());
        assertEquals("李老师: 大家好", Host.find(chat, "李老师: 大家好").getText().toString());
        // The question list is only read after switching to the questions tab and settling.
        Host.tap(activity.findViewById(R.id.live_portrait_info_qa));
        Host.settle(0);
        RecyclerView questions = activity.findViewById(R.id.rv_qa_container);
        assertEquals("小王: 什么是心衰\n李老师: 心脏泵血不足", Host.find(questions, "小王: 什么是心衰\n李老师: 心脏泵血不足").getText().toString());
        // Takes the activity through pause, stop and destroy at the end of each test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplayWithADocumentOpensOnItsChat() {
        DWLiveReplay.Content content = new DWLiveReplay.Content();
        content.templateInfo = new TemplateInfo("1", "1", "1");
        content.chats.add(new ReplayChatMsg("t1", "李老师", "publisher", "大家好", 0));
        ActivityController<DownloadReplayActivity> controller = open("r2.ccr", content);

        TextView said = Host.find(controller.get().findViewById(R.id.chat_container), "李老师: 大家好");
        // getGlobalVisibleRect returning true means the chat row is actually on screen, not only
        // in the adapter.
        assertTrue(said.getGlobalVisibleRect(new Rect()));
        controller.pause().stop().destroy();
    }

    /** Opens the downloaded replay {@code fileName} holding {@code content}, with its video on screen. */
    private static ActivityController<DownloadReplayActivity> open(String fileName, DWLiveReplay.Content content) {
        // The content and media are keyed by the unzip directory of the file named in the fileName
        // extra, so both must be stored there before the activity starts.
        String dir = DownloadUtil.getUnzipDir(new File(Environment.getExternalStorageDirectory() + "/" + Constants.PPT_DONWLOAD, fileName));
        DWLiveReplay.putContent(dir, content);
        IjkMediaPlayer.putMedia(dir, 3_600_000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadReplayActivity.class)
                .putExtra("fileName", fileName).putExtra("name", "内科学回放").putExtra("videoId", "v1");
        ActivityController<DownloadReplayActivity> controller = Robolectric.buildActivity(DownloadReplayActivity.class, intent).setup();
        TextureView video = controller.get().findViewById(R.id.textureview_pc_live_play);
        // Calls the listener as the system does when the video view's surface is ready, at 640 by
        // 360.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        Host.settle(0);
        return controller;
    }
}
