// Stand-in for Gensee's PrivateMessage (com.gensee.entity.chat): a message from one user to another.
package com.gensee.entity.chat;

public class PrivateMessage extends PublicMessage {
    private final long receiveUserId;
    private final String receiveName;

    public PrivateMessage(long sendUserId, String sendUserName, long receiveUserId, String receiveName, String rich, long time) {
        super(sendUserId, sendUserName, rich, time);
        this.receiveUserId = receiveUserId;
        this.receiveName = receiveName;
    }

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveName() {
        return receiveName;
    }
}
