// Stand-in for IMediaModel of the BaiJiaYun live SDK: one user's published audio and video.
package com.baijiahulian.livecore.models.imodels;

public interface IMediaModel {
    IUserModel getUser();
}
