// Stand-in for LPJsonModel of the BaiJiaYun live SDK: a room message kept as its whole JSON object.
package com.baijiahulian.livecore.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(LPJsonModel.Adapter.class)
public class LPJsonModel {
    public final JsonObject data;

    public LPJsonModel(JsonObject data) {
        this.data = data;
    }

    static class Adapter implements JsonDeserializer<LPJsonModel> {
        @Override
        public LPJsonModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new LPJsonModel(json.getAsJsonObject());
        }
    }
}
