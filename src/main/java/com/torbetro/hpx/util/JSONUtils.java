/*
 * Thin wrappers over fastjson, Gson and org.json for pulling a named field out of a JSON object,
 * turning JSON into beans, lists or maps, and serializing objects back. The keyed variants first
 * extract the field text with getNoteJson and then parse that text. Blank input generally yields
 * null. The fastjson and Gson parse calls outside getNoteJson let their own exceptions through.
 */
package com.torbetro.hpx.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * JSON数据解析等工具类
 *
 */
public class JSONUtils {
    /**
     * 获取json中指定key的节点数据
     * @param json
     * @param key
     * @return
     */
    public static String getNoteJson(String json,String key){
        // Returns the key's value as a string, so a nested object or array comes back as its JSON
        // text. Blank inputs, a missing key and unparsable JSON all give null.
        if(StringUtils.isNotBlank(json) && StringUtils.isNotBlank(key)){
            try {
                com.alibaba.fastjson.JSONObject jObject = JSON.parseObject(json);
                String nodeData = jObject.getString(key);
                return nodeData;
            } catch(com.alibaba.fastjson.JSONException  e){
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     *
     * @param json json字符串
     * @param key 数组所在节点的key
     * @param cla
     * @param <T>
     * @return
     * 把一个json数组转换为java数组
     */
    public static <T> List<T> json2Beans(String json ,String key, Class<T> cla ){
        // For {"list":[{"id":1}]} with key "list", the node text [{"id":1}] is parsed into a
        // one-element list of cla. A blank or missing node returns null instead of an empty list.
        if(StringUtils.isNotBlank(json) && StringUtils.isNotBlank(key)){
            List<T> list = new ArrayList<>();

            String nodeData = getNoteJson(json,key);
            if(StringUtils.isNotBlank(nodeData)){

                list = JSON.parseArray(nodeData, cla);
                return list;
            }
        }

        return null;
    }
    public static <T> List<T> json2Beans(String json , Class<T> cla ){
        // Parses json as a top-level array; parse errors propagate from fastjson.
        if(StringUtils.isNotBlank(json)){
            List<T> list = new ArrayList<>();

                list = JSON.parseArray(json, cla);
                return list;
        }

        return null;
    }

    /**
     *
     * @param json
     * @param key 节点key
     * @param cla
     * @return
     * @param <T>
     */
    public static <T> T json2Bean(String json, String key, Class<T> cla){
        // Only a null json returns early; a blank key or a missing node still goes to fastjson as
        // null text.
        if(json == null){
            return null;
        }else {
            String nodeData = getNoteJson(json, key);

            T t = JSON.parseObject(nodeData, cla);
            return t;
        }
    }

    /**
     * 转换成一个对象
     * @param nodeData
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T> T  json2Bean1(String nodeData ,Class<T> tClass){
        // Same contract as json2Bean2, but parsed with Gson, whose field-matching rules differ
        // from fastjson's.
        if(StringUtils.isNotBlank(nodeData)) {
            Gson gson = new Gson();
            T t = gson.fromJson(nodeData, tClass);
            return t;
        }else {
                return null;
            }

    }

    public static <T> T  json2Bean2(String nodeData ,Class<T> tClass){
        if(StringUtils.isNotBlank(nodeData)) {
            T t = JSON.parseObject(nodeData, tClass);
            return t;
        }else {
            return null;
        }

    }
    /**
     * bean 转 JSON
     * @param bean
     * @param <T>
     * @return
     */
    public static <T> String bean2Json(T bean)  {
        // Serializes with Gson; a null bean returns null, unlike bean2Json2, which throws.
        if (bean == null) return null;
        Type type = new TypeToken<T>() {
        }.getType();
        Gson gson = new Gson();
        String s = gson.toJson(bean, type);
        return s;
    }

    public static String  bean2Json2(Object data){
        if(data==null){
            throw new RuntimeException("对象不能为空");
        }else {
            String result = JSON.toJSONString(data);
            return result;
        }
    }


    /**
     * Returns false only for Gson's JsonParseException, and prints the text to standard output.
     */
    public static boolean isGoodJson(String json) {
        try {
            new com.google.gson.JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            System.out.println("bad json: " + json);
            return false;
        }
    }

    /**
     * 借助阿里JSONArray解析list数据，数据格式[]
     * @param list
     * @return
     */
    public static String getJSONArrayByList(List<?> list)
    {
        // A null or empty list gives "[]". Each element is added as it is, so fastjson serializes
        // it with its own bean rules.
        JSONArray jsonArray=new JSONArray();
        if (list==null||list.isEmpty()) {
            return jsonArray.toJSONString();
        }
        for (Object object : list) {
            jsonArray.add(object);
        }
        return jsonArray.toJSONString();
    }

    /**
     * 解析json数据，解析为 Map<String,Object> 数据封装类
     * @param json
     * @return
     */
    public static Map<String,Object> getMap(String json){
        // Only top-level keys are copied; nested objects and arrays stay as org.json JSONObject
        // and JSONArray values. Empty text or a parse failure returns null.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

            Iterator<String> it = jsonObject.keys();
            Map<String,Object> map = new HashMap<String, Object>();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.get(key));
            }
            return map;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
