// Stand-in for CC Live's DWLiveListener (com.bokecc.sdk.mobile.live): what a live room hands on to its UI handler.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface DWLiveListener {
    void onHistoryChatMessage(ArrayList<ChatMessage> historyChats);

    void onPublicChatMessage(ChatMessage msg);

    void onBroadcastMsg(BroadCastMsg msg);
}
