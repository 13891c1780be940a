// Stand-in for LPResRoomDocAllModel of the BaiJiaYun live SDK: every document of the room.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPDocumentModel;

import java.util.List;

public class LPResRoomDocAllModel {
    public List<LPDocumentModel> docList;
}
