/*
 * Holds an attached file's name and type, set only by the constructor and with no getters.
 */
package com.torbetro.hpx.bean.ai;

/**
 * 提问时附带的文件
 */
public class UpLoadFileBean {
    private String name;
    private String type;

    public UpLoadFileBean(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
