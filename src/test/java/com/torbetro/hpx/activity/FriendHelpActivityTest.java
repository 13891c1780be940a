/*
 * Opens the friend-help screen for a question bank with jump type 2 and id 12, then taps the 分享
 * text. It checks that the package save carried lid 12 and that a share went to WeChat, titled
 * with the bank name from the usershare answer.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import standin.StandIn;

/** Friend help for a question bank: 分享 saves the package and shares it on WeChat. */
@RunWith(RobolectricTestRunner.class)
public class FriendHelpActivityTest {

    @Test
    public void shareSavesThePackageAndShares() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/other/active/usershare", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"title\":\"护理题库\",\"share\":{\"coupon\":\"500\",\"num\":3,\"status\":\"0\"},\"list\":[]}}");
        StandIn.respond("v52.learn-portal.example", "/newyixue/Index/userLearnPackageSave", "_", "{\"code\":200,\"message\":\"\",\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendHelpActivity.class);
        intent.putExtra("jump_type", 2);
        // jump_sid 12 is what the save request sends as lid.
        intent.putExtra("jump_sid", "12");
        intent.putExtra("jump_img", "https://static.question-bank.example/tk/index/chapter_order_pic.png");
        FriendHelpActivity activity = Host.start(FriendHelpActivity.class, intent);

        Host.tap(Host.find(activity.getWindow().getDecorView(), "分享"));
        Host.settle(0);

        assertEquals("12", Host.lastRequest("/newyixue/Index/userLearnPackageSave").getJSONObject("fields").getString("lid"));
        assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
        // 护理题库 comes from the usershare answer's title, wrapped into the share title.
        assertEquals("帮我助力解锁【护理题库】", ShareSDK.getLastShare().toMap().get("title"));
    }
}
