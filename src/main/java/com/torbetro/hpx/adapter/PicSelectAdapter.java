/*
 * Shows the chosen picture paths as thumbnails followed by one extra add cell, allowing up to 4
 * pictures. The paths live in mData, and addData appends to it and redraws. A delete tap removes
 * one path and reports the new count and the removed path. A tap on the add cell reports through
 * PicListener whether more may be added, how many slots remain, and an optional limit message.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicSelectAdapter extends RecyclerView.Adapter<PicSelectAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic,imgDelete;
        public ViewHolder(View view){
            super(view);
            imgPic=view.findViewById(R.id.imgPic);
            imgDelete=view.findViewById(R.id.imgDelete);
        }
    }

    private List<String> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private PicListener mListener;

    public PicSelectAdapter(List<String> mData,Context mContext){
        this.mData=mData;
        this.mContext=mContext;
        mInflater=LayoutInflater.from(mContext);
        // Null is replaced by an empty list, so the other methods can add to and remove from mData
        // without a null case.
        if (this.mData==null){
            this.mData=new ArrayList<>();
        }
    }

    public void setListener(PicListener listener){
        this.mListener=listener;
    }

    public int getPicNum(){
        if (mData==null){
            return 0;
        }else {
            return mData.size();
        }
    }

    /**
     * Appends every given path and redraws; a null argument would make addAll throw.
     */
    public void addData(List<String> data){
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<String> getData(){
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.layout_pic_select_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The last position is always the add cell, which has no delete button.
        if(position==getItemCount()-1){
            holder.imgDelete.setVisibility(View.GONE);
        }else{
            holder.imgDelete.setVisibility(View.VISIBLE);
        }

        if (mData!=null&&mData.size()>position){
            String imgPath=mData.get(position);
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(new File(imgPath))).into(holder.imgPic);
            // Clears any add-cell listener left on a recycled holder.
            holder.imgPic.setOnClickListener(null);
        }else{
            holder.imgPic.setImageResource(R.mipmap.icon_add);
            String tip=null;
            boolean isAdd=true;
            // Below 4 pictures, adding is allowed with no tip; at 4 or more, isAdd is false and
            // the tip says at most 4 pictures can be added.
            if (mData==null||mData.size()<4){
            }else {
                tip="最多可以添加4张图";
                isAdd=false;
            }
            final boolean finalIsAdd=isAdd;
            final String finalTip=tip;
            // Remaining slots: with 1 picture this is 3, with 4 it is 0.
            final int finalNum = 4-getPicNum();

            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        mListener.onListner(finalIsAdd,finalNum,finalTip);
                    }
                }
            });
        }

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; the full refresh right after rebinds
                // every row, so the next tap sees current positions.
                String deletePath=mData.get(position);
                mData.remove(position);
                notifyDataSetChanged();
                if (mListener!=null){
                    mListener.onDeleteListner(getPicNum(),deletePath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mData!=null){
            // One more than the picture count for the trailing add cell, so an empty list still
            // shows 1 item.
            return mData.size()+1;
        }else{
            return 1;
        }
    }

    public interface PicListener{
        void onListner(boolean isAdd,int num,String tip);
        //返回选中数量，被删除文件路径
        void onDeleteListner(int num,String path);
    }
}
