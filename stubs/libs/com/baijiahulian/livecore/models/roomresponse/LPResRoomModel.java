// Stand-in for LPResRoomModel of the BaiJiaYun live SDK: a room message with no fields read.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomModel {
}
