// Stand-in for LPResRoomDocAddModel of the BaiJiaYun live SDK: a document added to the room.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPDocumentModel;

public class LPResRoomDocAddModel {
    public LPDocumentModel doc;
}
