// Stand-in for Signal of the BaiJiaYun playback SDK: one recorded room message (its JSON text) at its offset in the recording.
package com.ixtavan.player.sae.signal;

public class Signal {
    private final String content;
    private final int offsetTimestamp;
    private final String messageType;

    public Signal(String content, int offsetTimestamp, String messageType) {
        this.content = content;
        this.offsetTimestamp = offsetTimestamp;
        this.messageType = messageType;
    }

    public int getOffsetTimestamp() {
        return offsetTimestamp;
    }

    public String getMessageType() {
        return messageType;
    }

    /** The message as JSON text, the form the room server receives it in. */
    @Override
    public String toString() {
        return content;
    }
}
