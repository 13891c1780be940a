// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): told of each message the in-memory IM stores.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
