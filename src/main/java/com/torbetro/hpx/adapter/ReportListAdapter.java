/*
 * Lists exam grade results in a RecyclerView, one row per entry with the paper name, score, pass
 * score and accuracy. Only the first row shows the title section, which acts as a header for the
 * whole list. Tapping a row opens ReportParticularsActivity with that paper's pid and name, plus
 * the name set through setTure_name.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.report.ReportParticularsActivity;
import com.torbetro.hpx.response.GetGradeResponse;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> {

    private Context context;
    List<GetGradeResponse> data;
    /**
     * Read when a row is tapped, not when it is bound, so a value set after binding still reaches
     * the next tap.
     */
    private String ture_name;
    public ReportListAdapter(Context context, List<GetGradeResponse> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetGradeResponse dataBean = data.get(position);
        // Visibility is set both ways because holders are recycled; a holder first used at
        // position 0 would otherwise keep its title section when reused lower down.
        if (position==0){
            holder.title_ly.setVisibility(View.VISIBLE);
        }else {
            holder.title_ly.setVisibility(View.GONE);
        }
        holder.name.setText(dataBean.getPaper_name());
        // Concatenating with an empty string turns each value into its text form, so a score of 80
        // becomes "80".
        holder.sorce.setText(""+dataBean.getScore());
        holder.pass_sorce.setText(""+dataBean.getPass_score());
        holder.ture_pn.setText(dataBean.getAccuracy());
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item, so the extras always match the entry now shown.
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ReportParticularsActivity.class);
                intent.putExtra("pid",dataBean.getPid());
                intent.putExtra("paper_name",dataBean.getPaper_name());
                intent.putExtra("ture_name",ture_name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView sorce;
        TextView pass_sorce;
        TextView ture_pn;
        LinearLayout onclick_ly;
        LinearLayout title_ly;
        public ViewHolder(View view) {
            super(view);
            title_ly=view.findViewById(R.id.title_ly);
            name=view.findViewById(R.id.name);
            sorce=view.findViewById(R.id.sorce);
            pass_sorce=view.findViewById(R.id.pass_sorce);
            ture_pn=view.findViewById(R.id.ture_pn);
            onclick_ly=view.findViewById(R.id.onclick_ly);
        }
    }

    public void setTure_name(String ture_name) {
        this.ture_name = ture_name;
    }
}
