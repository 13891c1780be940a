// Stand-in for Gensee's SysMessage (com.gensee.entity.chat): a system notice in the chat list.
package com.gensee.entity.chat;

public class SysMessage extends AbsChatMessage {
    public SysMessage(String rich, long time) {
        super(rich, time);
    }
}
