// Stand-in for LPResRoomShapeMultipleModel of the BaiJiaYun live SDK: the whiteboard shapes of a page.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPShapeModel;

import java.util.List;

public class LPResRoomShapeMultipleModel {
    public String docId;
    public int page;
    public List<LPShapeModel> shapeList;
}
