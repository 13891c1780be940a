// Stand-in for LPResRoomUserCountModel of the BaiJiaYun live SDK: the number of users in the room.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomUserCountModel {
    public int userCount;
}
