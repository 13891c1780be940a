// Stand-in for LPResRoomShapeSingleModel of the BaiJiaYun live SDK: one whiteboard shape.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPShapeModel;

public class LPResRoomShapeSingleModel {
    public String docId;
    public int page;
    public LPShapeModel shape;
}
