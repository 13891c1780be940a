// Stand-in for LPGiftModel of the BaiJiaYun live SDK: a gift.
package com.baijiahulian.livecore.models;

public class LPGiftModel {
    public float amount;
    public int type;
    public long timestamp;
}
