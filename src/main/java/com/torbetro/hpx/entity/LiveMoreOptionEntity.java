/*
 * Holds three strings, name, img and skip_address, each null until its setter runs; nothing here
 * checks or interprets them, so the code that shows the entry decides what a null or empty value
 * means.
 */
package com.torbetro.hpx.entity;

/**
 * 直播间“更多”中的一项
 */
public class LiveMoreOptionEntity {
    private String name;
    private String img;
    private String skip_address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSkip_address() {
        return skip_address;
    }

    public void setSkip_address(String skip_address) {
        this.skip_address = skip_address;
    }
}
