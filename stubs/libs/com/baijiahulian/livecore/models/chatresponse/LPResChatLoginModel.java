// Stand-in for LPResChatLoginModel of the BaiJiaYun live SDK: the chat server's login answer (no fields read).
package com.baijiahulian.livecore.models.chatresponse;

public class LPResChatLoginModel {
}
