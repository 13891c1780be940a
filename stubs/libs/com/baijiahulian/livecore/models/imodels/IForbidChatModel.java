// Stand-in for IForbidChatModel of the BaiJiaYun live SDK: a user forbidden to chat.
package com.baijiahulian.livecore.models.imodels;

public interface IForbidChatModel {
    IUserModel getForbidUser();

    long getDuration();
}
