/*
 * Shows courses as a title plus a rounded, centre-cropped cover image loaded with Glide, and
 * reports taps on a row's container to a CallBackListener with that row's bean. Each holder
 * attaches its click handler once, in its constructor. onBindViewHolder stores the bound position
 * in the holder, and the handler looks up the bean in mDats by that position when tapped.
 * updataAll replaces the list contents and addDate appends; both redraw the whole list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class MyClassFreePayAdapter extends RecyclerView.Adapter<MyClassFreePayAdapter.ViewHolder> {


    /**
     * May be null if the constructor received null; both update methods create a list before
     * adding.
     */
    private List<CourseNewBean> mDats;

    private Context mContext;

    private LayoutInflater mInflater;
    private CallBackListener mCallBackListener;

    public MyClassFreePayAdapter(List<CourseNewBean> beans, Context mContext) {
        super();

        this.mDats =beans;

        this.mContext = mContext;

        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Clears the existing list in place, so the list passed to the constructor is emptied too.
     * beans must be non-null for addAll.
     */
    public void updataAll(List<CourseNewBean> beans) {
        if (mDats==null){
            mDats = new ArrayList<>();
        }else
            mDats.clear();
        mDats.addAll(beans);
        this.notifyDataSetChanged();
    }
    public void addDate(List<CourseNewBean> beans) {
        if (mDats==null){
            mDats = new ArrayList<>();
        }
        mDats.addAll(beans);
        this.notifyDataSetChanged();
    }

    public interface CallBackListener {
        void ClickLisenter(CourseNewBean bean);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.mCallBackListener = callBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.my_class_pay_free_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CourseNewBean bean = mDats.get(position);
        holder.tvTitle.setText(bean.title);
        String imgStr = bean.img;
        // A failed load shows recommend_picture_loading3. The image is centre-cropped first, and
        // GlideRoundTransform is applied to the cropped result.
        Glide.with(mContext)
                .load(GlideUrlReferer.getGlideUrl(imgStr))
                .error(R.mipmap.recommend_picture_loading3)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext,5))
                .into(holder.imageView);
       // Updates the holder's position so the handler set in the constructor reports the bean
       // bound now, not the one bound when the holder was created.
       holder.setPosition(position);

    }

    @Override
    public int getItemCount() {
        return (mDats == null) ? 0 : mDats.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;
        RelativeLayout rlCourseItem;
        TextView tv_course_free_num;
        TextView tvTime;
        /**
         * Starts at 0 and is overwritten on every bind through setPosition.
         */
        private int position = 0;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_course_free_icon);
            tvTitle = itemView.findViewById(R.id.tv_course_free_title);
            rlCourseItem = itemView.findViewById(R.id.rlCourseItem);
            tv_course_free_num = itemView.findViewById(R.id.tv_course_free_num);

            rlCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check skips a tap whose stored position is beyond the current list.
                    // This covers the list shrinking after the row was bound.
                    if (mCallBackListener!=null&&mDats!=null&&mDats.size()>position){
                        mCallBackListener.ClickLisenter(mDats.get(position));
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
