// Stand-in for Data of the BaiJiaYun playback SDK: the playback-info answer, a code and message around the room data.
package com.ixtavan.player.playback.bean;

public class Data {
    public int code;
    public String message;
    public PBRoomData roomData;
}
