/*
 * Binds short-video items to cards showing a cover, a title and a play count. A tap opens the
 * detail screen with the whole list and the tapped index, so viewing starts at that video and can
 * move on through the rest.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.ZhangShangDetailActivity;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.loader.GlideHelper;

import java.util.ArrayList;

/**
 * 掌上课堂短视频瀑布流：封面、标题和播放数；点击后从该条开始竖向翻看全部短视频
 */
public class ZhangShangAdapter extends RecyclerView.Adapter<ZhangShangAdapter.ViewHolder> {
    private ArrayList<ShortVideoBean> mList;
    private Context mContext;

    public ZhangShangAdapter(ArrayList<ShortVideoBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhang_shang, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShortVideoBean bean = mList.get(position);
        GlideHelper.loadNormalImage(mContext, bean.getImg(), holder.iv_cover);
        holder.tv_title.setText(bean.getTitle());
        // A null total leaves the text empty; otherwise the suffix is appended, so 120 shows as
        // "120次播放".
        holder.tv_total.setText(bean.getTotal() == null ? "" : bean.getTotal() + "次播放");
        // A new listener is set on every bind, replacing the one left from the item this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZhangShangDetailActivity.class);
                // The whole list travels in the intent as Parcelables, which
                // putParcelableArrayListExtra only accepts if ShortVideoBean implements
                // Parcelable.
                intent.putParcelableArrayListExtra("ShortVideoList", mList);
                // The position is read at click time rather than captured at bind time, so it
                // stays right if rows have moved since binding. It is RecyclerView.NO_POSITION
                // (-1) while the item is being removed.
                intent.putExtra("clickItem", holder.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_total;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
