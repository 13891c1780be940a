// Stand-in for CC's live UI module (com.bokecc.livemodule) LivePublicChatAdapter: plain text rows "name: message"; a message is shown while its status is "0" or it is the viewer's own.
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.module.ChatEntity;

import java.util.ArrayList;

public class LivePublicChatAdapter extends RecyclerView.Adapter<LivePublicChatAdapter.ChatViewHolder> {
    private final Context context;
    private final ArrayList<ChatEntity> all = new ArrayList<>();
    private final ArrayList<ChatEntity> shown = new ArrayList<>();
    private boolean onlyTeacher;

    public LivePublicChatAdapter(Context context) {
        this.context = context;
    }

    public void add(ChatEntity chatEntity) {
        all.add(chatEntity);
        refresh();
    }

    /** Sets the status of the listed messages. */
    public void changeStatus(String status, ArrayList<String> chatIds) {
        for (ChatEntity entity : all) {
            if (chatIds.contains(entity.getChatId())) {
                entity.setStatus(status);
            }
        }
        refresh();
    }

    /** Switches between all messages and the teachers' only. */
    public void onShowTeacher() {
        onlyTeacher = !onlyTeacher;
        refresh();
    }

    public ArrayList<ChatEntity> getChatEntities() {
        return shown;
    }

    private void refresh() {
        shown.clear();
        for (ChatEntity entity : all) {
            boolean visible = entity.isPublisher() || entity.getStatus() == null || "0".equals(entity.getStatus());
            boolean teacher = "publisher".equals(entity.getUserRole()) || "teacher".equals(entity.getUserRole());
            if (visible && (!onlyTeacher || teacher)) {
                shown.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatEntity entity = shown.get(position);
        String name = entity.getUserName();
        ((TextView) holder.itemView).setText(name == null || name.isEmpty() ? entity.getMsg() : name + ": " + entity.getMsg());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        ChatViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
