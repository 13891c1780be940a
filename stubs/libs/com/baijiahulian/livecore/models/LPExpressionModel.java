// Stand-in for LPExpressionModel of the BaiJiaYun live SDK: one chat emoji, by key and picture url.
package com.baijiahulian.livecore.models;

public class LPExpressionModel {
    public String key;
    public String name;
    public String url;
}
