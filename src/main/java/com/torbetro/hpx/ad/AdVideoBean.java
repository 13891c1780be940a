/*
 * Ad entry that is a ChapterVedioBean but keeps its own startup picture and link type id to
 * satisfy IAd. getPicUrl returns the startup picture, and getLinkedType returns the stored link
 * type id.
 */
package com.torbetro.hpx.ad;

import com.torbetro.hpx.bean.ChapterVedioBean;

public class AdVideoBean extends ChapterVedioBean implements IAd {
    private String startup_pic;

    public String getStartup_pic() {
        return startup_pic;
    }

    public void setStartup_pic(String startup_pic) {
        this.startup_pic = startup_pic;
    }

    private int link_typeid;

    @Override
    public String getPicUrl() {
        return startup_pic;
    }

    @Override
    public int getLinkedType() {
        return link_typeid;
    }

    @Override
    public void setLink_typeid(int link_typeid) {
        this.link_typeid = link_typeid;
    }
}
