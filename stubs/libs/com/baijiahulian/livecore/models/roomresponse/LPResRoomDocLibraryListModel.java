// Stand-in for LPResRoomDocLibraryListModel of the BaiJiaYun live SDK: the document library list.
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomDocLibraryListModel {
    public static class LPAttachDocModel {
        public String docId;
    }
}
