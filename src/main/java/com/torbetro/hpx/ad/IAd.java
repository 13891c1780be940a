package com.torbetro.hpx.ad;

/**
 * @ClassName IAd
 * @Desc 活动实体类接口
 */
public interface IAd {

    String getPicUrl();

    int getLinkedType();

    /**
     * The setter is part of the interface so callers can assign the link type through IAd alone.
     */
    void setLink_typeid(int id);
}
