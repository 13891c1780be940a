/*
 * Lists score history entries, each row showing its source, creation time and a signed amount,
 * using the shared ViewHolder helper to look up views by id. Data arrives through setData, which
 * replaces the list and redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.response.ScoreDetailResponse;

import java.util.List;

public class ScoreDetailAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_score_detail);
    }

    private List<ScoreDetailResponse> data;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreDetailResponse response = data.get(position);
        holder.setText(R.id.title, response.getSource());
        holder.setText(R.id.time, response.getCreate_time());
        // Score type 1 is shown as a gain and any other type as a loss, so a score of 20 reads +20
        // or -20.
        if (response.getScore_type() == 1) {
            holder.setText(R.id.score, "+" + response.getScore());
        } else {
            holder.setText(R.id.score, "-" + response.getScore());
        }
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list is null and no rows are shown.
        return data == null ? 0 : data.size();
    }

    public void setData(List<ScoreDetailResponse> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
