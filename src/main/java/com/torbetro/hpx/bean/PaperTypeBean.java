/*
 * Caches one PaperTypeBean in a static field and maps an id to its code. get loads the cache
 * lazily, update replaces it from a JSON string, and getTypeData scans the cached list.
 */
package com.torbetro.hpx.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaperTypeBean {

    public static class TypeBean implements Serializable{
        public String id;
        public String code;


    }


    public String  version = "";
    public List<TypeBean > data = new ArrayList<>();
    private static PaperTypeBean  mBean;

    public PaperTypeBean() {
    }

    /**
     * Keeps the old cached bean when parsing throws or returns null.
     */
    public static void update(String jsonData) {
        PaperTypeBean bean = null;
        try {
            bean = JSON.parseObject(jsonData, PaperTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            mBean = bean;
        }
    }
    /**
     * Loads lazily from SD storage, falling back to the bundled type.json when that is missing or throws. An
     * exception from the fallback parse is not caught and reaches the caller.
     */
    public static PaperTypeBean  get(Context context) {
        if (mBean == null){
            try {
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD("paper_type"), PaperTypeBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (mBean == null) {
                mBean = JSON.parseObject(new GetJsonDataUtil().getJson(context, "type.json"), PaperTypeBean.class);
            }
        }

        return mBean;
    }

    /**
     * Linear scan of the static cached list, not this instance's data: null entries and empty ids
     * are skipped and the first matching id wins. An empty id, no cache or no match all yield the
     * fixed default label. For example, with data [{id "2", code "c"}], getTypeData("2") returns
     * "c" and getTypeData("5") returns the default.
     */
    public String getTypeData(String  id){
        if (TextUtils.isEmpty(id)){
            return "单选题";
        }
        if (mBean != null && mBean.data != null){
            if (mBean.data.size() > 0){
                for (int i = 0; i < mBean.data.size(); i++) {
                    TypeBean bean = mBean.data.get(i);
                    if (bean != null){
                        if (!TextUtils.isEmpty(bean.id)){
                            if (bean.id.equals(id)){
                                return bean.code;
                            }
                        }
                    }
                }
            }
        }
        return "单选题";
    }

}
