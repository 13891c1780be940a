// Stand-in for LPResRoomClassStartModel of the BaiJiaYun live SDK: the class-start notice.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomClassStartModel {
}
