// Stand-in for LPMockClearCacheModel of the BaiJiaYun live SDK: a teacher's clear-cache notice (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPMockClearCacheModel {
}
