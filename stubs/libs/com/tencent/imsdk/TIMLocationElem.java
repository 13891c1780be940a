// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a location element.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private String desc = "";

    public TIMLocationElem() {
        type = TIMElemType.Location;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
