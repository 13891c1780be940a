// Stand-in for LPRoomForbidChatModel of the BaiJiaYun live SDK: a user forbidden to chat for a time.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IForbidChatModel;

public class LPRoomForbidChatModel implements IForbidChatModel {
    public LPUserModel from;
    public LPUserModel to;
    public long duration;

    @Override
    public LPUserModel getForbidUser() {
        return to;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
