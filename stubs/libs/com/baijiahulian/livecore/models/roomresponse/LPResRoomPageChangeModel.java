// Stand-in for LPResRoomPageChangeModel of the BaiJiaYun live SDK: the document page now shown.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomPageChangeModel {
    public String docId;
    public int page;
}
