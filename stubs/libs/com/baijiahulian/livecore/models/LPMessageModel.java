// Stand-in for LPMessageModel of the BaiJiaYun live SDK: a chat message.
package com.baijiahulian.livecore.models;

public class LPMessageModel {
    public String content;
    public String channel;
    public LPUserModel from;
    public LPMessageDataModel data;
    public long time;
}
