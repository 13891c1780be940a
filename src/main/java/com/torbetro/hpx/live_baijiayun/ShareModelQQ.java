package com.torbetro.hpx.live_baijiayun;

import com.baijiahulian.live.ui.utils.LPShareModel;

/**
 * 直播间分享列表中的一项：QQ好友
 */
public class ShareModelQQ extends LPShareModel {
}
