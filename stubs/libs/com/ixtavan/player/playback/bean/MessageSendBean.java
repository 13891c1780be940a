// Stand-in for MessageSendBean of the BaiJiaYun playback SDK: a recorded chat message, written with the keys the signal files use.
package com.ixtavan.player.playback.bean;

import com.google.gson.annotations.SerializedName;

public class MessageSendBean {
    @SerializedName("class_id")
    public String classId;
    public String content;
    public User from;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("offset_timestamp")
    public long offsetTimestamp;
    public long timestamp;

    public static class User {
        public String id;
        public String number;
        public String name;
        public String avatar;
        public int type;
        public int status;
        @SerializedName("end_type")
        public int endType;
    }
}
