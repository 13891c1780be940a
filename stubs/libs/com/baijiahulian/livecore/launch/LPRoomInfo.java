// Stand-in for LPRoomInfo of the BaiJiaYun live SDK: the room's settings.
package com.baijiahulian.livecore.launch;

import com.baijiahulian.livecore.context.LPConstants;

public class LPRoomInfo {
    public long roomId;
    public String title;
    public LPConstants.LPRoomType roomType;
    public LPConstants.LPMediaType mediaType;
    public int linkCapability;
    public int autoStartCloudRecord;
    public int speakCameraTurnOn;
}
