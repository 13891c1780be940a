/*
 * Shows a RecyclerView list of public courses from the class homepage, using the same
 * public_class_item layout. Each bind maps the bean's type and appointment flag to a button label
 * and style and to a numeric click type. It also loads the cover image and cuts a day and an
 * hour-minute out of the formatted start time. The click type computed during binding is captured
 * for that row and handed to the CallBackListener when the row is tapped. updataAll swaps in a new
 * list, while addData appends to the current one.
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
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公开课列表的adapter
 *
 */
public class PublicClassListAdapter extends RecyclerView.Adapter<PublicClassListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Null after the one-argument constructor until updataAll supplies a list; getItemCount
     * reports 0 until then.
     */
    private List<ClassHomepageBean.PublicCourseBean> mDatas;
    private Context mContext;
    private  CallBackListener  mCallBackListener;

    public PublicClassListAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public PublicClassListAdapter(List<ClassHomepageBean.PublicCourseBean> courseBeans, Context context){
        this.mDatas = courseBeans;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCallBackListener(CallBackListener callBackListener){
        this.mCallBackListener = callBackListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear here
     * once the adapter is notified.
     */
    public  void updataAll(List<ClassHomepageBean.PublicCourseBean> courseBeans){
        this.mDatas =  courseBeans;
        notifyDataSetChanged();
    }

    public  void addData(List<ClassHomepageBean.PublicCourseBean> courseBeans){
        mDatas.addAll(courseBeans);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_class_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ClassHomepageBean.PublicCourseBean courseBean = mDatas.get(position);
        holder.tvTitle.setText(courseBean.getLive_name());

        String type = courseBean.getType();
        // Click type codes are 0 for an appointment already booked, 1 for one not yet booked, 2
        // for live and 3 for history. The value stays -1 when type is empty or any other value.
        int clickType = -1;
    if(!TextUtils.isEmpty(type)){

        if(type.equals("appointment")){
            // Only the exact string "1" counts as booked; null or any other value gets the booking
            // style.
            if(!TextUtils.isEmpty(courseBean.getIs_appointment())&&courseBean.getIs_appointment().equals("1")){
                holder.tvButton.setText("已预约");
                holder.tvButton.setTextColor(ContextCompat.getColor(mContext,R.color.font_color_blue));
                holder.tvButton.setBackgroundResource(R.drawable.shape_ratange_15dp);
                clickType = 0;
            }else{
                holder.tvButton.setText("预约");
                holder.tvButton.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.tvButton.setBackgroundResource(R.mipmap.yuyue_bg);
                clickType = 1;
            }

        }else if(type.equals("live")){
            holder.tvButton.setText("直播中");
            clickType = 2;
        }else if(type.equals("history")) {
            holder.tvButton.setText("回放");
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvButton.setBackgroundResource(R.mipmap.yuyue_bg);
            clickType = 3;
        }
    }

    // Copied into a final local because the anonymous click listener below can only capture
    // effectively final variables.
    final  int  finaltype  = clickType;

        if(!TextUtils.isEmpty(courseBean.getPublic_img())){
            ImageLoader.getInstance().displayImage(courseBean.getPublic_img(),holder.imgIcon);
        }else{
            // Cancelling the pending ImageLoader task for this recycled view stops an earlier
            // row's image from arriving after the view has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon);
            holder.imgIcon.setImageDrawable(null);
        }

         String timeStart = courseBean.getTime_start();
         String longToDate = DateUtil.longToDate(Utils.parseLong(timeStart));

        // Expects a string shaped like year-month-day hour:minute:second. The last '-' sits just
        // before the day, the two characters after it are the day, and characters index+4 up to
        // index+9 are hour:minute. For example, with the last '-' at index 7, the day is
        // characters 8-9, the time is characters 11-15, and the length must exceed 16. If the
        // string is empty, has no '-', or is too short, tvTime keeps its previous text.
        if(!TextUtils.isEmpty(longToDate)){
            if(longToDate.contains("-")){
                int index = longToDate.lastIndexOf("-");
                int indexEnd  =  index +  9;

                if(longToDate.length()>indexEnd){
                    String day = longToDate.substring(index + 1, index + 3);
                    String time = longToDate.substring(index+4,indexEnd);
                    String Time = day+"日 " +time;
                    holder.tvTime.setText(Time);
                }
            }
        }

        // The click type passed on is the one fixed during this bind, so it matches the label the
        // row is currently showing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBackListener  != null){
                    mCallBackListener.clickItem(courseBean,finaltype);
                }
            }
        });

}

    @Override
    public int getItemCount() {
        // Covers the null list left by the one-argument constructor.
        return mDatas == null ? 0  : mDatas.size();
    }

    class  ViewHolder extends  RecyclerView.ViewHolder{
        ImageView imgIcon;
        TextView tvButton;
        TextView tvStudyNum;
        TextView tvTime;
        LinearLayout llItem;
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_course_icon);
            tvStudyNum = itemView.findViewById(R.id.tv_course_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvButton = itemView.findViewById(R.id.tv_course_button);
            llItem = itemView.findViewById(R.id.ll_class_item);
            tvTitle = itemView.findViewById(R.id.tv_course_title);
        }
    }

    public interface  CallBackListener{
        void clickItem(ClassHomepageBean.PublicCourseBean courseBean,int type);
    }
}
