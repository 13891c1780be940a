/*
 * Keeps one shared CaptionBean in a static field that get loads lazily and update replaces. get
 * first parses the "captions" JSON read through JsonUtil.getJsonFromSD. If that parse throws
 * JSONException or yields null, get parses captions.json read through GetJsonDataUtil with the
 * given context instead. getCaptions looks up the list stored under an id key in data.
 */
package com.torbetro.hpx.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptionBean {
    public String version = "";
    public Map<String, List<Caption>> data = new HashMap<>();
    /**
     * The field is static, so every get returns this same instance until update replaces it.
     */
    private static CaptionBean mBean;

    public static CaptionBean get(Context context) {
        if (mBean == null) {
            try {
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD("captions"), CaptionBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This branch covers both a caught exception and a first parse that returned null.
            if (mBean == null) {
                GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
                String json = jsonDataUtil.getJson(context, "captions.json");
                // The fallback parse has no try block, so an exception here reaches the caller of
                // get.
                mBean = JSON.parseObject(json, CaptionBean.class);
            }
        }
        return mBean;
    }

    public static void update(String jsonString) {
        CaptionBean newBean = null;
        try {
            newBean = JSON.parseObject(jsonString, CaptionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null parse leaves the current mBean untouched, and leaves it null if get has
        // not run yet.
        if (newBean != null) {
            mBean = newBean;
        }
    }

    /**
     * Returns null when id is not a key in data, so callers must handle a missing entry.
     */
    public List<Caption> getCaptions(String id) {
        return data.get(id);
    }

    public static class Caption implements Serializable {
        public String id = "";
        public String group_name = "";
        public String tid = "";
        public String cid = "";
        public String listorder = "";
    }
}
