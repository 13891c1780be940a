// Stand-in for LPResRoomPreviousSurveyModel of the BaiJiaYun live SDK: the previous-survey answer (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomPreviousSurveyModel {
}
