// Stand-in for LPResRoomSurveyStatisticWrapModel of the BaiJiaYun live SDK: a survey statistics notice (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomSurveyStatisticWrapModel {
}
