/*
 * Shows ten rows of item_over_years_question with no bound data, and sends the tapped row's
 * position to the listener given through setListener.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;

public class OverYearsAuestionAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Read at click time with no null check, so it must be set before any row is tapped.
     */
    RecyclerViewClickListener<Integer> listener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_over_years_question);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final value captured at bind time, so a tap reports the position
                // the row had when it was last bound.
                listener.onItemOnclick(position);
            }
        });
    }

    public void setListener(RecyclerViewClickListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 10;
    }

}
