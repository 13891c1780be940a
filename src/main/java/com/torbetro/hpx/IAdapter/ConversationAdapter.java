/*
 * Binds chat conversations into a BaseQuickAdapter list but sets no row views; convert only tests
 * whether an item is a group conversation and does nothing in either case.
 */
package com.torbetro.hpx.IAdapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * 聊天会话Adapter
 */

public class ConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {
    public ConversationAdapter(int layoutResId, @Nullable List<ConversationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationInfo item) {
        if (item.isGroup()) {
            //这是一个群聊会话，请根据自身需求在这里使用item.getId& 来做一些事情
        }
    }
}
