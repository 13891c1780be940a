// Stand-in for LPResRoomActiveUserListModel of the BaiJiaYun live SDK: the active-user list answer (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomActiveUserListModel {
}
