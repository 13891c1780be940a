/*
 * Generic envelope for an API reply: a numeric code and a message sit beside a data field whose
 * type the caller chooses, and Gson fills all three through the fields.
 */
package com.torbetro.hpx.dataNet.model;

/**
 * 接口返回：code、message 与 data 的类型由接口决定
 */
public class Response<T> {
    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
