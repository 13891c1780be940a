package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

/**
 * Single-method listener that receives a user id string through onFromChangeListener.
 */
public interface OnFromChangedListener {
    void onFromChangeListener(String UserId);
}
