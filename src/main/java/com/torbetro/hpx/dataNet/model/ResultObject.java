/*
 * Envelope with a string code, a message and a raw fastjson JSONObject payload that callers read
 * by key; its code is text, unlike the int code of ResultArray.
 */
package com.torbetro.hpx.dataNet.model;

import com.alibaba.fastjson.JSONObject;

/**
 * data 为对象的接口返回
 */
public class ResultObject {
    private String code;
    private String message;
    private JSONObject data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
