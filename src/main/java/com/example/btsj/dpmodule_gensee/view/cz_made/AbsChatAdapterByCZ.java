/*
 * Binds a list of chat messages to list rows, drawing system, private and public messages
 * differently. notifyData replaces the adapter's own copy of the messages, and getCount, getItem
 * and init all read that copy by position, so rows index the same list the count came from. The
 * inner view holder finds its views once through abstract id getters and restyles them on each
 * init call, since a recycled row may last have shown another message type. An optional listener
 * supplies the local user's id, so messages sent by or to that user are labelled with a fixed
 * string instead of a name.
 */
package com.example.btsj.dpmodule_gensee.view.cz_made;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.btsj.dpmodule_gensee.R;
import com.gensee.adapter.AbsChatAdapter;
import com.gensee.adapter.AbstractViewHolder;
import com.gensee.entity.chat.AbsChatMessage;
import com.gensee.entity.chat.PrivateMessage;
import com.gensee.entity.chat.PublicMessage;
import com.gensee.entity.chat.SysMessage;
import com.gensee.holder.chat.impl.MsgQueue;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbsChatAdapterByCZ extends AbsChatAdapter {

    private Context mContext;

    /**
     * Owned copy of the messages, cleared and refilled by notifyData and shrunk by the delete icon
     * in init; rows read it by position, so it must hold every index below getCount.
     */
    private List<AbsChatMessage> msgList;

    public OnChatAdapterListener onChatAdapterListener;

    public void setOnChatAdapterListener(OnChatAdapterListener onChatAdapterListener) {
        this.onChatAdapterListener = onChatAdapterListener;
    }

    /**
     * 获取自己的id
     *
     * @return
     */
    private long getSelfId() {
        // With no listener the id is -1, so the self checks in init match only a message whose
        // user id is also -1.
        return onChatAdapterListener != null ? onChatAdapterListener.getSelfId() : -1;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public AbsChatAdapterByCZ(Context context) {
        super(context);
        this.mContext = context;
        msgList = new ArrayList<AbsChatMessage>();
    }

    @Override
    public <T> void notifyData(List<T> listMsg) {
        super.notifyData(listMsg);
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list show only after another notifyData call. The cast is unchecked, so an element of
        // another type fails only later, when init reads it as AbsChatMessage.
        msgList.clear();
        msgList.addAll((Collection<? extends AbsChatMessage>) listMsg);
        notifyDataSetChanged();
    }

    // -------------------------------------------------implements
    @Override
    public int getCount() {

        return msgList.size();
    }

    @Override
    public Object getItem(int position) {

        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids shift after a delete or a reload.
        return position;
    }

    /**
     * Subclasses supply every view and resource id. The view id getters run inside this
     * constructor, before any subclass fields are initialised, so they should return constants.
     */
    protected abstract class AbsChatViewHolder extends AbstractViewHolder
            implements View.OnClickListener {
        private TextView mChatNameText;
        private MyTextViewEx mMyTextViewEx;
        private MyTextViewEx mMyTextViewConS;
        private TextView mChatTimeText;
        private ImageView mChatDeleteSysteContext;
        private View       ll_chat_wrapper;
        private long       mCurrentTime;

        /**
         * 构造方法
         *
         * @param itemView
         */
        public AbsChatViewHolder(View itemView) {
            super(itemView);
            mChatNameText = (TextView) itemView.findViewById(getChatNameEdtid());
            mChatTimeText = (TextView) itemView.findViewById(getChatTimeTvid());
            mMyTextViewEx = (MyTextViewEx) itemView.findViewById(getChatContentTvId());
            mMyTextViewConS = (MyTextViewEx) itemView.findViewById(getChatSysTvId());
            mChatDeleteSysteContext = (ImageView) itemView.findViewById(getChatSysDelIvId());
            ll_chat_wrapper = itemView.findViewById(R.id.ll_chat_wrapper);
        }

        /**
         * 初始化列表项
         *
         * @param positon
         */
        public void init(final int positon) {
            // Rebinds the whole row for one message; every visibility and color is set again
            // because the holder may last have shown a different message type.
            final AbsChatMessage mAbsChatMessage = msgList.get(positon);
            String ns = "";
            int firstLength = 0;
            // Resets the name color first; only the public branch overrides it, so private rows
            // keep this color outside their colored spans.
            mChatNameText.setTextColor(mChatNameText.getContext().getResources().getColor(R.color.chat_title_txt));

            // The click handler is replaced on each bind so it captures this row's position and
            // message; it removes the item both here and from the shared message queue, then
            // redraws.
            mChatDeleteSysteContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgList.remove(positon);
                    MsgQueue.getIns().deleteMsg(mAbsChatMessage);
                    notifyDataSetChanged();
                }
            });
            if (mAbsChatMessage instanceof SysMessage) {
                ns = mContext.getResources().getString(getSysMsgTipId());
                firstLength = ns.length();
                String rich = ns + msgList.get(positon).getRich();
                SpannableStringBuilder builder = new SpannableStringBuilder(rich);
                ForegroundColorSpan ss = new ForegroundColorSpan(
                        mContext.getResources().getColor(getSysMsgColorId()));
                // Only the prompt prefix is colored: with a 4-character prompt and content "hi",
                // the span covers indices 0 to 4 of the 6-character text.
                builder.setSpan(ss, 0, firstLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mMyTextViewConS.setText(builder);
                mChatNameText.setVisibility(View.GONE);
                mChatTimeText.setVisibility(View.GONE);
                mMyTextViewEx.setVisibility(View.GONE);
                mMyTextViewConS.setVisibility(View.VISIBLE);
                mChatDeleteSysteContext.setVisibility(View.VISIBLE);
            } else if (mAbsChatMessage instanceof PrivateMessage) {
                onTimeTextViewGoneVis();
                PrivateMessage temp = (PrivateMessage) mAbsChatMessage;
                String senduserName;
                String receiveuserName;
                String sendTo;
                // The sender is shown as the "me" string when it is the local user, else by name;
                // firstLength keeps its length for the first span.
                if (temp.getSendUserId() == getSelfId()) {
                    senduserName = mContext.getResources().getString(getChatmeTipStrId());
                    firstLength = senduserName.length();
                } else {
                    senduserName = temp.getSendUserName();
                    firstLength = senduserName.length();
                }
                if (temp.getReceiveUserId() == getSelfId()) {
                    sendTo = " " + mContext.getResources().getString(getChattoStrId()) + " "
                            + mContext.getResources().getString(getChatmeTipStrId()) + " "
                            + mContext.getResources().getString(getChatsayStrId());
                    receiveuserName = mContext.getResources().getString(getChatmeTipStrId());
                } else {
                    sendTo = " " + mContext.getResources().getString(getChattoStrId()) + " "
                            + temp.getReceiveName() + " "
                            + mContext.getResources().getString(getChatsayStrId());
                    receiveuserName = temp.getReceiveName();
                }
                // spec is the to-string with a space on each side, so second is the offset from
                // the sender's end to the receiver's start.
                String spec = " " + mContext.getResources().getString(getChattoStrId()) + " ";
                int second = spec.length();
                int thrid = receiveuserName.length();
                String riche = senduserName + sendTo;
                SpannableStringBuilder senderbuilder = new SpannableStringBuilder(riche);
                ForegroundColorSpan sb = new ForegroundColorSpan(
                        mContext.getResources().getColor(getSysMsgColorId()));
                senderbuilder.setSpan(sb, 0, firstLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan setb = new ForegroundColorSpan(
                        mContext.getResources().getColor(getSysMsgColorId()));
                // Worked example: sender "Tom" (3), a to-string "to" giving spec " to " (4), and
                // receiver "Ann" (3) build "Tom to Ann says"; the spans cover 0 to 3 and 7 to 10,
                // coloring both names. The offsets rely on sendTo beginning with the same text as
                // spec.
                senderbuilder.setSpan(setb, firstLength + second, firstLength + second + thrid,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mChatNameText.setText(senderbuilder);
                // Body and time are filled only after the name, for both private and public rows.
                onTimeTextView(positon);
            } else if (mAbsChatMessage instanceof PublicMessage) {
                onTimeTextViewGoneVis();
                // 普通的聊天消息
                PublicMessage temp = (PublicMessage) mAbsChatMessage;

                if (temp.getSendUserId() == getSelfId()) {
                    mChatNameText.setText(mContext.getResources().getString(getChatmeTipStrId()));
                } else {
                    mChatNameText.setText(temp.getSendUserName());
                }
                // Public rows color the whole name, unlike private rows, which color only the name
                // spans.
                mChatNameText.setTextColor(mContext.getResources().getColor(getSysMsgColorId()));
                onTimeTextView(positon);
            }
        }

        public void onTimeTextView(int positon) {
            // The time is divided by 1000 into whole seconds, and each field is worked out from
            // those seconds alone, not from a calendar.
            mCurrentTime = msgList.get(positon).getTime() / 1000;
            // Hours add 8 and wrap at 24: 3661 seconds gives (1 + 8) % 24 = 9, minutes 61 / 60 = 1
            // and seconds 1, shown as 09:01:01.
            mChatTimeText.setText(String.format("%02d", (mCurrentTime / (60 * 60) % 24 + 8) % 24) + ":"
                    + String.format("%02d", (mCurrentTime % (60 * 60) / 60)) + ":"
                    + String.format("%02d", (mCurrentTime % (60 * 60) % 60)));
            mMyTextViewEx.setRichText(msgList.get(positon).getRich());

        }

        /**
         * 显示聊天名称、时间和内容，隐藏系统消息及其删除按钮。
         */
        public void onTimeTextViewGoneVis() {
            mChatNameText.setVisibility(View.VISIBLE);
            mChatTimeText.setVisibility(View.VISIBLE);
            mMyTextViewEx.setVisibility(View.VISIBLE);
            mMyTextViewConS.setVisibility(View.GONE);
            mChatDeleteSysteContext.setVisibility(View.GONE);
        }

        /**
         * The first five getters return view ids resolved in the constructor; the other five
         * return string or color resources read during init.
         */
        protected abstract int getChatNameEdtid();

        protected abstract int getChatTimeTvid();

        protected abstract int getChatContentTvId();

        protected abstract int getChatSysTvId();

        protected abstract int getChatSysDelIvId();

        protected abstract int getChatmeTipStrId();

        protected abstract int getSysMsgTipId();

        protected abstract int getSysMsgColorId();

        protected abstract int getChatsayStrId();

        protected abstract int getChattoStrId();

        @Override
        public void onClick(View v) {
            // Clicks routed here only redraw the list; the delete icon uses its own listener set
            // in init.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取userid的监听
     */
    public interface OnChatAdapterListener {
        /**
         * Called on each bind of a private or public row, up to twice per row, so it should be
         * cheap.
         */
        long getSelfId();
    }
}
