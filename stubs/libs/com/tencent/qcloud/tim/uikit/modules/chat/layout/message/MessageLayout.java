// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.layout.message): the message list of a chat, a header row first, then one row per message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnGroupModifyNoticeListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.OnFromChangedListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> data = new ArrayList<>();
    private final List<String> onlyFrom = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnFromChangedListener fromChangedListener;
    private IOnGroupModifyNoticeListener groupModifyNoticeListener;
    private MessageTipsHolder.OnNewUserTipsOnclickListener newUserTipsListener;
    private String isManager = "0";
    private String from;

    public interface OnItemClickListener {
        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onMessageClick(View view, int position, MessageInfo messageInfo);

        void onMessageResend(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    /**
     * The origin line of the chat, such as the group a private chat was started from.
     */
    public void setFrom(String from) {
        this.from = from;
        if (fromChangedListener != null && from != null) {
            fromChangedListener.onFromChangeListener(from);
        }
    }

    public void setFromChangedListener(OnFromChangedListener listener) {
        fromChangedListener = listener;
        setFrom(from);
    }

    public void setOnGroupModifyNoticeListener(IOnGroupModifyNoticeListener listener) {
        groupModifyNoticeListener = listener;
    }

    public void setNewOnUserTipsOnclickListener(MessageTipsHolder.OnNewUserTipsOnclickListener listener) {
        newUserTipsListener = listener;
    }

    /**
     * A non-empty list shows only the messages these users sent; an empty one shows all.
     */
    public void setOnlyFrom(List<String> userIds) {
        onlyFrom.clear();
        onlyFrom.addAll(userIds);
    }

    public void setData(List<MessageInfo> messages) {
        data.clear();
        for (MessageInfo m : messages) {
            if (onlyFrom.isEmpty() || onlyFrom.contains(m.getFromUser())) {
                data.add(m);
            }
        }
        getAdapter().notifyDataSetChanged();
        scrollToPosition(data.size());
    }

    public List<MessageInfo> getData() {
        return data;
    }

    /**
     * Copy for every message; revoke for one's own messages, or any message when a manager.
     */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 1, 0, "复制");
        if (messageInfo.isSelf() || "1".equals(isManager)) {
            menu.getMenu().add(0, 2, 1, "撤回");
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                } else {
                    C2CChatManagerKit.getInstance().revokeMessage(messageInfo, new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            setData(C2CChatManagerKit.getInstance().loadMessages());
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            ToastUtil.toastShortMessage("撤回失败");
                        }
                    });
                }
                return true;
            }
        });
        menu.show();
    }

    private static boolean isTips(MessageInfo m) {
        return m.getMsgType() >= MessageInfo.MSG_TYPE_TIPS;
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEADER = 0;
        private static final int TIPS = 1;
        private static final int NORMAL = 2;

        @Override
        public int getItemCount() {
            return data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : isTips(data.get(position - 1)) ? TIPS : NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == HEADER) {
                View header = new View(context);
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 8)));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            if (viewType == TIPS) {
                TextView tips = new TextView(context);
                tips.setGravity(Gravity.CENTER);
                tips.setTextColor(Color.GRAY);
                tips.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MessageTipsHolder(tips);
            }
            return new ContentHolder(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            MessageInfo msg = data.get(position - 1);
            if (holder instanceof MessageTipsHolder) {
                ((MessageTipsHolder) holder).layoutViews(msg, newUserTipsListener);
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_GROUP_MODIFY_NOTICE && groupModifyNoticeListener != null) {
                    groupModifyNoticeListener.onDraw(msg);
                }
            } else {
                ((ContentHolder) holder).bind(msg);
            }
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final ImageView icon;
        final TextView name;
        final TextView content;
        final TextView status;

        ContentHolder(Context context) {
            super(new LinearLayout(context));
            row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.dp2px(context, 8);
            row.setPadding(pad, pad, pad, pad);
            icon = new CircleImageView(context);
            icon.setBackgroundColor(Color.LTGRAY);
            int size = ScreenUtil.dp2px(context, 40);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextSize(12);
            content = new TextView(context);
            content.setTextSize(15);
            status = new TextView(context);
            status.setTextColor(Color.RED);
            status.setText("发送失败，点击重发");
            body.addView(name);
            body.addView(content);
            body.addView(status);
            row.addView(icon);
            row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        void bind(final MessageInfo msg) {
            row.setLayoutDirection(msg.isSelf() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            name.setText(MessageInfoUtil.nickOf(msg.getFromUser()));
            content.setText(String.valueOf(msg.getExtra()));
            status.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserIconClick(v, getBindingAdapterPosition(), msg);
                    }
                }
            });
            icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserIconLongClick(v, getBindingAdapterPosition(), msg);
                    }
                    return true;
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, getBindingAdapterPosition(), msg);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(v, getBindingAdapterPosition(), msg);
                    }
                    return true;
                }
            });
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageResend(v, getBindingAdapterPosition(), msg);
                    }
                }
            });
        }
    }
}
