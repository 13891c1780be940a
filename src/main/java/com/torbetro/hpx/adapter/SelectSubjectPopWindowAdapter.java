/*
 * Lists subjects for a pop-up window and colours the one whose id matches the subject saved in
 * preferences for the current class. Row taps are reported as adapter positions to a listener set
 * through the setter. The class id given at construction chooses which saved value is compared, so
 * one adapter instance always highlights against the same class.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.SelcetSubjectBean;
import com.torbetro.hpx.util.SPUtil;

import java.util.List;

public class SelectSubjectPopWindowAdapter  extends RecyclerView.Adapter<SelectSubjectPopWindowAdapter.ViewHolder> {

    private OnItemClickListener OnItemClickListener;
    private Context context;
    private List<SelcetSubjectBean.DataBean> subJectDatas;
    /**
     * Suffix of the preference key; for example, with cid "7" the key read is "sid7".
     */
    private String cid;

    public SelectSubjectPopWindowAdapter(Context context, List<SelcetSubjectBean.DataBean> subJectDatas,String cid) {
        this.context = context;
        this.subJectDatas = subJectDatas;
        this.cid=cid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_subject_popwindow_item, parent, false);
        return new SelectSubjectPopWindowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.subject_title.setText(subJectDatas.get(position).getSname());

        // Read on every bind rather than cached, so a newly saved selection shows once the rows
        // are bound again.
        String sid=SPUtil.getString(context,"sid"+cid,"");

        // The colour is set in both branches because holders are recycled; otherwise a row reused
        // from the selected one would keep the highlight.
        if(subJectDatas.get(position).getSid().equals(sid))
        {
            holder.subject_title.setTextColor(context.getResources().getColor(R.color.ff1c7));
        }
        else {
            holder.subject_title.setTextColor(context.getResources().getColor(R.color.ff1e1e));
        }
        // The whole row layout takes the tap, not just the title.
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subJectDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subject_title;
        LinearLayout onclick_ly;
        public ViewHolder(View view) {
            super(view);
            subject_title = (TextView) view.findViewById(R.id.subject_title);
            onclick_ly = (LinearLayout) view.findViewById(R.id.onclick_ly);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
    }
}
