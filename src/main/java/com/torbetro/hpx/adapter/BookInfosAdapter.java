/*
 * Shows a RecyclerView of images, one per string in the list passed to the constructor, each
 * loaded through GlideUtils into the item's info_iv. The list is kept by reference, so changes the
 * owner makes to it show only after a notify call.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.utils.GlideUtils;

import java.util.List;

public class BookInfosAdapter extends RecyclerView.Adapter<BookInfosAdapter.ViewHolder> {
    private List<String> bookInfos;
    private Context context;

    public BookInfosAdapter(Context context,List<String> bookInfos) {
        this.context = context;
        this.bookInfos = bookInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.book_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same round drawable is passed for both drawable arguments of the load call.
        GlideUtils.loadCourseImage(context, bookInfos.get(position), R.drawable.round_white_full, R.drawable.round_white_full, holder.info_iv);
    }

    @Override
    public int getItemCount() {
        return bookInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView info_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            info_iv = itemView.findViewById(R.id.info_iv);
        }
    }
}
