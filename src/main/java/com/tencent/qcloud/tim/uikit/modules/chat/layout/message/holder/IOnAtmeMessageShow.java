package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

/**
 * Single-method callback with no arguments, invoked through onAtmeMessageShow.
 */
public interface IOnAtmeMessageShow {
    void onAtmeMessageShow();
}
