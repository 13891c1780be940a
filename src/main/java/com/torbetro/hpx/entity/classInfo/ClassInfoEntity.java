/*
 * Leaf row of the classInfo list; it holds a title and a URL and always reports item type
 * TYPE_INFO, so an adapter can pick its layout.
 */
package com.torbetro.hpx.entity.classInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassInfoEntity implements MultiItemEntity {
    public String infoTitle;
    public String infoUrl;
    public ClassInfoEntity(String infoTitle,String infoUrl){
        this.infoTitle=infoTitle;
        this.infoUrl=infoUrl;
    }

    @Override
    public int getItemType() {
        return ClassInfoConstant.TYPE_INFO;
    }

}
