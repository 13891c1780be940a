// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a message of elements, stamped by the in-memory IM when sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long nextId = 1;

    private final List<TIMElem> elems = new ArrayList<>();
    String msgId = String.valueOf(nextId++);
    String sender = "";
    long timestamp = System.currentTimeMillis() / 1000;
    TIMConversationType convType = TIMConversationType.Invalid;
    String to = "";

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    public String getSender() {
        return sender;
    }

    /**
     * The conversation as the logged-in user sees it: the group, or the other party of a one-to-one chat.
     */
    public TIMConversation getConversation() {
        if (convType == TIMConversationType.Group || !isSelf()) {
            return new TIMConversation(convType, convType == TIMConversationType.Group ? to : sender);
        }
        return new TIMConversation(convType, to);
    }

    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }
}
