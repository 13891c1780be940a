// Stand-in for LPRoomDebugDataLinkInfoModel of the BaiJiaYun live SDK: this client's link report (no fields read).
package com.baijiahulian.livecore.models.responsedebug;

public class LPRoomDebugDataLinkInfoModel {
}
