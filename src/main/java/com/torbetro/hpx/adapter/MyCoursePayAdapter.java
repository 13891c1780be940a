/*
 * Shows courses as cards, each with a title and a rounded, center-cropped cover image, and reports
 * the tapped course to a registered CallBackListener. updataAll replaces the list and addDate
 * extends it. Each view holder keeps the position from its last bind, so its click handler looks
 * the course up in the current list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CourseNewBean;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class MyCoursePayAdapter extends RecyclerView.Adapter<MyCoursePayAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CourseNewBean> mDats;
    public MyCoursePayAdapter(List<CourseNewBean> datas, Context context) {
        this.mDats = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list object itself, so later outside changes to it appear on the next
     * redraw.
     */
    public void updataAll(List<CourseNewBean> datas){
        this.mDats = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so it needs a non-null, modifiable list from the constructor or
     * from updataAll.
     */
    public void addDate(List<CourseNewBean> datas){
        this.mDats.addAll(datas);
        notifyDataSetChanged();
    }
    public void setCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    private CallBackListener mCallBackListener;

    public interface CallBackListener {
        void ClickLisenter(CourseNewBean bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.my_class_pay_free_item, parent, false));

         return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseNewBean mData = mDats.get(position);
        holder.tvTitle.setText(mData.title);
        String url = mData.img;
        // The image URL is wrapped by GlideUrlReferer before loading, and a placeholder image
        // shows if loading fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(url)).error(R.mipmap.recommend_picture_loading3);
        // Center crop is applied before the rounding transform, which gets a radius argument of 5.
        requestBuilder.transform(new CenterCrop(), new GlideRoundTransform(mContext, 5)).into(holder.imageView);
        // Stores the bind position for the click handler, which is set up once in the constructor.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDats == null ? 0 : mDats.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;
        RelativeLayout rlCourseItem;
        TextView tvTime;
        TextView tv_course_free_num;
        private int position = 0;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_course_free_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_course_free_title);
            rlCourseItem = (RelativeLayout) itemView.findViewById(R.id.rlCourseItem);
            tv_course_free_num = (TextView) itemView.findViewById(R.id.tv_course_free_num);
            rlCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyCoursePayAdapter.this.mCallBackListener != null) {
                        // The bounds check drops a click when the list has become shorter than the
                        // stored position since the last bind.
                        if (MyCoursePayAdapter.this.mDats != null && MyCoursePayAdapter.this.mDats.size() > position) {
                            MyCoursePayAdapter.this.mCallBackListener.ClickLisenter(mDats.get(position));
                        }
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }




}
