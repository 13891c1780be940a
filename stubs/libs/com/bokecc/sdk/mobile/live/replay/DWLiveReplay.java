// Stand-in for CC Live's DWLiveReplay (com.bokecc.sdk.mobile.live.replay): no cloud; logs in to the replay it is given and plays the content a test put in (putContent, with the length put by IjkMediaPlayer.putMedia) under the record id.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private static final Map<String, Content> CONTENTS = new HashMap<>();

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /** What a replay holds: its panes, room and the chat, Q&A and notices at their times. */
    public static class Content {
        public TemplateInfo templateInfo = new TemplateInfo();
        public RoomInfo roomInfo;
        public final TreeSet<ReplayChatMsg> chats = new TreeSet<>();
        public final TreeSet<ReplayQAMsg> questions = new TreeSet<>();
        public final ArrayList<ReplayBroadCastMsg> broadcasts = new ArrayList<>();
    }

    /** Puts a replay's content under its record id (online) or its unzipped folder (local). */
    public static void putContent(String key, Content content) {
        CONTENTS.put(key, content);
    }

    public static Content contentOf(String key) {
        return key == null ? null : CONTENTS.get(key);
    }

    public enum Audio {
        AUDIO, VIDEO
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private String recordId;
    private DWLiveReplayListener listener;
    private DWReplayPlayer player;
    private float speed = 1.0f;

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    /** Logs in to the given replay; a missing room or record id is refused. */
    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        final ReplayLoginInfo info = loginInfo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getRecordId())) {
                    if (listener != null) {
                        listener.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "回放参数错误"));
                    }
                    return;
                }
                recordId = info.getRecordId();
                if (listener != null) {
                    listener.onLogin(getTemplateInfo());
                }
            }
        });
    }

    public TemplateInfo getTemplateInfo() {
        Content content = contentOf(recordId);
        return content == null ? new TemplateInfo() : content.templateInfo;
    }

    public RoomInfo getRoomInfo() {
        Content content = contentOf(recordId);
        return content == null ? null : content.roomInfo;
    }

    public void setReplayParams(DWLiveReplayListener listener, DWReplayPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    /** Prepares the player with the logged-in replay and hands its chat to the listener. */
    public void start(Surface surface) {
        if (player == null) {
            return;
        }
        if (surface != null) {
            player.setSurface(surface);
        }
        player.reset();
        player.setDataSource(recordId);
        player.setSpeed(speed);
        player.prepareAsync();
        final Content content = contentOf(recordId);
        final DWLiveReplayListener listener = this.listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (content == null) {
                    listener.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "回放不存在：" + recordId));
                } else {
                    listener.onChatMessage(new TreeSet<>(content.chats));
                }
            }
        });
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }
}
