// Stand-in for LPHubbleManager of the BaiJiaYun live SDK: the room's timing report, kept here and sent nowhere.
package com.baijiahulian.livecore.manager;

import android.content.Context;

import com.baijiahulian.livecore.context.LPSDKContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class LPHubbleManager {
    private final Map<String, String> enterRoomPayload = new LinkedHashMap<>();
    private boolean inRoom;

    public LPHubbleManager(Context context, LPSDKContext sdkContext) {
    }

    public void enterRoomPayloadPut(String key, String value) {
        enterRoomPayload.put(key, value);
    }

    public void enterRoom() {
        inRoom = true;
    }

    public void exitRoom() {
        inRoom = false;
    }

    public void onDestroy() {
        enterRoomPayload.clear();
    }
}
