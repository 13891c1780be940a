// Stand-in for LPPresenterChangeModel of the BaiJiaYun live SDK: the new presenter.
package com.baijiahulian.livecore.models;

public class LPPresenterChangeModel {
    public String presenterId;
}
