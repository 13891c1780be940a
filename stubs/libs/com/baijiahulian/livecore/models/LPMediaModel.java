// Stand-in for LPMediaModel of the BaiJiaYun live SDK: a media publish message.
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

public class LPMediaModel implements IMediaModel {
    public String messageType;
    public LPUserModel user;
    public boolean videoOn;
    public boolean audioOn;

    @Override
    public LPUserModel getUser() {
        return user;
    }
}
