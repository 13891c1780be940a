// Stand-in for CC's live UI module (com.bokecc.livemodule) ReplayChatAdapter: plain text rows of all replay chat or of the teachers' only; a tap on an image message ([img_URL]) is reported with its URL.
package com.bokecc.livemodule.replay.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.utils.ChatImageUtils;

import java.util.ArrayList;

public class ReplayChatAdapter extends RecyclerView.Adapter<ReplayChatAdapter.ChatViewHolder> {
    private final Context context;
    private final ArrayList<ChatEntity> all = new ArrayList<>();
    private final ArrayList<ChatEntity> teacher = new ArrayList<>();
    private boolean showTeacher;
    private OnChatComponentClickListener listener;

    public ReplayChatAdapter(Context context) {
        this.context = context;
    }

    public void setOnChatcomponentClickListener(OnChatComponentClickListener listener) {
        this.listener = listener;
    }

    public void add(ArrayList<ChatEntity> entities) {
        all.clear();
        all.addAll(entities);
        notifyDataSetChanged();
    }

    public void addTeacher(ArrayList<ChatEntity> entities) {
        teacher.clear();
        teacher.addAll(entities);
        notifyDataSetChanged();
    }

    public void append(ArrayList<ChatEntity> entities) {
        all.addAll(entities);
        notifyDataSetChanged();
    }

    public void appendTeacher(ArrayList<ChatEntity> entities) {
        teacher.addAll(entities);
        notifyDataSetChanged();
    }

    public void clearChatData() {
        all.clear();
        teacher.clear();
        notifyDataSetChanged();
    }

    public void showTeacher(boolean showTeacher) {
        this.showTeacher = showTeacher;
        notifyDataSetChanged();
    }

    public int getChatListSize() {
        return shown().size();
    }

    private ArrayList<ChatEntity> shown() {
        return showTeacher ? teacher : all;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        final ChatEntity entity = shown().get(position);
        ((TextView) holder.itemView).setText(entity.getUserName() + ": " + entity.getMsg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && ChatImageUtils.isImgChatMessage(entity.getMsg())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type_chat_img");
                    bundle.putString("url", ChatImageUtils.getImgUrlFromChatMessage(entity.getMsg()));
                    listener.onChatComponentClick(v, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        ChatViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnChatComponentClickListener {
        void onChatComponentClick(View childView, Bundle bundle);
    }
}
