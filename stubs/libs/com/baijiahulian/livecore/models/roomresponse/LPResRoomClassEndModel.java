// Stand-in for LPResRoomClassEndModel of the BaiJiaYun live SDK: the class-end notice.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomClassEndModel {
}
