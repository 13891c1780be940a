package com.torbetro.hpx.live_baijiayun;

import com.baijiahulian.live.ui.utils.LPShareModel;

/**
 * 直播间分享列表中的一项：QQ空间
 */
public class ShareModelQQS extends LPShareModel {
}
