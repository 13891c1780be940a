/*
 * Default IAd implementation that the simpler ad beans extend. It holds a picture URL and a link
 * id as protected fields. getPicUrl and getStartup_pic return the same field, and so do
 * getLinkedType and getLink_typeid.
 */
package com.torbetro.hpx.ad;

public class BaseAdBean implements IAd {

    protected String startup_pic;
    protected int link_typeid;//	绑定的课程ID或试卷ID	int

    @Override
    public String getPicUrl() {
        return startup_pic;
    }

    @Override
    public int getLinkedType() {
        return link_typeid;
    }

    public String getStartup_pic() {
        return startup_pic;
    }

    public void setStartup_pic(String startup_pic) {
        this.startup_pic = startup_pic;
    }

    public int getLink_typeid() {
        return link_typeid;
    }

    @Override
    public void setLink_typeid(int link_typeid) {
        this.link_typeid = link_typeid;
    }
}
