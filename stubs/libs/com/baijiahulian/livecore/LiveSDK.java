// Stand-in for LiveSDK of the BaiJiaYun live SDK: the entry that builds a LiveRoomImpl and enters it.
package com.baijiahulian.livecore;

import android.content.Context;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.context.LiveRoomImpl;
import com.baijiahulian.livecore.launch.LPLaunchListener;

public class LiveSDK {
    private static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    public static LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    /** Enters by join code and user name. */
    public static LiveRoom enterRoom(Context context, String joinCode, String userName, LPLaunchListener listener) {
        LiveRoomImpl room = new LiveRoomImpl(context);
        room.enterRoom(joinCode, userName, listener);
        return room;
    }
}
