// Stand-in for LPCheckRecordStatusModel of the BaiJiaYun live SDK: whether a room may be recorded in the cloud.
package com.baijiahulian.livecore.models;

public class LPCheckRecordStatusModel {
    public String roomId;
    public boolean allowed;
}
