// Stand-in for LPResRoomSurveyReceiveModel of the BaiJiaYun live SDK: a survey notice (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomSurveyReceiveModel {
}
