// Stand-in for LPSpeakInviteModel of the BaiJiaYun live SDK: an invitation to speak (no fields read).
package com.baijiahulian.livecore.models;

public class LPSpeakInviteModel {
}
