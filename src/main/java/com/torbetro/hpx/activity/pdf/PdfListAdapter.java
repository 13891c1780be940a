/*
 * Shows each entry's title in a row and reports taps back to the owner by position through
 * OnItemClickListener. It holds the caller's own list, so the caller changes that list and calls
 * notifyDataSetChanged to redraw.
 */
package com.torbetro.hpx.activity.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<PdfListBean.DataBean> data;

    public PdfListAdapter(Context context, List<PdfListBean.DataBean> data){
        this.context = context;
        // The adapter stores the same object the activity passes in, without copying it, so the
        // item count and titles follow the caller's changes.
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(
                R.layout.pdf_list_item,parent,false));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        holder.pdf_book_title.setText(data.get(position).getTitle());
        // A new click handler is set on every bind, and it captures the position this row was
        // bound at.
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here OnItemClickListener names the field below, not the interface, because the
                // field shares the type's name.
                OnItemClickListener.onItemClick(position);
            }
        });

    }
    @Override
    public int getItemCount(){
        return data.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView pdf_book_title;
        LinearLayout onclick_ly;

        public ViewHolder(View view) {
            super(view);
            pdf_book_title = view.findViewById(R.id.pdf_book_title);
            onclick_ly=view.findViewById(R.id.onclick_ly);
        }
    }

    /**
     * The owning activity sets this after construction, and row taps call it.
     */
    private OnItemClickListener OnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
