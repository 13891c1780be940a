// Stand-in for LPResRoomMediaControlModel of the BaiJiaYun live SDK: a media remote-control message (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomMediaControlModel {
}
