// Stand-in for LPResRoomMyGiftModel of the BaiJiaYun live SDK: the my-gifts answer (no fields read).
package com.baijiahulian.livecore.models.roomresponse;

public class LPResRoomMyGiftModel {
}
