// Stand-in for the Tencent Cloud IM service behind IMSDK 4.x: accounts, groups, members and messages kept in memory; a test fills it.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All IM state lives in static fields of this process rather than on a service: nothing outlasts
 * the process or a call to reset, every account and the login user are shared by all callers, and
 * each callback and listener call is posted to the main looper rather than made directly.
 */
public final class TIMServer {
    public static final int OWNER = 400;
    public static final int ADMIN = 300;
    public static final int MEMBER = 200;

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAM = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_QUIT = 10009;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_SHUT_UP = 10017;

    static final class Group {
        final TIMGroupDetailInfo info = new TIMGroupDetailInfo();
        final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final List<TIMMessage> messages = new ArrayList<>();
    }

    static final Map<String, TIMUserProfile> profiles = new LinkedHashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, List<TIMMessage>> c2c = new LinkedHashMap<>();
    static final Map<String, Map<String, Integer>> read = new HashMap<>();
    static final Map<String, Set<String>> deleted = new HashMap<>();
    static final List<TIMMessageListener> listeners = new ArrayList<>();
    static String loginUser = "";

    private TIMServer() {
    }

    public static void reset() {
        profiles.clear();
        groups.clear();
        c2c.clear();
        read.clear();
        deleted.clear();
        listeners.clear();
        loginUser = "";
    }

    public static void addUser(String userId, String nickName, String faceUrl) {
        TIMUserProfile p = profile(userId);
        p.fields.put(TIMUserProfile.NICK, nickName);
        p.fields.put(TIMUserProfile.FACE_URL, faceUrl);
    }

    /**
     * groupType goes into the group's custom field "GroupType" (for example "Community"); null leaves it unset.
     */
    public static void addGroup(String groupId, String name, String groupType, String ownerId) {
        Group g = new Group();
        g.info.setGroupId(groupId);
        g.info.setGroupName(name);
        g.info.setGroupOwner(ownerId);
        if (groupType != null) {
            g.info.getCustom().put("GroupType", groupType.getBytes(StandardCharsets.UTF_8));
        }
        groups.put(groupId, g);
        putMember(g, ownerId, OWNER);
    }

    /**
     * Adds the user to the group as the SDK reports a join: the member and a join tip in the group's messages.
     */
    public static void addMember(String groupId, String userId, int role) {
        Group g = groups.get(groupId);
        if (g == null) {
            throw new IllegalArgumentException("no group " + groupId);
        }
        g.applicants.remove(userId);
        putMember(g, userId, role);
        tip(g, TIMGroupTipsElem.JOIN, userId, profile(userId).getNickName());
    }

    /**
     * A text message from sender, to a group (type Group, to = group id) or to one user (type C2C, to = user id).
     */
    public static TIMMessage deliver(TIMConversationType type, String to, String sender, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        msg.sender = sender;
        profile(sender);
        append(type, to, msg);
        return msg;
    }

    public static TIMGroupMemberInfo getMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.members.get(userId);
    }

    public static Set<String> getApplicants(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new HashSet<String>() : g.applicants;
    }

    static TIMUserProfile profile(String userId) {
        TIMUserProfile p = profiles.get(userId);
        if (p == null) {
            p = new TIMUserProfile(userId);
            profiles.put(userId, p);
        }
        return p;
    }

    static void putMember(Group g, String userId, int role) {
        TIMGroupMemberInfo m = new TIMGroupMemberInfo();
        m.user = userId;
        m.role = role;
        g.members.put(userId, m);
        g.info.setMemberNum(g.members.size());
        profile(userId);
    }

    static void tip(Group g, String tipsType, String opUser, String content) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupTipsElem(tipsType, opUser, content));
        msg.sender = opUser;
        append(TIMConversationType.Group, g.info.getGroupId(), msg);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    static List<TIMMessage> store(TIMConversationType type, String peer) {
        if (type == TIMConversationType.Group) {
            Group g = groups.get(peer);
            return g == null ? new ArrayList<TIMMessage>() : g.messages;
        }
        String k = pair(loginUser, peer);
        List<TIMMessage> list = c2c.get(k);
        if (list == null) {
            list = new ArrayList<>();
            c2c.put(k, list);
        }
        return list;
    }

    static void append(TIMConversationType type, String to, final TIMMessage msg) {
        msg.convType = type;
        msg.to = to;
        msg.timestamp = now();
        if (type == TIMConversationType.Group) {
            groups.get(to).messages.add(msg);
        } else {
            String k = pair(msg.sender, to);
            List<TIMMessage> list = c2c.get(k);
            if (list == null) {
                list = new ArrayList<>();
                c2c.put(k, list);
            }
            list.add(msg);
        }
        for (Set<String> keys : deleted.values()) {
            keys.remove(key(type, to));
            keys.remove(key(type, msg.sender));
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> one = new ArrayList<>();
                one.add(msg);
                for (TIMMessageListener l : new ArrayList<>(listeners)) {
                    l.onNewMessages(one);
                }
            }
        });
    }

    static Map<String, Integer> readOf(String user) {
        Map<String, Integer> m = read.get(user);
        if (m == null) {
            m = new HashMap<>();
            read.put(user, m);
        }
        return m;
    }

    static Set<String> deletedOf(String user) {
        Set<String> s = deleted.get(user);
        if (s == null) {
            s = new HashSet<>();
            deleted.put(user, s);
        }
        return s;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(final TIMCallBack cb) {
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    static <T> void ok(final TIMValueCallBack<T> cb, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static void fail(final TIMCallBack cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }
}
