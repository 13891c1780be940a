// Stand-in for LPPlayer of the BaiJiaYun live SDK: the room's stream player; without native media it plays nothing.
package com.baijiahulian.livecore.wrapper;

public interface LPPlayer {
}
