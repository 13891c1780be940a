// Stand-in for LPResRoomUserOutModel of the BaiJiaYun live SDK: a user who left.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomUserOutModel {
    public String userId;
}
