/*
 * Lists a book's specification values as selectable chips in a RecyclerView. Each bind reads the
 * bean's isSelect flag to choose highlighted or plain colours, and a tap only reports the position
 * to the CallBackListener. The adapter never changes isSelect itself, so the listener must update
 * the beans and refresh the adapter for the highlight to move.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BookDetailsBean;

import java.util.List;

public class BookSelectSubjectAdapter extends RecyclerView.Adapter<BookSelectSubjectAdapter.ViewHolder> {
    private Context context;
    private List<BookDetailsBean.DataBean.SpecificationBean.ValueBean> value;
    private CallBackListener mCallBackListener;

    public BookSelectSubjectAdapter(Context context, List<BookDetailsBean.DataBean.SpecificationBean.ValueBean> value) {
        this.context = context;
        this.value = value;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.book_select_subject_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.selected_title.setText(value.get(position).getSpecification_name());
        // Both branches set text colour and background, so a recycled holder always drops the
        // style of the row it showed before.
        if (value.get(position).isSelect()) {
            holder.selected_title.setTextColor(context.getResources().getColor(R.color.ff1c7));
            holder.selected_bj.setBackgroundResource(R.drawable.round_ff1c_full);
        } else {
            holder.selected_title.setTextColor(context.getResources().getColor(R.color.text_color_66));
            holder.selected_bj.setBackgroundResource(R.drawable.round_fff7f7f7_full);
        }


        // The listener field is read at tap time with no null check, so setCallBackListener must
        // be called before any chip can be tapped. The position is the one captured at bind, which
        // stays correct as long as list changes are followed by a rebind.
        holder.selected_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.ClickLisenter(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return value.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout selected_bj;
        TextView selected_title;

        public ViewHolder(View itemView) {
            super(itemView);
            selected_bj = itemView.findViewById(R.id.selected_bj);
            selected_title = itemView.findViewById(R.id.selected_title);
        }
    }

    /**
     * Receives the adapter position of the tapped chip.
     */
    public interface CallBackListener {
        void ClickLisenter(int position);
    }
}
