// Stand-in for LPKVModel of the BaiJiaYun live SDK: a broadcast key and its value.
package com.baijiahulian.livecore.models;

import com.google.gson.JsonElement;

public class LPKVModel {
    public String key;
    public JsonElement value;

    public LPKVModel(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }
}
