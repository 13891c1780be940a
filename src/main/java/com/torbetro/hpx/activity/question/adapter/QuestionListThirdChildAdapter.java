/*
 * Shows the third and deepest level of the practice menu as plain rows; the class is
 * package-private and is created by QuestionListChildAdapter. Each row shows its name, counts, a
 * percentage and a star rating. A tap on the row sends its QuestionMenuEntity to the listener
 * passed down from the upper levels.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.QuestionMenuEntity;

import java.util.List;

/**
 * 刷题三级列表适配器
 */
class QuestionListThirdChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<QuestionMenuEntity> data;
    RecyclerViewClickListener<QuestionMenuEntity> listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_question_third_child);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestionMenuEntity entity = data.get(position);
        holder.setText(R.id.title, entity.getChname());
        holder.setText(R.id.totalAndCurrent, entity.getRecord_num() + "/" + entity.getQuestion_num());
        if (entity.getQuestion_num() != 0) {
            // Same formula as the second level: 7 of 10 gives 70.0, shown as "70.0%". The rating
            // is 70.0 over ten truncated to 7 stars.
            float v = (float) entity.getRecord_num() / entity.getQuestion_num() * 100;
            holder.setText(R.id.progress_num, v + "%");
            holder.getView(R.id.progress_num).setVisibility(View.VISIBLE);
            ((RatingBar) holder.getView(R.id.ratingBar)).setRating((int) (v / 10));
        } else {
            holder.getView(R.id.progress_num).setVisibility(View.GONE);
        }
        // The listener is read at tap time, so the one QuestionListChildAdapter sets after setData
        // is the one called.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemOnclick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setListener(RecyclerViewClickListener<QuestionMenuEntity> listener) {
        this.listener = listener;
    }

    public void setData(List<QuestionMenuEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
