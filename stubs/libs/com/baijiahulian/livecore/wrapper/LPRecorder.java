// Stand-in for LPRecorder of the BaiJiaYun live SDK: the room's camera and microphone publisher; without native media it publishes nothing.
package com.baijiahulian.livecore.wrapper;

public interface LPRecorder {
}
