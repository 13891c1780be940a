/*
 * Ad entry that carries a startup URL string on top of BaseAdBean's picture and link type.
 */
package com.torbetro.hpx.ad;

public class AdLinkBean extends BaseAdBean {

    private String startup_url;//	启动页超链接	string

    public String getStartup_url() {
        return startup_url;
    }

    public void setStartup_url(String startup_url) {
        this.startup_url = startup_url;
    }
}
