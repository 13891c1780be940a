/*
 * Shows a list of public live courses. Each row shows the course title, teacher, booking count,
 * avatar, cover image and time span, plus an action button whose text and colours follow the
 * entry's is_appointment value. Callers fill the list through the constructor, updataAll or
 * addData, and RecyclerView then calls onCreateViewHolder and onBindViewHolder for the visible
 * rows. onBindViewHolder turns is_appointment into an integer state and passes it, with the entry,
 * to the registered CallBackListener when the row is tapped. The list field stays null after the
 * context-only constructor, and getItemCount and both update methods allow for that.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.course.SinglePublicCoursBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sobot.chat.utils.GlideUrlReferer;

import java.util.ArrayList;
import java.util.List;

public class SingPublicClassListAdapter extends RecyclerView.Adapter<SingPublicClassListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Entries in display order, and null until data arrives when the context-only constructor is
     * used. The other constructor keeps the caller's list object itself, so the clearing and
     * appending below change that list too.
     */
    private List<SinglePublicCoursBean.DataBean.PublicCourseBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Optional. It is read when a tap happens, so a listener set after rows are bound still
     * receives taps.
     */
    private CallBackListener mCallBackListener;

    public void setCallBackListener(CallBackListener callBack){
        mCallBackListener = callBack;
    }
    public SingPublicClassListAdapter(List<SinglePublicCoursBean.DataBean.PublicCourseBean> mDatas, Context context) {
        this.mDatas = mDatas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public SingPublicClassListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole content: an existing list is emptied and refilled, a null one is created,
     * then every row is redrawn. An empty argument leaves zero rows, and a null argument throws in
     * addAll.
     */
    public void updataAll(List<SinglePublicCoursBean.DataBean.PublicCourseBean> list) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries and redraws every row, not only the added range.
     */
    public void addData(List<SinglePublicCoursBean.DataBean.PublicCourseBean> list) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row matching layout params.
        return new ViewHolder(mInflater.inflate(R.layout.public_class_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SinglePublicCoursBean.DataBean.PublicCourseBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getLive_name());
        holder.tvTeacher.setText(bean.getTeacher_name());
        holder.tv_AppointmentSum.setText(bean.getAppointment_count()+ "人预约");
        // Both branches set an image, so a reused holder never keeps the previous entry's avatar.
        // A failed Glide load falls back to the same default picture.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(bean.getAvatar()))
                    .error(R.mipmap.image_default_circle).into(holder.img_myhead);

        }else {
            holder.img_myhead.setImageResource(R.mipmap.image_default_circle);
        }
        /**is_appointment: 1回放 2已结束 3已预约 0/4预约 5直播中*/
        final int itemState;
        // itemState is the code passed to clickItem. Empty gives -2, "1" gives 3, "3" gives 0, "0"
        // or "4" gives 1, and "5" gives 2. "2" and any unlisted value both give -1, so the
        // listener cannot tell them apart.
        String is_appointment = bean.getIs_appointment();
        // Reset first because holders are reused; only the "5" branch makes the animated indicator
        // visible again.
        holder.img_stateing.setVisibility(View.GONE);
        // TextUtils.isEmpty also treats null as empty, so the equals calls below never run on
        // null.
        if (TextUtils.isEmpty(is_appointment)) {
            holder.tvButton.setText("未知");
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.infoTextColor));
            holder.tvButton.setTextColor(mContext.getResources().getColor(R.color.infoTextColor));
            holder.tvButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            itemState = -2;
        }else if(is_appointment.equals("1")) {
            holder.tvButton.setText("回放");
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvButton.setBackgroundResource(R.mipmap.yuyue_bg);
            itemState = 3;
        }else if(is_appointment.equals("2")) {
            holder.tvButton.setText("已结束");
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.infoTextColor));
            holder.tvButton.setTextColor(mContext.getResources().getColor(R.color.infoTextColor));
            holder.tvButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            itemState = -1;
        } else if(is_appointment.equals("3")) {
            holder.tvButton.setText("已预约");
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_blue));
            holder.tvButton.setBackgroundResource(R.drawable.shape_ratange_15dp);
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_blue));
            holder.icon_time.setBackgroundResource(R.mipmap.icon_timeing);
            itemState = 0;
        } else if(is_appointment.equals("4") || "0".equals(is_appointment)) {
            holder.tvButton.setText("预约");
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvButton.setBackgroundResource(R.mipmap.yuyue_bg);
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_blue));
            holder.icon_time.setBackgroundResource(R.mipmap.icon_timeing);
            itemState = 1;
        } else if(is_appointment.equals("5")) {
            holder.tvButton.setText("直播中...");
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_blue));
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_blue));
            holder.icon_time.setBackgroundResource(R.mipmap.icon_timeing);
            holder.tvButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            itemState = 2;
            holder.img_stateing.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(GlideUrlReferer.getGlideUrl(R.drawable.icon_musicing)).into(holder.img_stateing);
        } else {
            itemState = -1;
        }

        // The cover is loaded only when a URL is present.
        if (!TextUtils.isEmpty(bean.getPublic_img())) {
            ImageLoader.getInstance().displayImage(bean.getPublic_img(), holder.imgIcon);
        }
        // Builds "month-day start - end". The date is taken from time_start alone, so a span that
        // crosses midnight still shows one date.
        String startTime = DateUtil.getTimeMonthDay(Utils.parseLong(bean.getTime_start()))
                + " " + DateUtil.getTimeHourMinute(Utils.parseLong(bean.getTime_start()))
                + " - " + DateUtil.getTimeHourMinute(Utils.parseLong(bean.getTime_end()));
        holder.tvTime.setText(startTime);

        // A fresh listener is set on each bind, so a tap reports this entry and its state rather
        // than whatever the holder showed before.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBackListener != null) {
                    mCallBackListener.clickItem(bean, itemState);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds do not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgIcon, img_stateing, icon_time;
        TextView tvTitle, tvTime, tvButton,tvTeacher,tv_AppointmentSum;
        LinearLayout llItem;
        CircleImageView img_myhead;
        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_course_icon);
            tv_AppointmentSum = itemView.findViewById(R.id.tv_AppointmentSum);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvButton = itemView.findViewById(R.id.tv_course_button);
            llItem = itemView.findViewById(R.id.ll_class_item);
            tvTitle = itemView.findViewById(R.id.tv_course_title);
            img_stateing = itemView.findViewById(R.id.img_stateing);
            tvTeacher = itemView.findViewById(R.id.tvTeacher);
            icon_time = itemView.findViewById(R.id.icon_time);
            img_myhead = itemView.findViewById(R.id.img_myhead);
        }
    }

    public interface CallBackListener {
        /**
         * index receives the itemState code worked out in onBindViewHolder, not the row position.
         */
        void clickItem(SinglePublicCoursBean.DataBean.PublicCourseBean bean, int index);
    }
}
