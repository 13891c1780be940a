// Stand-in for LPResRoomShapeDelModel of the BaiJiaYun live SDK: a whiteboard shape removed.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomShapeDelModel {
    public String docId;
    public int page;
    public String shapeId;
}
