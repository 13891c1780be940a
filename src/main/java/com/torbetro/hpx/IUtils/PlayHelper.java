/*
 * Sends a user into a public course's live room or its replay. Live entry checks network, login
 * and nickname in turn, and opens the login or nickname page instead when one is missing; only
 * then does it log into the live SDK and open the live page from the success callback. Replay
 * chooses a player from the first history entry's type and route, and logs into the replay SDK
 * only in the last case. Every page is started through start, which adds a new-task flag for
 * non-Activity contexts. listData is static state that the screens share.
 */
package com.torbetro.hpx.IUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.replay.PublicCourseReplayNewActivity;
import com.torbetro.hpx.activity.EditLiveNiceNameActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_live.live.LivePlayActivityNew;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.zshd_play.ZSHDPBActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入公开课直播间与回放
 */
public class PlayHelper {

    /**
     * 课程目录，由打开回放或直播的页面填入，播放页读取
     */
    public static List<PlayDetailInfo.CustomListBean> listData = new ArrayList<>();

    /**
     * Uses the room id inside live_info and falls back to the top-level roomid only when live_info
     * is null. The live id is passed in its string form.
     */
    public static void livePlay(Context context, HomePublicCourseInfo info) {
        String roomId = info.getLive_info() != null ? info.getLive_info().getRoomId() : info.getRoomid();
        livePlay(context, roomId, info.getLive_name(), String.valueOf(info.getLive_id()));
    }

    /**
     * Same as livePlay with the activity as context; an Activity context gets no new-task flag.
     */
    public static void pushLivePlay(Activity activity, String roomId, String liveName, String liveId) {
        livePlay(activity, roomId, liveName, liveId);
    }

    /**
     * 登录云直播后进入直播间；未登录先登录，没有昵称先设置昵称
     */
    public static void livePlay(final Context context, final String roomId, final String liveName, final String liveId) {
        // Each failed check returns early, so one call opens at most one page or shows at most one
        // toast.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        if (!User.hasLogin(context)) {
            start(context, new Intent(context, LoginActivity.class));
            return;
        }
        // The nickname is final because the login callback runs later and builds its intent from
        // it.
        final String nickname = User.getInstance(context).user_nickname;
        if (TextUtils.isEmpty(nickname)) {
            // These extras mirror those of the live page, except that the room id goes under
            // roomid instead of room_id.
            Intent intent = new Intent(context, EditLiveNiceNameActivity.class);
            intent.putExtra("livename", liveName);
            intent.putExtra("live_id", liveId);
            intent.putExtra("liveType", "1");
            intent.putExtra("roomid", roomId);
            intent.putExtra("beanid", liveId);
            intent.putExtra("which_enter", "0");
            intent.putExtra("whereOpenMeTag", 1);
            start(context, intent);
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId("YOUR_CC_USER_ID");
        loginInfo.setViewerName(nickname);
        // The params and the listener are set on the DWLive singleton before startLogin is called
        // on the same instance.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // Starting the page is posted through MApplication.runOnUiThread instead of
                // running directly in the SDK callback.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, LivePlayActivityNew.class);
                        intent.putExtra("livename", liveName);
                        intent.putExtra("live_id", liveId);
                        intent.putExtra("liveType", "1");
                        intent.putExtra("room_id", roomId);
                        intent.putExtra("isFromPublicCourse", true);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("beanid", liveId);
                        intent.putExtra("which_enter", "0");
                        intent.putExtra("whereOpenMeTag", 1);
                        start(context, intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed login only shows the exception message; no page opens.
                        ToastUtil.showShort(context, e.getMessage());
                    }
                });
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * Delegates unchanged to publicCourseReplay.
     */
    public static void replayPlay(Context context, HomePublicCourseInfo info) {
        publicCourseReplay(context, info);
    }

    /**
     * 公开课回放，按第一条回放信息的类型选择播放页
     */
    public static void publicCourseReplay(final Context context, final HomePublicCourseInfo info) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        List<HomePublicCourseInfo.HistoryInfoBean> historyInfo = info.getHistory_info();
        // Only the first history entry is used, so a null or empty list stops here with a toast.
        if (historyInfo == null || historyInfo.isEmpty()) {
            ToastUtil.showToast(context, "暂无回放", R.mipmap.cuo, 1000);
            return;
        }
        final HomePublicCourseInfo.HistoryInfoBean history = historyInfo.get(0);
        // type_video "2" goes to ZSHDPBActivity with the number and the token. This check comes
        // first, so it wins even when route_video is "0".
        if ("2".equals(history.getType_video())) {
            Intent intent = new Intent(context, ZSHDPBActivity.class);
            intent.putExtra("play_title", info.getLive_name());
            intent.putExtra("play_id", history.getNumber());
            intent.putExtra("play_pass", history.getToken());
            intent.putExtra("whereOpenMeTag", 1);
            intent.putExtra("shareId", String.valueOf(info.getLive_id()));
            start(context, intent);
            return;
        }
        // Otherwise, route_video "0" plays the CC video id directly in SpeedIjkMediaPlayActivity,
        // with no SDK login.
        if ("0".equals(history.getRoute_video())) {
            Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", history.getCc_videoid());
            intent.putExtra("isLocalPlay", false);
            intent.putExtra("whereOpenMeTag", 1);
            intent.putExtra("chid", String.valueOf(info.getLive_id()));
            intent.putExtra("videoName", info.getLive_name());
            intent.putExtra("shareId", String.valueOf(info.getLive_id()));
            start(context, intent);
            return;
        }
        // Any other entry needs a replay SDK login with the room, live and record ids taken from
        // the history entry.
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId("YOUR_CC_USER_ID");
        loginInfo.setRoomId(history.getRoomId());
        loginInfo.setLiveId(history.getCc_liveid());
        loginInfo.setRecordId(history.getCc_videoid());
        String nickname = User.getInstance(context).user_nickname;
        // The viewer name falls back to a fixed default when the user is logged out or the
        // nickname is empty.
        loginInfo.setViewerName(User.hasLogin(context) && !TextUtils.isEmpty(nickname) ? nickname : "百通学员");
        loginInfo.setViewerToken("666");
        // As with live, the listener and params are set on the replay singleton before startLogin;
        // a successful login opens the replay page on the UI thread.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, PublicCourseReplayNewActivity.class);
                        intent.putExtra("room_id", history.getRoomId());
                        intent.putExtra("videoId", history.getCc_videoid());
                        intent.putExtra("live_id", String.valueOf(info.getLive_id()));
                        intent.putExtra("liveType", "3");
                        // A long zero is passed here, so the value must be read with getLongExtra.
                        intent.putExtra("playProgress", 0L);
                        intent.putExtra("whereOpenMeTag", 4);
                        intent.putExtra("title", info.getLive_name());
                        intent.putExtra("video_history_id", String.valueOf(info.getLive_history_id()));
                        start(context, intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, e.getMessage());
                    }
                });
            }
        }, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * An Activity context keeps the new page in its own task. Any other context, such as the
     * application, gets FLAG_ACTIVITY_NEW_TASK, which startActivity requires.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
