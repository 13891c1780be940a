// Stand-in for OnlineUserVM of the BaiJiaYun live SDK: the users in the room.
package com.baijiahulian.livecore.viewmodels;

public interface OnlineUserVM {
    void destroy();
}
