// Stand-in for LPResRoomDocAttachModel of the BaiJiaYun live SDK: a document attach notice (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomDocAttachModel {
}
