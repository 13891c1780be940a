/*
 * Generic reply holding a string code, a message and typed data; unlike Response, the code is
 * text, so compare it with equals rather than ==.
 */
package com.torbetro.hpx.dataNet.model;

/**
 * 交给界面的结果：code 为文本（"200" 为成功）
 */
public class ResultInfo<T> {
    private String code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
