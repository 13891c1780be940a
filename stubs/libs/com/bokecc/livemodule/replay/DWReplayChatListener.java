// Stand-in for CC's live UI module (com.bokecc.livemodule) DWReplayChatListener.
package com.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

public interface DWReplayChatListener {
    void onChatMessage(TreeSet<ReplayChatMsg> msgs);
}
