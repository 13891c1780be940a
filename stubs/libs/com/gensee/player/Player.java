// Stand-in for Gensee's live Player (com.gensee.player): no cloud or media; joins the room it is given and keeps the room's members in memory. A test hands chat, notices, documents and the live state to deliverChat / deliverNotice / deliverDoc / publish.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each joined player in one static list shared by the whole process and groups players by
 * room number, so chat sent with chatToPublic reaches only the other players of the same room in
 * this process. handUp, openMic, switchRate and audioSet only record a field that nothing reads,
 * and every request is answered from list membership alone: success with code 0 when joined,
 * otherwise failure with code -1. Gensee's player sends these requests on to the room instead.
 */
public class Player {
    public static final int JOIN_OK = 6;
    public static final int LEAVE_NORMAL = 1;
    public static final int ERR_DOMAIN = -100;
    public static final int ERR_NUMBER = 0;

    private static final List<Player> JOINED = new ArrayList<>();
    private static int userCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private String number;
    private UserInfo self;
    private boolean handUp;
    private boolean micOpen;
    private boolean audioOn = true;
    private VideoRate rate = VideoRate.RATE_NORMAL;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private View voteView;

    /** Joins the room numbered in the param; a missing domain or number is refused with onErr. */
    public void join(Context context, final InitParam initParam, OnPlayListener listener) {
        playListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(initParam.getDomain())) {
                    playListener.onErr(ERR_DOMAIN);
                    return;
                }
                if (TextUtils.isEmpty(initParam.getNumber())) {
                    playListener.onErr(ERR_NUMBER);
                    return;
                }
                number = initParam.getNumber();
                // User ids and chat ids come from one process-wide counter, so the first player to
                // join gets 1, the next 2, and ids are never reused after leave or release.
                userCount++;
                self = new UserInfo(userCount, initParam.getNickName(), userCount);
                JOINED.add(Player.this);
                playListener.onJoin(JOIN_OK);
                playListener.onUserJoin(self);
            }
        });
    }

    public void leave() {
        if (!JOINED.remove(this)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onLeave(LEAVE_NORMAL);
                }
            }
        });
    }

    public void release(Context context) {
        JOINED.remove(this);
        playListener = null;
        chatListener = null;
        videoView = null;
        docView = null;
        voteView = null;
    }

    public UserInfo getSelfInfo() {
        return self;
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    /** Sends to the others in the room, as the user; the result says whether the user is in a room. */
    public void chatToPublic(ChatMsg msg, OnTaskRet ret) {
        boolean joined = JOINED.contains(this);
        if (joined) {
            ChatMsg sent = new ChatMsg(msg.getContent(), msg.getRichText(), msg.getChatMsgType(), String.valueOf(self.getChatId()));
            sent.setSender(self.getName());
            for (Player other : roomOf(number)) {
                if (other != this) {
                    other.receiveChat(sent);
                }
            }
        }
        answer(ret, joined);
    }

    public void rollCallAck(boolean accept, OnTaskRet ret) {
        answer(ret, JOINED.contains(this));
    }

    public void handUp(boolean up, OnTaskRet ret) {
        handUp = up;
        answer(ret, JOINED.contains(this));
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        micOpen = open;
        answer(ret, JOINED.contains(this));
    }

    public void inviteAck(int type, boolean accept, OnTaskRet ret) {
        answer(ret, JOINED.contains(this));
    }

    public void audioSet(boolean on) {
        audioOn = on;
    }

    public void switchRate(VideoRate rate, OnTaskRet ret) {
        this.rate = rate;
        answer(ret, JOINED.contains(this));
    }

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void setGSVoteView(View view) {
        voteView = view;
    }

    private void answer(final OnTaskRet ret, final boolean success) {
        if (ret == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(success, success ? 0 : -1, success ? "" : "未加入直播间");
            }
        });
    }

    private void receiveChat(final ChatMsg msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatListener != null) {
                    chatListener.onChatWithPublic(msg);
                }
            }
        });
    }

    private static List<Player> roomOf(String number) {
        List<Player> room = new ArrayList<>();
        for (Player player : JOINED) {
            if (player.number.equals(number)) {
                room.add(player);
            }
        }
        return room;
    }

    /** Hands a public chat message to everyone in the room. */
    public static void deliverChat(String number, ChatMsg msg) {
        for (Player player : roomOf(number)) {
            player.receiveChat(msg);
        }
    }

    /** Hands a room notice to everyone in the room. */
    public static void deliverNotice(String number, final long userId, final String msg) {
        for (final Player player : roomOf(number)) {
            player.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player.playListener != null) {
                        player.playListener.onPublicMsg(userId, msg);
                    }
                }
            });
        }
    }

    /** Switches the room to a shared document. */
    public static void deliverDoc(String number, final int docType, final String docName) {
        for (final Player player : roomOf(number)) {
            player.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player.playListener != null) {
                        player.playListener.onDocSwitch(docType, docName);
                    }
                }
            });
        }
    }

    /** Starts or pauses the live broadcast of the room. */
    public static void publish(String number, final boolean playing) {
        for (final Player player : roomOf(number)) {
            player.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player.playListener != null) {
                        player.playListener.onPublish(playing);
                    }
                    if (player.chatListener != null) {
                        player.chatListener.onPublish(playing);
                    }
                }
            });
        }
    }
}
