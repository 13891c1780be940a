/*
 * Shows push messages as rows with a title and HTML-rendered content, and forwards row taps to an
 * OnItemClickListener registered through setLister. setData replaces the list reference and
 * addData appends to it; both redraw the whole list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until setData or addData runs, and getItemCount returns 0 in the meantime.
     */
    private List<MessageEntity> mData;
    private LayoutInflater mInflater;

    public MessageListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rlContent;
        TextView tvTitle;
        TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);

            rlContent = itemView.findViewById(R.id.message_content);
            tvTitle = itemView.findViewById(R.id.tvMessageTitle);
            tvContent = itemView.findViewById(R.id.tvMessageContent);
        }
    }

    private OnItemClickListener listener;
    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setLister(OnItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageListAdapter.ViewHolder holder, int position) {
        final MessageEntity message = mData.get(position);
        holder.tvTitle.setText(message.getPush_title());
        // The content is parsed as HTML, so its tags render as styled text instead of showing
        // literally.
        holder.tvContent.setText(Html.fromHtml(message.getPush_content()));
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.rlContent,message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public void setData(List<MessageEntity> data){
        // Keeps the caller's list itself, so a later addData appends into that same list.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Null input is treated as empty, and a missing mData is created, so appending works even
     * before setData.
     */
    public void addData(List<MessageEntity> data){
        if(data == null)
            data = new ArrayList<>();
        if(mData == null)
            mData = new ArrayList<>();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View view  , MessageEntity message);
    }
}
