// Stand-in for Gensee's MsgQueue (com.gensee.holder.chat.impl): the chat messages kept for the chat list.
package com.gensee.holder.chat.impl;

import com.gensee.entity.chat.AbsChatMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgQueue {
    private static final MsgQueue INS = new MsgQueue();

    public static MsgQueue getIns() {
        return INS;
    }

    private final List<AbsChatMessage> msgs = new ArrayList<>();

    public void addMsg(AbsChatMessage msg) {
        msgs.add(msg);
    }

    public void deleteMsg(AbsChatMessage msg) {
        msgs.remove(msg);
    }
}
