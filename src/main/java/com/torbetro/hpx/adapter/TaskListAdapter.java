/*
 * Renders tasks in a RecyclerView, where each row shows an icon, a name, a score reward and a
 * status button. The button's text, background and click action depend on the task's status.
 * Clicks are forwarded to the TaskButtonClickListener that the host sets with setListener. setData
 * replaces the whole list and redraws it.
 */
package com.torbetro.hpx.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.ImageLoader;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.TaskEntity;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<TaskEntity> data;
    /**
     * Must be set before a status 0 or 1 button is tapped, since those handlers call it directly.
     */
    private TaskButtonClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_task_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskEntity entity = data.get(position);
        ImageLoader.loadImageView(holder, entity.getIcon(), (ImageView) holder.getView(R.id.icon));
        holder.setText(R.id.title, entity.getName());
        // For example, a score of 10 shows 积分+10.
        holder.setText(R.id.score, "积分+" + entity.getScore());

        final TextView button = (TextView) holder.getView(R.id.button);
        switch (entity.getStatus()) {
            case 0:
                // 未开始
                button.setText("去完成");
                button.setBackgroundResource(R.mipmap.orange_button_bg);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.todoTask(entity);
                    }
                });
                break;
            case 1:
                // 领取积分
                button.setText("领  取");
                button.setBackgroundResource(R.mipmap.orange_button_bg);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.doReceiveScore(entity);
                    }
                });
                break;
            case 2:
                // 已完成
                button.setText("已完成");
                button.setBackgroundColor(Color.WHITE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
        }
    }

    public void setListener(TaskButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData call, counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setData(List<TaskEntity> data) {
        // The list is held by reference, so later changes to it appear only after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public interface TaskButtonClickListener {
        void todoTask(TaskEntity entity);

        void doReceiveScore(TaskEntity entity);
    }
}
