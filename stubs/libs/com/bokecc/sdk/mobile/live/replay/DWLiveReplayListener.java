// Stand-in for CC Live's DWLiveReplayListener (com.bokecc.sdk.mobile.live.replay): what an online replay hands on to its UI handler.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

public interface DWLiveReplayListener {
    void onChatMessage(TreeSet<ReplayChatMsg> chats);

    void onException(DWLiveException exception);
}
