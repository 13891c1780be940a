// Stand-in for LPRoomDebugDataRuntimeInfoModel of the BaiJiaYun live SDK: this client's runtime report (no fields read).
package com.baijiahulian.livecore.models.responsedebug;

public class LPRoomDebugDataRuntimeInfoModel {
}
