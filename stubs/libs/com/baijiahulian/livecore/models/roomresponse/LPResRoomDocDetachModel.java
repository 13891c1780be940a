// Stand-in for LPResRoomDocDetachModel of the BaiJiaYun live SDK: a document detach notice (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomDocDetachModel {
}
