// Stand-in for LPResRoomGiftReceiveModel of the BaiJiaYun live SDK: a gift sent to a user.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPGiftModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IGiftModel;

public class LPResRoomGiftReceiveModel implements IGiftModel {
    public LPGiftModel gift;
    public LPUserModel from;
    public LPUserModel to;

    @Override
    public LPGiftModel getGift() {
        return gift;
    }

    @Override
    public LPUserModel getFrom() {
        return from;
    }
}
