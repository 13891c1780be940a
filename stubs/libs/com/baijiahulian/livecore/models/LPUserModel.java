// Stand-in for LPUserModel of the BaiJiaYun live SDK: a user as the room's messages carry it.
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LPUserModel implements IUserModel {
    @SerializedName("id")
    public String userId;
    public String number;
    public String name;
    public String avatar;
    public LPConstants.LPUserType type;
    public LPConstants.LPEndType endType;
    public LPConstants.LPUserState status;
    public Date joinTime;

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }
}
