// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation): the conversation rows; a tap opens one, a long press offers pin and delete.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {
    private final List<ConversationInfo> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnTopClickListener onTopClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private int topTextSize = 16;
    private int bottomTextSize = 12;
    private int dateTextSize = 10;
    private boolean roundIcon = true;
    private boolean unreadDotHidden;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnTopClickListener {
        void onTopClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position, ConversationInfo messageInfo);
    }

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ListAdapter());
    }

    public void setDataProvider(ConversationProvider provider) {
        data.clear();
        data.addAll(provider.getDataSource());
        getAdapter().notifyDataSetChanged();
    }

    public List<ConversationInfo> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        onTopClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    public void setItemTopTextSize(int size) {
        topTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
    }

    public void enableItemRoundIcon(boolean flag) {
        roundIcon = flag;
    }

    public void disableItemUnreadDot(boolean flag) {
        unreadDotHidden = flag;
    }

    private class ListAdapter extends RecyclerView.Adapter<ConversationBaseHolder> {
        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public ConversationBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(ConversationBaseHolder holder, int position) {
            holder.layoutViews(data.get(position), position);
        }
    }

    private class CommonHolder extends ConversationBaseHolder {
        final ImageView icon;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        CommonHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) rootView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.dp2px(context, 10);
            row.setPadding(pad, pad, pad, pad);
            icon = roundIcon ? new CircleImageView(context) : new ImageView(context);
            icon.setBackgroundColor(Color.LTGRAY);
            int size = ScreenUtil.dp2px(context, 48);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(pad, 0, pad, 0);
            title = new TextView(context);
            title.setTextSize(topTextSize);
            message = new TextView(context);
            message.setTextSize(bottomTextSize);
            message.setSingleLine(true);
            body.addView(title);
            body.addView(message);
            row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            time = new TextView(context);
            time.setTextSize(dateTextSize);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
        }

        @Override
        public void layoutViews(final ConversationInfo conversation, int position) {
            rootView.setBackgroundColor(conversation.isTop() ? 0xFFF0F0F0 : Color.TRANSPARENT);
            title.setText(conversation.getTitle());
            message.setText(conversation.getLastMessage() == null ? "" : String.valueOf(conversation.getLastMessage().getExtra()));
            time.setText(conversation.getLastMessageTime() == 0 ? "" : DateFormat.format("MM-dd HH:mm", conversation.getLastMessageTime() * 1000));
            unread.setText(String.valueOf(conversation.getUnRead()));
            unread.setVisibility(unreadDotHidden || conversation.getUnRead() == 0 ? GONE : VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getBindingAdapterPosition(), conversation);
                    }
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    PopupMenu menu = new PopupMenu(getContext(), v);
                    menu.getMenu().add(0, 1, 0, conversation.isTop() ? "取消置顶" : "置顶");
                    menu.getMenu().add(0, 2, 1, "删除");
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int position = data.indexOf(conversation);
                            if (item.getItemId() == 1 && onTopClickListener != null) {
                                onTopClickListener.onTopClick(v, position, conversation);
                            } else if (item.getItemId() == 2 && onDeleteClickListener != null) {
                                onDeleteClickListener.onDeleteClick(v, position, conversation);
                            }
                            return true;
                        }
                    });
                    menu.show();
                    return true;
                }
            });
        }
    }
}
