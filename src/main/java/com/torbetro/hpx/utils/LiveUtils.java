/*
 * Sends a VideoLiveBean to one of three players by its type. Type 1 goes through
 * PlayHelper.livePlay; other types build an explicit intent carrying room number, token and title
 * under that screen's extra keys. One startActivity at the end serves both intent branches. The
 * bean must be non-null.
 */
package com.torbetro.hpx.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.zshd_play.ZSHDPBActivity;

/**
 * 按直播类型进入直播间：1 为云直播，2 为回放，其余为展视互动直播
 */
public class LiveUtils {

    public static void turnToLivePlay(Activity activity, VideoLiveBean bean) {
        if (bean.type == 1) {
            // Uses live_id when set; null or empty falls back to id.
            PlayHelper.livePlay(activity, bean.roomId, bean.className, TextUtils.isEmpty(bean.live_id) ? bean.id : bean.live_id);
            // Needed because this path starts playback itself and builds no intent.
            return;
        }
        Intent intent;
        if (bean.type == 2) {
            intent = new Intent(activity, ZSHDPBActivity.class);
            intent.putExtra("play_title", bean.className);
            intent.putExtra("play_id", bean.number);
            intent.putExtra("play_pass", bean.studentClientToken);
            intent.putExtra("whereOpenMeTag", 1);
            intent.putExtra("shareId", bean.live_id);
        } else {
            String nickname = User.getInstance(activity).user_nickname;
            intent = new Intent(activity, GeeseeLiveActivity.class);
            intent.putExtra("livename", bean.className);
            // Takes the nickname from the User singleton, with a fixed display name when it is
            // empty.
            intent.putExtra("nickname", TextUtils.isEmpty(nickname) ? "百通学员" : nickname);
            intent.putExtra("password", bean.studentClientToken);
            intent.putExtra("roomid", bean.number);
            intent.putExtra("beanid", bean.live_id);
            // which_enter and whereOpenMeTag are fixed constants on this path.
            intent.putExtra("which_enter", "0");
            intent.putExtra("whereOpenMeTag", 1);
        }
        activity.startActivity(intent);
    }
}
