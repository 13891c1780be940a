/*
 * Top-level expandable header whose children are ClassInfoSection1 items; its level is fixed at 0
 * but its item type comes from the constructor, so one class can render as several header layouts.
 */
package com.torbetro.hpx.entity.classInfo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassInfoSection0 extends AbstractExpandableItem<ClassInfoSection1> implements MultiItemEntity {
    public String level0Title;
    public String level0Url;
    public int Level0Type;
    public ClassInfoSection0(String level0Title,String level0Url,int type){
        this.level0Title=level0Title;
        this.level0Url=level0Url;
        this.Level0Type=type;
    }
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return Level0Type;
    }
}
