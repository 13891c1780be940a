// Stand-in for LPResRoomDebugModel of the BaiJiaYun live SDK: a console command sent to this client (no fields read).
package com.baijiahulian.livecore.models.responsedebug;

public class LPResRoomDebugModel {
}
