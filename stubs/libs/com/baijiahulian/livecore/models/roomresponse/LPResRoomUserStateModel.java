// Stand-in for LPResRoomUserStateModel of the BaiJiaYun live SDK: the user-state answer (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomUserStateModel {
}
