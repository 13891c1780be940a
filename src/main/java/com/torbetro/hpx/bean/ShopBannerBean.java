/*
 * Holds one shop banner slide as a picture string and a link string, each set and read through
 * plain accessors with no checks, so either may be null.
 */
package com.torbetro.hpx.bean;

public class ShopBannerBean {
    private String slide_pic;
    private String slide_url;

    public String getSlide_pic() {
        return slide_pic;
    }

    public void setSlide_pic(String slide_pic) {
        this.slide_pic = slide_pic;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public void setSlide_url(String slide_url) {
        this.slide_url = slide_url;
    }
}
