/*
 * Second-level expandable header holding ClassInfoEntity children; its level is always 1, and its
 * item type is whatever int the constructor receives, such as one of the ClassInfoConstant codes.
 */
package com.torbetro.hpx.entity.classInfo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassInfoSection1 extends AbstractExpandableItem<ClassInfoEntity> implements MultiItemEntity {
    public int Level1Type;
	public String level1Title;
    public String level1Url;
	public ClassInfoSection1(String level1Title,String level1Url,int type){
	    this.level1Title=level1Title;
	    this.level1Url=level1Url;
	    this.Level1Type=type;
    }

	@Override
	public int getLevel() {
		return 1;
	}

	@Override
	public int getItemType() {
		return Level1Type;
	}


}
