/*
 * Keeps one shared PaperDayBean in a static field and serves it to callers. get fills it lazily,
 * update replaces it from a JSON string, and getData looks up a list by key in whichever bean is
 * cached.
 */
package com.torbetro.hpx.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperDayBean {

    public static class DayBean implements Serializable{
        public String class_id;
        public String id;
    }


    public String version = "";
    /**
     * Initialised non-null so an instance from the no-argument constructor starts with an empty
     * map.
     */
    public Map<String, List<DayBean>> data = new HashMap<>();
    private static PaperDayBean mBean;

    public PaperDayBean() {
    }

    /**
     * A failed parse is only printed and a null result is ignored, so the cached bean stays in
     * place; if update runs first, get returns this bean without reading any file.
     */
    public static void update(String jsonData) {
        PaperDayBean bean = null;
        try {
            bean = JSON.parseObject(jsonData, PaperDayBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            mBean = bean;
        }
    }


    /**
     * Loads lazily, trying the file from SD storage first. The bundled day_papers.json is used
     * when that file is missing or the attempt throws. Later calls return the cached object.
     */
    public static PaperDayBean get(Context context) {

        if (mBean == null) {
            try {
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD("day_papers"), PaperDayBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mBean == null) {
                try {
                    mBean = JSON.parseObject(new GetJsonDataUtil().getJson(context, "day_papers.json"), PaperDayBean.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return mBean;
    }


    /**
     * Reads the static cached bean, not this instance's data map, and returns null when nothing is
     * cached or the key is absent.
     */
    public List<DayBean> getData(String  type){
        if (mBean != null && mBean.data != null){
            return mBean.data.get(type);
        }
        return null;
    }

}
