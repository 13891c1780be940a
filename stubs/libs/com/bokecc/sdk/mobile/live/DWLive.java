// Stand-in for CC Live's DWLive (com.bokecc.sdk.mobile.live): no cloud; logs in to the room it is given and keeps the room's chat in memory. A test hands incoming chat and notices to receivePublicChat / receiveBroadcast.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();

    public static DWLive getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<ChatMessage> chats = new ArrayList<>();
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener listener;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private int viewerCount;
    private int chatCount;

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    /** Joins the given room; a missing room or account id is refused. */
    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    if (listener != null) {
                        listener.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "直播间参数错误"));
                    }
                    return;
                }
                if (roomInfo == null || !info.getRoomId().equals(roomInfo.getId())) {
                    chats.clear();
                }
                viewer = new Viewer("viewer" + (++viewerCount), info.getViewerName());
                roomInfo = new RoomInfo(info.getRoomId(), null);
                if (listener != null) {
                    listener.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
                }
            }
        });
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The room's chat so far is handed on at once. */
    public void setDWLiveListener(DWLiveListener listener) {
        this.listener = listener;
        if (listener != null && !chats.isEmpty()) {
            final ArrayList<ChatMessage> history = new ArrayList<>(chats);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (DWLive.this.listener != null) {
                        DWLive.this.listener.onHistoryChatMessage(history);
                    }
                }
            });
        }
    }

    /** Sends a public message as the logged-in viewer; like every room message it comes back to the listener. */
    public void sendPublicChatMsg(String msg) {
        if (viewer == null || TextUtils.isEmpty(msg)) {
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        receivePublicChat(new ChatMessage("chat" + (++chatCount), viewer.getId(), viewer.getName(), "student", msg, true, time));
    }

    public void receivePublicChat(final ChatMessage msg) {
        chats.add(msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublicChatMessage(msg);
                }
            }
        });
    }

    public void receiveBroadcast(final BroadCastMsg msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBroadcastMsg(msg);
                }
            }
        });
    }
}
