// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.message): one message as the chat list shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    /**
     * These type codes belong to this stub. TUIKit defines more kinds, such as image, audio, video
     * and file, which this stub lacks.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_LOCATION = 1;
    public static final int MSG_TYPE_CUSTOM = 2;
    public static final int MSG_TYPE_TIPS = 3;
    public static final int MSG_TYPE_GROUP_JOIN = 4;
    public static final int MSG_TYPE_GROUP_MODIFY_NOTICE = 5;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private TIMMessage timMessage;
    private String fromUser;
    private boolean self;
    private long msgTime;
    private int msgType;
    private int status = MSG_STATUS_SEND_SUCCESS;
    private Object extra;

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Seconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The text shown for the message.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
