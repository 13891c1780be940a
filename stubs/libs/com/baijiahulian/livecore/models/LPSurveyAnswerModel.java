// Stand-in for LPSurveyAnswerModel of the BaiJiaYun live SDK: an answer to a survey (no fields read).
package com.baijiahulian.livecore.models;

public class LPSurveyAnswerModel {
}
