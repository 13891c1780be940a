// Stand-in for LPShareModel of the BaiJiaYun live UI SDK: the base of the share entries an app hands the room (the stand-in reads none of their members).
package com.baijiahulian.live.ui.utils;

public class LPShareModel {
}
