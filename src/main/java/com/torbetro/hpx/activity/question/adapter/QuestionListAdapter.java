/*
 * Shows the top level of the practice menu: one row per QuestionMenuListResponse with its name and
 * counts. A row whose list has entries hosts a nested QuestionListChildAdapter in a RecyclerView
 * that opens and closes through the keepOne helper. A row with no entries reports itself to the
 * listener as a QuestionMenuEntity built from its sid and sname. The same listener is handed down
 * to each child adapter, so picks from every level reach one callback. It must be set before rows
 * are bound.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.view.ExpandableViewHoldersUtil;
import com.torbetro.hpx.entity.QuestionMenuEntity;
import com.torbetro.hpx.response.QuestionMenuListResponse;

import java.util.List;

/**
 * 刷题列表适配器
 */
public class QuestionListAdapter extends RecyclerView.Adapter<ExpandHolder> {
    /**
     * One helper is shared by all rows of this adapter; each expandable row passes its holder and
     * position to bind, and its holder and arrow icon to toggle.
     */
    ExpandableViewHoldersUtil.KeepOneH<ExpandHolder> keepOne = new ExpandableViewHoldersUtil.KeepOneH<>();
    private List<QuestionMenuListResponse> data;
    RecyclerViewClickListener<QuestionMenuEntity> listener;

    @Override
    public ExpandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means inflate does not apply the root's XML layout params.
        ExpandHolder holder = new ExpandHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, null, false));
        // Registers the nested list as the view that ExpandHolder returns from getExpandView.
        holder.setExpadnView(holder.getView(R.id.recyclerView));
        return holder;
    }


    @Override
    public void onBindViewHolder(final ExpandHolder holder, int position) {
        final QuestionMenuListResponse entity = data.get(position);
        holder.setText(R.id.title, entity.getSname());


        // Shows record_num over question_num, e.g. 3 and 20 read "3/20".
        holder.setText(R.id.count, entity.getRecord_num() + "/" + entity.getQuestion_num());
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        if (entity.getList() != null && entity.getList().size() != 0) {//如果有就展开，没有直接路由
            QuestionListChildAdapter adapter = new QuestionListChildAdapter();
            adapter.setData(entity.getList());
            recyclerView.setAdapter(adapter);
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView status = (ImageView) holder.getView(R.id.open_status);
                    // The arrow icon is handed to keepOne.toggle along with the holder that was
                    // tapped.
                    keepOne.toggle(holder, status);
                }
            });
            keepOne.bind(holder, position);
            // The child gets the listener during this bind, so a listener set later reaches it
            // only after the row is bound again.
            adapter.setListener(listener);
        } else {//只有两层，可以直接路由
            // Hidden for rows without children because a recycled holder may have shown a nested
            // list before.
            recyclerView.setVisibility(View.GONE);
            holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is mapped to a QuestionMenuEntity so the listener gets the same type
                    // as from deeper levels: sid becomes chid and sname becomes chname.
                    QuestionMenuEntity questionMenuEntity = new QuestionMenuEntity();
                    questionMenuEntity.setChid(entity.getSid());
                    questionMenuEntity.setChname(entity.getSname());
                    listener.onItemOnclick(questionMenuEntity);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setListener(RecyclerViewClickListener<QuestionMenuEntity> listener) {
        this.listener = listener;
    }

    public void setData(List<QuestionMenuListResponse> data) {
        this.data = data;
        notifyDataSetChanged();
    }


}
