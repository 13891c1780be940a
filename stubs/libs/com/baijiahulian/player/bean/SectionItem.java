// Stand-in for SectionItem of the BaiJiaYun video player: a part of a video list (none are set here).
package com.baijiahulian.player.bean;

public class SectionItem {
}
