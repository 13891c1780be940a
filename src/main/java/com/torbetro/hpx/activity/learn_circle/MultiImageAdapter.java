/*
 * Shows a grid of picked bitmaps, each with a delete button, plus an add-photo tile at the end
 * while there are fewer than maxSize images. The caller passes a bitmap list and a string list,
 * and the adapter edits both in place. Deleting an item removes the same index from each list, so
 * the two lists must stay the same length and order. Taps on any tile, including the add tile, go
 * to the optional OnItemClickListener with that tile's position.
 */
package com.torbetro.hpx.activity.learn_circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class MultiImageAdapter extends RecyclerView.Adapter {
    private List<Bitmap> bmp;
    private List<String> drr;
    private LayoutInflater listContainer;
    private int selectedPosition = -1;
    /**
     * Caps the number of images; getItemCount drops the add tile once bmp holds this many.
     */
    private int maxSize = 6;
    protected OnItemClickListener mOnItemClickListener;
    //接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 设置点击事件监听
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps references to both lists, so deletes made here are visible to the caller.
     */
    public MultiImageAdapter(Context context, List<Bitmap> bmp, List<String> drr) {
        listContainer = LayoutInflater.from(context);
        this.bmp = bmp;
        this.drr = drr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_multi_image, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;

        // A position equal to bmp.size() is the add tile, which has no bitmap and no delete
        // button.
        if (position == bmp.size()) {
            holder1.image.setImageResource(R.drawable.add_photos);
            holder1.bt.setVisibility(View.GONE);
            if (position == maxSize) {
                holder1.image.setVisibility(View.GONE);
            }
        } else {
            holder1.image.setImageBitmap(bmp.get(position));
            holder1.bt.setVisibility(View.VISIBLE);
            holder1.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recycling before removal frees the bitmap's pixel memory.
                    // notifyDataSetChanged then rebinds every row, because each listener captured
                    // a position that has now shifted.
                    bmp.get(position).recycle();
                    bmp.remove(position);
                    drr.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // For the add tile, position equals bmp.size(), so a listener must check this
                    // before indexing the lists.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (bmp == null) return 0;
        // With 3 bitmaps this returns 4 (three images plus the add tile); with 6 it returns 6 and
        // shows no add tile.
        if (bmp.size() < maxSize) {
            return bmp.size() + 1;
        } else {
            return bmp.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public Button bt;
        public View itemView;

        public MyViewHolder(View view) {
            super(view);
            this.itemView = view;
            image = view.findViewById(R.id.item_grida_image);
            bt = view.findViewById(R.id.item_grida_bt);
        }
    }


}
