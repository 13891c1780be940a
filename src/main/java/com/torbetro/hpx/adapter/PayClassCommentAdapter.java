/*
 * Lists pay-class comments showing content, formatted creation time, nickname and an avatar. The
 * avatar is loaded through Universal Image Loader from user_icon, or when that is empty a built-in
 * icon is picked at random on each bind. updataAll swaps the list and addData appends into the
 * current one; both refresh all rows.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PayCommendBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class PayClassCommentAdapter extends RecyclerView.Adapter<PayClassCommentAdapter.ViewHolder> {
    Random random = new Random();

    private List<PayCommendBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public PayClassCommentAdapter(List<PayCommendBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 更改数据
     *
     * @param datas
     */
    public void updataAll(List<PayCommendBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param datas
     */
    public void addData(List<PayCommendBean> datas) {
        // Appends into the current list object, which therefore must be mutable.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public PayClassCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.pay_class_comment_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PayCommendBean bean = mDatas.get(position);
        holder.tvComment.setText(bean.content);
        // create_time is parsed as a long and formatted with the STANDARD_DATE_DOG pattern.
        holder.tvTime.setText(DateUtil.longToDate(Utils.parseLong(bean.create_time), DateUtil.STANDARD_DATE_DOG));
        holder.tvName.setText(bean.user_nicename);
        String header = bean.user_icon;
        // TextUtils.isEmpty treats both null and "" as no icon.
        if (!TextUtils.isEmpty(header)) {
            ImageLoader.getInstance().displayImage(header, holder.imgHeader);
        } else {
            // Picked anew on every bind, so a row without user_icon can show a different icon
            // after scrolling back to it.
            holder.imgHeader.setImageResource(randomIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the avatar, name, time and comment views of pay_class_comment_item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imgHeader;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            imgHeader = itemView.findViewById(R.id.imgHeader);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvComment = itemView.findViewById(R.id.tvComment);
        }
    }

    private int randomIcon() {
        // nextInt(10) plus 1 gives a value from 1 to 10, used directly as the array index.
        int i = new Random().nextInt(10) + 1;
        int[] coment = new int[]{
                R.mipmap.icon_live_1,
                R.mipmap.icon_live_2,
                R.mipmap.icon_live_3,
                R.mipmap.icon_live_4,
                R.mipmap.icon_live_5,
                R.mipmap.icon_live_6,
                R.mipmap.icon_live_7,
                R.mipmap.icon_live_8,
                R.mipmap.icon_live_9,
                R.mipmap.icon_live_10,
                R.mipmap.icon_live_11,
        };
        int icon = coment[i];

        return icon;
    }
}
