// Stand-in for LPDocumentModel of the BaiJiaYun live SDK: a document shown in the room.
package com.baijiahulian.livecore.models;

public class LPDocumentModel {
    public String id;
    public String name;
    public String ext;
}
