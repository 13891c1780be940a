// Stand-in for LPResRoomLoginModel of the BaiJiaYun live SDK: the room server's login answer.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomLoginModel {
    public int code;
    public boolean started;
}
