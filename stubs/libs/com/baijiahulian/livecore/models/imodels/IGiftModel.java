// Stand-in for IGiftModel of the BaiJiaYun live SDK: a gift received.
package com.baijiahulian.livecore.models.imodels;

import com.baijiahulian.livecore.models.LPGiftModel;

public interface IGiftModel {
    LPGiftModel getGift();

    IUserModel getFrom();
}
