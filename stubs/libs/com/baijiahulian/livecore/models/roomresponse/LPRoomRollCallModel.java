// Stand-in for LPRoomRollCallModel of the BaiJiaYun live SDK: a roll call with the seconds left to answer.
package com.baijiahulian.livecore.models.roomresponse;

public class LPRoomRollCallModel {
    public int timeout;
}
