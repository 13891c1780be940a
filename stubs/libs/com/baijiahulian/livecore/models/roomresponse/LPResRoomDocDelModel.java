// Stand-in for LPResRoomDocDelModel of the BaiJiaYun live SDK: a document removed from the room.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomDocDelModel {
    public String docId;
}
