// Stand-in for ChatServer of the BaiJiaYun live SDK: the chat-server interface that LPChatServer and LPMockRoomServer implement.
package com.baijiahulian.livecore.network;

import com.baijiahulian.livecore.models.LPMessageDataModel;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.models.LPUserModel;

import rx.Observable;

public interface ChatServer {
    void sendMessage(String content, LPUserModel from, String channel);

    void sendMessage(String message, LPMessageDataModel data, LPUserModel from, String channel);

    Observable<LPMessageModel> getObservableOfReceiveMessage();
}
