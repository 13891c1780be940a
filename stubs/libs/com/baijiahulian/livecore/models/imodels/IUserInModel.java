// Stand-in for IUserInModel of the BaiJiaYun live SDK: a user who entered.
package com.baijiahulian.livecore.models.imodels;

public interface IUserInModel {
    IUserModel getUser();
}
