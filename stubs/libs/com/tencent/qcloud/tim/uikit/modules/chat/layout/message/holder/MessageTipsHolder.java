// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder): a centred group tip row; a tap on a join tip names the new member.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class MessageTipsHolder extends RecyclerView.ViewHolder {
    private final TextView tips;

    public interface OnNewUserTipsOnclickListener {
        void onNewUserTipsOnclick(String userId, String userName);
    }

    public MessageTipsHolder(TextView itemView) {
        super(itemView);
        tips = itemView;
    }

    public void layoutViews(final MessageInfo msg, final OnNewUserTipsOnclickListener listener) {
        tips.setText(String.valueOf(msg.getExtra()));
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_GROUP_JOIN && listener != null) {
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewUserTipsOnclick(msg.getFromUser(), MessageInfoUtil.nickOf(msg.getFromUser()));
                }
            });
        } else {
            tips.setOnClickListener(null);
        }
    }
}
