/*
 * Envelope with a numeric code, a message and a fastjson JSONArray payload that is left unparsed,
 * so callers read the items from the array themselves.
 */
package com.torbetro.hpx.dataNet.model;

import com.alibaba.fastjson.JSONArray;

/**
 * data 为数组的接口返回
 */
public class ResultArray {
    private int code;
    private String message;
    private JSONArray data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }
}
