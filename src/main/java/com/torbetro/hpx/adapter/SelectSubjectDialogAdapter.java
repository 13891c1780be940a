/*
 * Lists subjects by name for a dialog and reports a tap on a row's title text to a listener as the
 * adapter position. The listener is not a constructor argument; it is supplied afterward through
 * the setter. That must happen before the first tap, because the click handler calls it without a
 * check.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.SelcetSubjectBean;

import java.util.List;

public class SelectSubjectDialogAdapter  extends RecyclerView.Adapter<SelectSubjectDialogAdapter.ViewHolder> {

    private OnItemClickListener OnItemClickListener;
    private Context context;
    private List<SelcetSubjectBean.DataBean> subJectDatas;

    /**
     * No listener is taken here; setOnItemClickListener fills it in.
     */
    public SelectSubjectDialogAdapter(Context context, List<SelcetSubjectBean.DataBean> subJectDatas) {
        this.context = context;
        this.subJectDatas = subJectDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_subject_dialog_item, parent, false);
        return new SelectSubjectDialogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.subject_title.setText(subJectDatas.get(position).getSname());
        // Only the title text is clickable, so taps elsewhere in the row are not reported.
        holder.subject_title.setOnClickListener(new View.OnClickListener() {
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
        public ViewHolder(View view) {
            super(view);
            subject_title = (TextView) view.findViewById(R.id.subject_title);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener. Rows that are already bound pick up the new one, because
     * their handlers read this field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
    }
}
