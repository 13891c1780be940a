// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat): the open chat: loads, sends and revokes its messages in the IM.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class C2CChatManagerKit {
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();
    private ChatInfo currentChatInfo;

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
    }

    /**
     * Per-conversation @ state, keyed by conversation id.
     */
    public SharedPreferences getConversionAtPreferences() {
        return TUIKit.getAppContext().getSharedPreferences("conversation_at", Context.MODE_PRIVATE);
    }

    /**
     * All stored messages of the open chat, oldest first; opening them marks them read.
     */
    public List<MessageInfo> loadMessages() {
        // Unlike TUIKit, which pages older messages in through a callback, this stub returns every
        // stored message at once and synchronously.
        if (currentChatInfo == null) {
            return new ArrayList<>();
        }
        TIMConversation c = conversation();
        c.setReadMessage();
        return MessageInfoUtil.TIMMessages2MessageInfos(c.getMessages());
    }

    /**
     * The retry flag is ignored in this stub; TUIKit uses it to resend a failed message in place.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (currentChatInfo == null) {
            callBack.onError("C2CChatManagerKit", -1, "no chat open");
            return;
        }
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        conversation().sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                callBack.onError("C2CChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                callBack.onSuccess(message);
            }
        });
    }

    public void revokeMessage(final MessageInfo message, final IUIKitCallBack callBack) {
        conversation().revokeMessage(message.getTIMMessage(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("C2CChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(message);
            }
        });
    }

    public void destroyChat() {
        currentChatInfo = null;
    }

    private TIMConversation conversation() {
        return TIMManager.getInstance().getConversation(currentChatInfo.getType(), currentChatInfo.getId());
    }
}
