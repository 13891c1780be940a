// Stand-in for LPFeatureConfig model of the BaiJiaYun live SDK: the room's feature switches (none read here).
package com.baijiahulian.livecore.launch;

public class LPFeatureConfig {
}
