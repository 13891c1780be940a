// Stand-in for OnLiveRoomListener of the BaiJiaYun live SDK: hears room errors.
package com.baijiahulian.livecore.context;

public interface OnLiveRoomListener {
    void onError(LPError error);
}
