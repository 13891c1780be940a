/*
 * Holds a single string in data, read through getData with no setter.
 */
package com.torbetro.hpx.bean.ai;

public class JWTBean {
    private String data;

    public String getData() {
        return data;
    }
}
