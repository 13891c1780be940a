// Stand-in for LPMessageDataModel of the BaiJiaYun live SDK: extra data sent with a chat message (no fields read).
package com.baijiahulian.livecore.models;

public class LPMessageDataModel {
}
