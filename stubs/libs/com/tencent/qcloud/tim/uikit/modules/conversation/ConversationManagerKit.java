// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation): builds the conversation rows from the IM; pinned rows first.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final ConversationProvider provider = new ConversationProvider();
    /**
     * Pins live only in this in-memory set in this stub, so they are lost when the process ends;
     * TUIKit saves its pinned list to SharedPreferences.
     */
    private final Set<String> topIds = new HashSet<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            callBack.onError("ConversationManagerKit", 6014, "not logged in");
            return;
        }
        List<ConversationInfo> tops = new ArrayList<>();
        List<ConversationInfo> others = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(c.getPeer());
            info.setGroup(c.getType() == TIMConversationType.Group);
            if (info.isGroup()) {
                TIMGroupDetailInfo group = TIMGroupManager.getInstance().queryGroupInfo(c.getPeer());
                info.setTitle(group == null ? c.getPeer() : group.getGroupName());
                info.setIconUrl(group == null ? "" : group.getFaceUrl());
            } else {
                TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(c.getPeer());
                info.setTitle(MessageInfoUtil.nickOf(c.getPeer()));
                info.setIconUrl(profile == null ? "" : profile.getFaceUrl());
            }
            info.setUnRead((int) c.getUnreadMessageNum());
            info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(c.getLastMsg()));
            info.setTop(topIds.contains(c.getPeer()));
            (info.isTop() ? tops : others).add(info);
        }
        // Within the pinned and unpinned groups, rows keep the order the IM returns them in;
        // TUIKit sorts them by last message time, newest first.
        tops.addAll(others);
        provider.setDataSource(tops);
        callBack.onSuccess(provider);
    }

    /**
     * Pins an unpinned row and unpins a pinned one.
     */
    public void setConversationTop(int index, ConversationInfo conversation) {
        if (!topIds.remove(conversation.getId())) {
            topIds.add(conversation.getId());
        }
        conversation.setTop(topIds.contains(conversation.getId()));
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C,
                conversation.getId());
        provider.getDataSource().remove(conversation);
    }

    public void destroyConversation() {
        topIds.clear();
        provider.getDataSource().clear();
    }
}
