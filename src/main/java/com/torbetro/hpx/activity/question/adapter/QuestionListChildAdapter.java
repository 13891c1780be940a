/*
 * Shows the second level of the practice menu. Each QuestionMenuEntity row shows its name, counts,
 * a percentage and a star rating. A row with its own list nests a QuestionListThirdChildAdapter
 * that opens and closes through this adapter's keepOne helper and shares the listener. A row
 * without one passes its entity straight to the listener. QuestionListAdapter creates one of these
 * for each expandable top-level row and sets its data and listener while binding.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.view.ExpandableViewHoldersUtil;
import com.torbetro.hpx.entity.QuestionMenuEntity;

import java.util.List;

public class QuestionListChildAdapter extends RecyclerView.Adapter<ExpandHolder> {
    ExpandableViewHoldersUtil.KeepOneH<ExpandHolder> keepOne = new ExpandableViewHoldersUtil.KeepOneH<>();
    private List<QuestionMenuEntity> data;
    RecyclerViewClickListener<QuestionMenuEntity> listener;

    @Override
    public ExpandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpandHolder holder = new ExpandHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list_child, null, false));
        holder.setExpadnView(holder.getView(R.id.recyclerView));
        return holder;
    }


    @Override
    public void onBindViewHolder(final ExpandHolder holder, final int position) {
        final QuestionMenuEntity entity = data.get(position);
        holder.setText(R.id.title, entity.getChname());
        //嵌套三层
        holder.setText(R.id.totalAndCurrent, entity.getRecord_num() + "/" + entity.getQuestion_num());
        if (entity.getQuestion_num() != 0) {
            // Float division gives the percent, shown unrounded, e.g. 3 of 8 gives 37.5 and
            // "37.5%". Checking question_num first avoids dividing by zero. The rating is the
            // percent over ten truncated to an int, so 37.5 gives 3 stars and 100 gives 10.
            float v = (float) entity.getRecord_num() / entity.getQuestion_num() * 100;
            holder.setText(R.id.progress_num, v + "%");
            holder.getView(R.id.progress_num).setVisibility(View.VISIBLE);
            ((RatingBar) holder.getView(R.id.ratingBar)).setRating((int) ((v / 10) + 0.0f));
        } else {
            holder.getView(R.id.progress_num).setVisibility(View.GONE);
        }
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Looked up once here so the click handler can pass the same arrow icon to keepOne.toggle.
        final ImageView status = (ImageView) holder.getView(R.id.item_status);
        if (entity.getList() != null && entity.getList().size() != 0) {
            final QuestionListThirdChildAdapter adapter = new QuestionListThirdChildAdapter();
            adapter.setData(entity.getList());
            recyclerView.setAdapter(adapter);
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keepOne.toggle(holder, status);
                }
            });
            keepOne.bind(holder, position);
            adapter.setListener(listener);
        } else {
            // Hidden for leaf rows because a recycled holder may have shown a nested list.
            recyclerView.setVisibility(View.GONE);
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaf rows pass the bound entity itself, unlike the top level, which builds a
                    // new entity.
                    listener.onItemOnclick(entity);
                }
            });
        }


        keepOne.bind(holder, position);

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
