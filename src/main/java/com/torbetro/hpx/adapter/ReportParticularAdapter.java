/*
 * Shows a per-chapter breakdown of an exam report, one RecyclerView row per chapter. Each row
 * binds the chapter name, a line built from the question count and the correct count, and the
 * correct rate text exactly as the response gives it. The holder finds its three text views once
 * when created, and onBindViewHolder only sets text.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.response.ExamReportResponse;

import java.util.List;

public class ReportParticularAdapter extends RecyclerView.Adapter<ReportParticularAdapter.ViewHolder> {

    private Context context;
    private List<ExamReportResponse.ChapterListBean> chapter_list;
    public ReportParticularAdapter(Context context, List<ExamReportResponse.ChapterListBean> data) {
        this.context = context;
        this.chapter_list = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_particul_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(chapter_list.get(position).getChname());
        // For a chapter with a count of 10 and a true count of 7, the line reads 共10道题  答对7道.
        holder.numbers.setText("共" + chapter_list.get(position).getCount() + "道题  答对" + chapter_list.get(position).getTrue_count() + "道");
        holder.percentage.setText(chapter_list.get(position).getTrue_rate());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so the item count follows whatever
        // that list holds.
        return chapter_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView numbers;
        TextView percentage;

        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            numbers=view.findViewById(R.id.numbers);
            percentage=view.findViewById(R.id.percentage);
        }
    }
}
