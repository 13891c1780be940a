/*
 * Drives the invite screen with canned answers for the inviteFriends request and checks what the
 * user sees and what gets started. The two share tests go through shareOnWechat: open the picker
 * from share_url, pick WeChat, then let pending work run. The outcome of that share is whatever
 * ShareSDK was last told, a value shared by every test in the class. The success test sets
 * COMPLETE itself, the cancel test sets nothing, and tearDown puts CANCEL back after each test.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.service.UploadInfoService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import standin.StandIn;

/** The invite screen fills its pages from the answer and shares the invite link, reporting how the share ended. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @After
    public void tearDown() {
        // Resetting after each test stops a COMPLETE left by the success test from reaching the
        // cancel test, which sets no outcome of its own and so relies on CANCEL.
        ShareSDK.setShareOutcome(ShareSDK.CANCEL);
    }

    @Test
    public void sharedLinkReportsCompletion() throws Exception {
        answerInvite();
        ShareSDK.setShareOutcome(ShareSDK.COMPLETE);
        InviteFriendsActivity activity = Host.start(InviteFriendsActivity.class, new Intent());
        // Two pages, one for each of the two entries in img_list.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pageView)).getAdapter().getCount());

        shareOnWechat(activity);

        assertEquals("恭喜您，分享成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
        // The shared link is the url field of the answer, passed through unchanged.
        assertEquals("https://invite.example/r/7", ShareSDK.getLastShare().toMap().get("url"));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadInfoService.class.getName(), report.getComponent().getClassName());
        // The upload report marks a completed share with is_ok "0"; the cancel test below expects
        // "1".
        assertEquals("0", report.getStringExtra("is_ok"));
        assertEquals("5", report.getStringExtra("cat"));
    }

    @Test
    public void cancelledShareIsReportedAsNotDone() throws Exception {
        answerInvite();
        InviteFriendsActivity activity = Host.start(InviteFriendsActivity.class, new Intent());

        shareOnWechat(activity);

        assertEquals("您已经取消了分享，请重新分享！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("is_ok"));
    }

    @Test
    public void shareTappedAfterTheInviteFailedShowsNoPicker() throws Exception {
        // Answered with code 500 and an empty data object, so the screen has no link and no images
        // to share.
        StandIn.respond("api.example", "/user/InviteFriends/inviteFriends", "_",
                "{\"code\":500,\"message\":\"服务器繁忙\",\"data\":{}}");
        InviteFriendsActivity activity = Host.start(InviteFriendsActivity.class, new Intent());

        // Both share controls are tapped, so neither may open a picker after the failed answer.
        Host.tap(activity.findViewById(R.id.share_url));
        Host.tap(activity.findViewById(R.id.shareImage));

        Dialog picker = ShadowDialog.getLatestDialog();
        // Passes if no dialog was made, if the latest one is closed, or if it has no WeChat entry;
        // each of these means no share picker is visible.
        assertTrue(picker == null || !picker.isShowing() || picker.findViewById(R.id.tvWechat) == null);
        // The failed answer must not close the screen.
        assertFalse(activity.isFinishing());
    }

    private static void answerInvite() throws Exception {
        // The "_" in the third argument is also used for this path in the failure test; this
        // answer's url and two images feed the success and cancel tests.
        StandIn.respond("api.example", "/user/InviteFriends/inviteFriends", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{\"title\":\"一起备考\",\"content\":\"邀请你来学习\",\"logo\":\"\","
                        + "\"url\":\"https://invite.example/r/7\",\"img_list\":[\"https://img.example/1.png\",\"https://img.example/2.png\"]}}");
    }

    private static void shareOnWechat(InviteFriendsActivity activity) {
        Host.tap(activity.findViewById(R.id.share_url));
        Dialog picker = ShadowDialog.getLatestDialog();
        Host.tap(picker.findViewById(R.id.tvWechat));
        // The toast, the recorded share and the started report service are read after this
        // returns, so it must run last.
        Host.settle(0);
    }
}
