// Stand-in for VideoDefinition of the BaiJiaYun playback download SDK: the video qualities.
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
