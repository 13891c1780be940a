/*
 * Binds complaint categories to rows that show a name and a selected or unselected icon, and
 * passes each row tap to the listener as a position. It keeps the caller's list rather than a
 * copy, so the caller changes that list and calls notifyDataSetChanged. The selection state lives
 * in each item's flag, not in the adapter.
 */
package com.torbetro.hpx.activity.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHolder> {

    private Context context;
    private List<ComplaintTypeBean.DataBean> datas;
    private OnItemClickListener listener;

    /**
     * Must be called before any row is tapped, because the click handler calls listener without a
     * null check.
     */
    public void setLister(OnItemClickListener listener){
        this.listener=listener;
    }

    public ComplaintAdapter(Context context, List<ComplaintTypeBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public ComplaintAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ComplaintAdapter.ViewHolder viewHolder = new ComplaintAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.complaint_type_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintAdapter.ViewHolder holder, final int position) {
        holder.selected_tv.setText(datas.get(position).getType_name());
        // The flag picks complaint_select_down for the selected item and complaint_select_up
        // otherwise, so changing a flag and rebinding swaps the icon.
        if(datas.get(position).isIs_select()){
            holder.selected_iv.setBackgroundResource(R.drawable.complaint_select_down);
        }else{
            holder.selected_iv.setBackgroundResource(R.drawable.complaint_select_up);
        }

        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which stays correct as long as the
                // list only changes together with a full notifyDataSetChanged that rebinds every
                // row.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selected_iv;
        TextView selected_tv;
        LinearLayout onclick_ly;

        public ViewHolder(View itemView) {
            super(itemView);
            onclick_ly=itemView.findViewById(R.id.onclick_ly);
            selected_iv = itemView.findViewById(R.id.selected_iv);
            selected_tv = itemView.findViewById(R.id.selected_tv);
        }


    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
