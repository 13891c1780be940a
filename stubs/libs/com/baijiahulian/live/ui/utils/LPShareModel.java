// Stand-in for LPShareModel class of the BaiJiaYun live UI SDK (com.baijiahulian.live.ui.utils): no network, no native code.
package com.baijiahulian.live.ui.utils;

public class LPShareModel {
}
