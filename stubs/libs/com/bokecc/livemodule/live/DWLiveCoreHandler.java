// Stand-in for CC's live UI module (com.bokecc.livemodule) DWLiveCoreHandler: hands what DWLive receives on to the chat pane.
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public class DWLiveCoreHandler implements DWLiveListener {
    private static DWLiveCoreHandler instance;

    public static synchronized DWLiveCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWLiveCoreHandler();
            DWLive.getInstance().setDWLiveListener(instance);
        }
        return instance;
    }

    private DWLiveChatListener chatListener;
    private ChatEntity privateChatUser;

    public void setDwLiveChatListener(DWLiveChatListener listener) {
        chatListener = listener;
    }

    /** Marks the user to chat with privately. */
    public void jump2PrivateChat(ChatEntity chatEntity) {
        privateChatUser = chatEntity;
    }

    public ChatEntity getPrivateChatUser() {
        return privateChatUser;
    }

    /**
     * Only history, public and broadcast messages reach the chat listener from this stub; the
     * library's handler also passes on message status changes, bans and broadcast deletions.
     */
    @Override
    public void onHistoryChatMessage(ArrayList<ChatMessage> historyChats) {
        if (chatListener != null) {
            chatListener.onHistoryChatMessage(historyChats);
        }
    }

    @Override
    public void onPublicChatMessage(ChatMessage msg) {
        if (chatListener != null) {
            chatListener.onPublicChatMessage(msg);
        }
    }

    @Override
    public void onBroadcastMsg(BroadCastMsg msg) {
        if (chatListener != null) {
            chatListener.onBroadcastMsg(msg);
        }
    }
}
