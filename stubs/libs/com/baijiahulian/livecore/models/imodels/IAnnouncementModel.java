// Stand-in for IAnnouncementModel of the BaiJiaYun live SDK: the room announcement.
package com.baijiahulian.livecore.models.imodels;

public interface IAnnouncementModel {
    String getContent();

    String getLink();
}
