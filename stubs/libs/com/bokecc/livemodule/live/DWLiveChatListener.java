// Stand-in for CC's live UI module (com.bokecc.livemodule) DWLiveChatListener: what the live chat pane is told.
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface DWLiveChatListener {
    void onHistoryChatMessage(ArrayList<ChatMessage> historyChats);

    void onPublicChatMessage(ChatMessage msg);

    void onChatMessageStatus(String msgStatusJson);

    void onSilenceUserChatMessage(ChatMessage msg);

    void onBanChat(int type);

    void onUnBanChat(int type);

    void onBroadcastMsg(BroadCastMsg msg);

    void HDBanChatBroadcastWithData(BanChatBroadcast banChatBroadcast);

    void onBanDeleteChat(String userId);

    void onBroadcastMsg(String msg);

    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs);

    void onBroadcastMsgDel(String id);
}
