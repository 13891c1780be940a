// Stand-in for LPResRoomStuSpeakApplyModel of the BaiJiaYun live SDK: a student's speak request (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomStuSpeakApplyModel {
}
