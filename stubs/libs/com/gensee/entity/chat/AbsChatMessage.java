// Stand-in for Gensee's AbsChatMessage (com.gensee.entity.chat): a chat-list entry with rich text and time in ms.
package com.gensee.entity.chat;

public abstract class AbsChatMessage {
    private final String rich;
    private final long time;

    protected AbsChatMessage(String rich, long time) {
        this.rich = rich;
        this.time = time;
    }

    public String getRich() {
        return rich;
    }

    public long getTime() {
        return time;
    }
}
