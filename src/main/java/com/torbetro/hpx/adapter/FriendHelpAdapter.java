/*
 * Lists users from a share record, each row showing a masked phone number and an avatar, with rows
 * built through a shared ViewHolder helper. Data starts as an empty list, and setData replaces it
 * and redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ActiveUserShareBean;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendHelpAdapter extends RecyclerView.Adapter<ViewHolder> {

    Context context;
    List<ActiveUserShareBean.DataBean.ListBean> data = new ArrayList<>();
    public FriendHelpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context,parent,R.layout.item_friend_help);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveUserShareBean.DataBean.ListBean listBean = data.get(position);
        String tel = listBean.getMobile();
        // An empty or null number is shown as it is, without masking.
        if (TextUtils.isEmpty(tel)) {
            holder.setText(R.id.tv_phone, tel);
        } else {
            // Keeps the first three characters and everything from index 7 on, and puts four
            // asterisks between them. For an 11-digit number, the middle four digits are hidden.
            tel = tel.substring(0, 3) + "****" + tel.substring(7, tel.length());
            holder.setText(R.id.tv_phone, tel);
        }

        // Without an icon URL, the default people image is loaded through Glide. Otherwise the URL
        // goes to Universal Image Loader.
        if (TextUtils.isEmpty(listBean.getUser_icon())) {
            Glide.with(context)
                    .load(GlideUrlReferer.getGlideUrl(R.mipmap.ic_default_people))
                    .into((ImageView) holder.getView(R.id.iv_icon));
        } else {
            // 加载图片
            ImageLoader.getInstance().displayImage(listBean.getUser_icon(), (ImageView) holder.getView(R.id.iv_icon));
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    public void setData(List<ActiveUserShareBean.DataBean.ListBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
}
