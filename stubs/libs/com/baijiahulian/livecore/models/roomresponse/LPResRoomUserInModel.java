// Stand-in for LPResRoomUserInModel of the BaiJiaYun live SDK: a user who entered.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;

public class LPResRoomUserInModel implements IUserInModel {
    public LPUserModel user;

    @Override
    public LPUserModel getUser() {
        return user;
    }
}
