// Stand-in for Gensee's PublicMessage (com.gensee.entity.chat): a message to the whole room.
package com.gensee.entity.chat;

public class PublicMessage extends AbsChatMessage {
    private final long sendUserId;
    private final String sendUserName;

    public PublicMessage(long sendUserId, String sendUserName, String rich, long time) {
        super(rich, time);
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }
}
