/*
 * Feeds a ListView-style BaseAdapter with short-video entries; each row shows a title, a formatted
 * duration and a rounded cover image. Rows are reused through a ViewHolder kept in the view's tag.
 * replaceAll swaps the content in place before redrawing.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.torbetro.hpx.util.ParamsUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class PublicShortVideoAdapter extends BaseAdapter {
    private List<ShortVideoBean> mDatas;
    private Context mContext;

    public PublicShortVideoAdapter(List<ShortVideoBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Creates a list if none was given; otherwise it clears and refills the existing one, which is
     * the caller's list from the constructor. A null argument fails in addAll.
     */
    public void replaceAll(List<ShortVideoBean> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change whenever replaceAll reorders the content.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new view is inflated and searched; a recycled view reuses the holder stored in
        // its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_public_short_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imgBg = view.findViewById(R.id.imgBg);
            viewHolder.imgPlay = view.findViewById(R.id.imgPlay);
            viewHolder.tvPlayName = view.findViewById(R.id.tvPlayName);
            viewHolder.tvPlayTime = view.findViewById(R.id.tvPlayTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ShortVideoBean shortVideoBean = mDatas.get(i);
        viewHolder.tvPlayName.setText(shortVideoBean.title);
        // video_long is multiplied by 1000 before it goes to the millisecond formatter; for
        // example, 90 becomes 90000.
        viewHolder.tvPlayTime.setText(ParamsUtil.millsecondsToMinuteSecondStr(shortVideoBean.video_long * 1000));

        if (TextUtils.isEmpty(shortVideoBean.img)) {
            viewHolder.imgBg.setImageResource(R.mipmap.default_open_course);
        } else {

            // CenterCrop runs before the rounding transform, so the corners are rounded on the
            // cropped image. The default cover shows while loading and on failure.
            Glide.with(mContext)
                    .load(GlideUrlReferer.getGlideUrl(shortVideoBean.img))
                    .error(R.mipmap.default_open_course)
                    .placeholder(R.mipmap.default_open_course)
                    .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                    .into(viewHolder.imgBg);
        }

        return view;
    }

    class ViewHolder {
        ImageView imgBg;
        ImageView imgPlay;
        TextView tvPlayName;
        TextView tvPlayTime;
    }
}
