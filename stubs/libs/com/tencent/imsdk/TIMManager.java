// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): login state and conversations of the in-memory IM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Every call is answered from the static in-process maps of TIMServer, not from the IM service
 * over the network as in IMSDK, so a login and its conversations last only until logout or
 * TIMServer.reset.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Any non-empty identifier logs in; the IM keeps no passwords, so the signature is not checked.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_INVALID_PARAM, "identifier is empty");
            return;
        }
        TIMServer.loginUser = identifier;
        TIMServer.profile(identifier);
        TIMServer.ok(cb);
        TIMServer.post(new Runnable() {
            @Override
            public void run() {
                // the sync after login: listeners reload what is stored
                for (TIMMessageListener l : new ArrayList<>(TIMServer.listeners)) {
                    l.onNewMessages(new ArrayList<TIMMessage>());
                }
            }
        });
    }

    public void logout(TIMCallBack cb) {
        TIMServer.loginUser = "";
        TIMServer.ok(cb);
    }

    public String getLoginUser() {
        return TIMServer.loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * Joined groups and one-to-one chats that hold messages, newest first, without those deleted since their last message.
     */
    public List<TIMConversation> getConversationList() {
        String user = TIMServer.loginUser;
        List<TIMConversation> list = new ArrayList<>();
        if (user.isEmpty()) {
            return list;
        }
        for (TIMServer.Group g : TIMServer.groups.values()) {
            if (g.members.containsKey(user) && !g.messages.isEmpty()) {
                list.add(new TIMConversation(TIMConversationType.Group, g.info.getGroupId()));
            }
        }
        for (Map.Entry<String, List<TIMMessage>> e : TIMServer.c2c.entrySet()) {
            String[] users = e.getKey().split("\\|");
            if (!e.getValue().isEmpty() && (users[0].equals(user) || users[1].equals(user))) {
                list.add(new TIMConversation(TIMConversationType.C2C, users[0].equals(user) ? users[1] : users[0]));
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TIMServer.deletedOf(user).contains(TIMServer.key(list.get(i).getType(), list.get(i).getPeer()))) {
                list.remove(i);
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(Long.parseLong(b.getLastMsg().getMsgId()), Long.parseLong(a.getLastMsg().getMsgId()));
            }
        });
        return list;
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        if (TIMServer.loginUser.isEmpty()) {
            return false;
        }
        return TIMServer.deletedOf(TIMServer.loginUser).add(TIMServer.key(type, peer));
    }

    public void addMessageListener(TIMMessageListener listener) {
        TIMServer.listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        TIMServer.listeners.remove(listener);
    }
}
