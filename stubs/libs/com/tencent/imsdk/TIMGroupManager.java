// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): group queries and changes against the in-memory IM, with the owner/admin rights the service enforces.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public static class ModifyGroupInfoParam {
        final String groupId;
        String notification;
        Boolean silenceAll;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public ModifyGroupInfoParam setSilenceAll(boolean silenceAll) {
            this.silenceAll = silenceAll;
            return this;
        }
    }

    public static class ModifyMemberInfoParam {
        final String groupId;
        final String identifier;
        Long silence;
        TIMGroupReceiveMessageOpt receiveMessageOpt;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        /**
         * Seconds from now that the member stays shut up; 0 lifts it.
         */
        public ModifyMemberInfoParam setSilence(long seconds) {
            this.silence = seconds;
            return this;
        }

        public ModifyMemberInfoParam setReceiveMessageOpt(TIMGroupReceiveMessageOpt opt) {
            this.receiveMessageOpt = opt;
            return this;
        }
    }

    public static class DeleteMemberParam {
        final String groupId;
        final List<String> members;

        public DeleteMemberParam(String groupId, List<String> members) {
            this.groupId = groupId;
            this.members = members;
        }
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (TIMServer.Group g : TIMServer.groups.values()) {
            if (g.members.containsKey(TIMServer.loginUser)) {
                list.add(new TIMGroupBaseInfo(g.info.getGroupId(), g.info.getGroupName(), g.info.getFaceUrl()));
            }
        }
        TIMServer.ok(cb, list);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : groupIds) {
            TIMServer.Group g = TIMServer.groups.get(id);
            if (g == null) {
                TIMGroupDetailInfo none = new TIMGroupDetailInfo();
                none.setGroupId(id);
                list.add(new TIMGroupDetailInfoResult(TIMServer.ERR_NO_GROUP, "group not found", none));
            } else {
                list.add(new TIMGroupDetailInfoResult(0, "", g.info));
            }
        }
        TIMServer.ok(cb, list);
    }

    /**
     * The locally known profile of a joined group, or null.
     */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        TIMServer.Group g = TIMServer.groups.get(groupId);
        if (g == null || !g.members.containsKey(TIMServer.loginUser)) {
            return null;
        }
        return new TIMGroupDetailInfo(g.info);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g != null) {
            TIMServer.ok(cb, copies(g, null, null));
        }
    }

    /**
     * Returns every member in the role at once, so nextSeq is always 0.
     */
    public void getGroupMembersByFilter(String groupId, long flags, TIMGroupMemberRoleFilter filter, List<String> custom,
                                        long nextSeq, TIMValueCallBack<TIMGroupMemberSucc> cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g != null) {
            TIMServer.ok(cb, new TIMGroupMemberSucc(0, copies(g, filter, null)));
        }
    }

    public void getGroupMembersInfo(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g != null) {
            TIMServer.ok(cb, copies(g, null, identifiers));
        }
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g != null) {
            TIMServer.ok(cb, new TIMGroupSelfInfo(g.members.get(TIMServer.loginUser)));
        }
    }

    /**
     * Owner and admins only. A new notice is also announced in the group as a tip message.
     */
    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        TIMServer.Group g = managed(param.groupId, cb);
        if (g == null) {
            return;
        }
        if (param.silenceAll != null) {
            g.info.setSilenceAll(param.silenceAll);
        }
        if (param.notification != null) {
            g.info.setGroupNotification(param.notification);
            TIMServer.tip(g, TIMGroupTipsElem.MODIFY_NOTICE, TIMServer.loginUser, param.notification);
        }
        TIMServer.ok(cb);
    }

    /**
     * Shutting a member up takes a higher role than the member's; the receive option is the member's own choice.
     */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        TIMServer.Group g = TIMServer.groups.get(param.groupId);
        if (g == null) {
            TIMServer.fail(cb, TIMServer.ERR_NO_GROUP, "group not found");
            return;
        }
        TIMGroupMemberInfo self = g.members.get(TIMServer.loginUser);
        TIMGroupMemberInfo target = g.members.get(param.identifier);
        if (self == null || target == null
                || (param.silence != null && self.role <= target.role)
                || (param.receiveMessageOpt != null && self != target)) {
            TIMServer.fail(cb, TIMServer.ERR_NO_PERMISSION, "no permission");
            return;
        }
        if (param.silence != null) {
            target.silenceSeconds = param.silence == 0 ? 0 : TIMServer.now() + param.silence;
        }
        if (param.receiveMessageOpt != null) {
            target.recvOpt = param.receiveMessageOpt;
        }
        TIMServer.ok(cb);
    }

    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        TIMServer.Group g = TIMServer.groups.get(param.groupId);
        TIMGroupMemberInfo self = g == null ? null : g.members.get(TIMServer.loginUser);
        if (self == null || self.role < TIMServer.ADMIN) {
            TIMServer.fail(cb, g == null ? TIMServer.ERR_NO_GROUP : TIMServer.ERR_NO_PERMISSION, "no permission");
            return;
        }
        List<TIMGroupMemberResult> results = new ArrayList<>();
        for (String user : param.members) {
            TIMGroupMemberInfo m = g.members.get(user);
            if (m == null) {
                results.add(new TIMGroupMemberResult(user, 2));
            } else if (m.role >= self.role) {
                results.add(new TIMGroupMemberResult(user, 0));
            } else {
                g.members.remove(user);
                g.info.setMemberNum(g.members.size());
                TIMServer.tip(g, TIMGroupTipsElem.KICK, user, TIMServer.profile(user).getNickName());
                results.add(new TIMGroupMemberResult(user, 1));
            }
        }
        TIMServer.ok(cb, results);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g == null) {
            return;
        }
        if (g.members.get(TIMServer.loginUser).role == TIMServer.OWNER) {
            TIMServer.fail(cb, TIMServer.ERR_OWNER_QUIT, "the owner cannot quit");
            return;
        }
        g.members.remove(TIMServer.loginUser);
        g.info.setMemberNum(g.members.size());
        TIMServer.tip(g, TIMGroupTipsElem.QUIT, TIMServer.loginUser, TIMServer.profile(TIMServer.loginUser).getNickName());
        TIMServer.ok(cb);
    }

    /**
     * Files a request to join; the user becomes a member only when the request is approved.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        TIMServer.Group g = TIMServer.groups.get(groupId);
        if (g == null) {
            TIMServer.fail(cb, TIMServer.ERR_NO_GROUP, "group not found");
        } else if (g.members.containsKey(TIMServer.loginUser)) {
            TIMServer.fail(cb, TIMServer.ERR_ALREADY_MEMBER, "already a member");
        } else {
            // This stub queues every application, whatever the group's join option; in Tencent IM
            // a group that lets anyone join adds the user at once, and a group that forbids
            // joining refuses the application.
            g.applicants.add(TIMServer.loginUser);
            TIMServer.ok(cb);
        }
    }

    private static List<TIMGroupMemberInfo> copies(TIMServer.Group g, TIMGroupMemberRoleFilter filter, List<String> users) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (TIMGroupMemberInfo m : g.members.values()) {
            boolean roleOk = filter == null || filter == TIMGroupMemberRoleFilter.All
                    || (filter == TIMGroupMemberRoleFilter.Owner && m.role == TIMServer.OWNER)
                    || (filter == TIMGroupMemberRoleFilter.Admin && m.role == TIMServer.ADMIN)
                    || (filter == TIMGroupMemberRoleFilter.Normal && m.role == TIMServer.MEMBER);
            if (roleOk && (users == null || users.contains(m.user))) {
                list.add(new TIMGroupMemberInfo(m));
            }
        }
        return list;
    }

    private static boolean notLoggedIn(TIMValueCallBack<?> cb) {
        if (TIMServer.loginUser.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return true;
        }
        return false;
    }

    private static boolean notLoggedIn(TIMCallBack cb) {
        if (TIMServer.loginUser.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return true;
        }
        return false;
    }

    private static TIMServer.Group joined(String groupId, TIMValueCallBack<?> cb) {
        if (notLoggedIn(cb)) {
            return null;
        }
        TIMServer.Group g = TIMServer.groups.get(groupId);
        if (g == null || !g.members.containsKey(TIMServer.loginUser)) {
            TIMServer.fail(cb, g == null ? TIMServer.ERR_NO_GROUP : TIMServer.ERR_NO_PERMISSION, "not a group member");
            return null;
        }
        return g;
    }

    private static TIMServer.Group joined(String groupId, TIMCallBack cb) {
        if (notLoggedIn(cb)) {
            return null;
        }
        TIMServer.Group g = TIMServer.groups.get(groupId);
        if (g == null || !g.members.containsKey(TIMServer.loginUser)) {
            TIMServer.fail(cb, g == null ? TIMServer.ERR_NO_GROUP : TIMServer.ERR_NO_PERMISSION, "not a group member");
            return null;
        }
        return g;
    }

    private static TIMServer.Group managed(String groupId, TIMCallBack cb) {
        TIMServer.Group g = joined(groupId, cb);
        if (g != null && g.members.get(TIMServer.loginUser).role < TIMServer.ADMIN) {
            TIMServer.fail(cb, TIMServer.ERR_NO_PERMISSION, "no permission");
            return null;
        }
        return g;
    }
}
