// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a group or one-to-one conversation of the logged-in user in the in-memory IM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public List<TIMMessage> getMessages() {
        return new ArrayList<>(TIMServer.store(type, peer));
    }

    public TIMMessage getLastMsg() {
        List<TIMMessage> list = TIMServer.store(type, peer);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public long getUnreadMessageNum() {
        List<TIMMessage> list = TIMServer.store(type, peer);
        Integer done = TIMServer.readOf(TIMServer.loginUser).get(TIMServer.key(type, peer));
        long unread = 0;
        for (int i = done == null ? 0 : done; i < list.size(); i++) {
            if (!list.get(i).isSelf()) {
                unread++;
            }
        }
        return unread;
    }

    public void setReadMessage() {
        TIMServer.readOf(TIMServer.loginUser).put(TIMServer.key(type, peer), TIMServer.store(type, peer).size());
    }

    /**
     * A group member who is shut up, or any ordinary member while the whole group is, gets 10017.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMServer.loginUser;
        if (user.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group) {
            TIMServer.Group g = TIMServer.groups.get(peer);
            if (g == null) {
                TIMServer.fail(cb, TIMServer.ERR_NO_GROUP, "group not found");
                return;
            }
            TIMGroupMemberInfo m = g.members.get(user);
            if (m == null) {
                TIMServer.fail(cb, TIMServer.ERR_NO_PERMISSION, "not a group member");
                return;
            }
            if (m.silenceSeconds > TIMServer.now() || (g.info.isSilenceAll() && m.role == TIMServer.MEMBER)) {
                TIMServer.fail(cb, TIMServer.ERR_SHUT_UP, "shut up");
                return;
            }
        }
        msg.sender = user;
        TIMServer.append(type, peer, msg);
        setReadMessage();
        TIMServer.ok(cb, msg);
    }

    /**
     * Removes the message for everyone; allowed to its sender and to a group's owner and admins.
     */
    public void revokeMessage(TIMMessage msg, TIMCallBack cb) {
        String user = TIMServer.loginUser;
        boolean allowed = msg.getSender().equals(user);
        if (!allowed && type == TIMConversationType.Group) {
            TIMGroupMemberInfo m = TIMServer.getMember(peer, user);
            allowed = m != null && m.role >= TIMServer.ADMIN;
        }
        if (!allowed) {
            TIMServer.fail(cb, TIMServer.ERR_NO_PERMISSION, "no permission");
            return;
        }
        // This stub lets the message be revoked however long ago it was sent, and it deletes the
        // message from the stored list; Tencent IM accepts a revoke only within a limited time
        // after sending.
        TIMServer.store(type, peer).remove(msg);
        TIMServer.ok(cb);
    }
}
