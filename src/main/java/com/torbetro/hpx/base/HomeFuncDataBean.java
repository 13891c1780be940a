/*
 * Holds one title string and one int image value.
 */
package com.torbetro.hpx.base;

public class HomeFuncDataBean {
    public String title;
    public int img;

    public HomeFuncDataBean(String title, int img) {
        this.title = title;
        this.img = img;
    }
}
