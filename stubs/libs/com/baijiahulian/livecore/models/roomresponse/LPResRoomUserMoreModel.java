// Stand-in for LPResRoomUserMoreModel of the BaiJiaYun live SDK: the more-users answer (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomUserMoreModel {
}
