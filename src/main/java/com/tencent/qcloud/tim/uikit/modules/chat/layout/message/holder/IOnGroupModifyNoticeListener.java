package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Single-method listener that receives a MessageInfo through onDraw.
 */
public interface IOnGroupModifyNoticeListener {
    void onDraw(MessageInfo messageInfo);
}
