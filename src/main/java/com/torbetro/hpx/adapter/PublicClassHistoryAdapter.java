/*
 * Shows a RecyclerView list of public-course replay entries, each bound from a PublicCourseBean
 * into the public_class_item layout. The caller fills the list through updataAll or addData, which
 * both change the held list and then redraw every row. onBindViewHolder reads the bean at each
 * position to set the title, teacher, viewer count, avatar and time range. A tap on a row goes to
 * the CallBackListener, if one is set, always with type -1.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开课回放列表的adapter
 *
 */
public class PublicClassHistoryAdapter extends RecyclerView.Adapter<PublicClassHistoryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so updataAll and addData work after the one-argument constructor.
     * The two-argument constructor replaces it with the caller's list, which the adapter then
     * holds and changes directly.
     */
    private List<SinglePublicCoursBean.DataBean.PublicCourseBean> mDatas = new ArrayList<>();
    private Context mContext;
    private  CallBackListener  mCallBackListener;

    public PublicClassHistoryAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public PublicClassHistoryAdapter(List<SinglePublicCoursBean.DataBean.PublicCourseBean> courseBeans, Context context){
        this.mDatas = courseBeans;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * May be left unset, in which case row taps are ignored.
     */
    public void setCallBackListener(CallBackListener callBackListener){
        this.mCallBackListener = callBackListener;
    }

    /**
     * Clears the held list, copies the new items in, and then redraws all rows.
     */
    public  void updataAll(List<SinglePublicCoursBean.DataBean.PublicCourseBean> courseBeans){
        mDatas.clear();
        mDatas.addAll(courseBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list and redraws all rows, not only the inserted range.
     */
    public  void addData(List<SinglePublicCoursBean.DataBean.PublicCourseBean> courseBeans){
        mDatas.addAll(courseBeans);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_class_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SinglePublicCoursBean.DataBean.PublicCourseBean courseBean = mDatas.get(position);
        String liveName = courseBean.getLive_name();
        holder.tvTitle.setText(liveName);
        holder.tvTitle.setText(liveName);
        holder.tvTeacher.setText(courseBean.getTeacher_name());
        int count = courseBean.getCount();
        // The viewer count is shown as the number followed by a fixed suffix; for example, a count
        // of 12 gives "12人观看".
        holder.tv_AppointmentSum.setText(count+"人观看");

        // The empty check comes first so a null flag never reaches equals. Only the exact string
        // "1" switches the row to the replay label, white text on the mipmap background, and a
        // grey time colour.
        if(!TextUtils.isEmpty(courseBean.getIs_appointment())&&courseBean.getIs_appointment().equals("1")){
            holder.tvButton.setText("回放");
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_A0A0A0));
            holder.tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvButton.setBackgroundResource(R.mipmap.yuyue_bg);
        }


        // An empty avatar URL sets the default circle image, so a recycled holder does not keep
        // the previous row's picture.
        if(!TextUtils.isEmpty(courseBean.getAvatar())){
            ImageLoader.getInstance().displayImage(courseBean.getAvatar(),holder.img_myhead);
        }else{
            holder.img_myhead.setImageResource(R.mipmap.image_default_circle);
        }

        // Start and end strings are parsed to long by Utils.parseLong and formatted by DateUtil.
        // The time row joins the start's month-day, the start's hour-minute and the end's
        // hour-minute as "monthDay start - end".
        String timeStart = courseBean.getTime_start();
        String monthDay = DateUtil.getTimeMonthDay(Utils.parseLong(timeStart));
        String hourMinStart = DateUtil.getTimeHourMinute(Utils.parseLong(timeStart));
        String timeEnd = courseBean.getTime_end();
        String hourMinEnd = DateUtil.getTimeHourMinute(Utils.parseLong(timeEnd));


        String Time = monthDay + " " +hourMinStart + " - "+hourMinEnd;
        holder.tvTime.setText(Time);

        // A new listener is set on every bind so it captures this position's bean. The listener
        // field is read at click time, so a listener set after binding still takes effect.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBackListener  != null){
                    mCallBackListener.clickItem(courseBean,-1);
                }
            }
        });

}

    @Override
    public int getItemCount() {
        // Guards against the case where the two-argument constructor was given null.
        return mDatas == null ? 0  : mDatas.size();
    }

    /**
     * Looks up every view of public_class_item once, when the holder is created, so binding does
     * not repeat findViewById calls.
     */
    class  ViewHolder extends  RecyclerView.ViewHolder{
        ImageView imgIcon;
        TextView tvButton;
        TextView tvStudyNum;
        TextView tvTime;
        LinearLayout llItem;
        TextView tvTitle;
        TextView tv_AppointmentSum;
        TextView tvTeacher;
        ImageView img_myhead;
        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_course_icon);
            tvStudyNum = itemView.findViewById(R.id.tv_course_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvButton = itemView.findViewById(R.id.tv_course_button);
            llItem = itemView.findViewById(R.id.ll_class_item);
            tvTitle = itemView.findViewById(R.id.tv_course_title);
            tv_AppointmentSum = itemView.findViewById(R.id.tv_AppointmentSum);
            tvTeacher  = itemView.findViewById(R.id.tvTeacher);
            img_myhead  = itemView.findViewById(R.id.img_myhead);
        }
    }

    /**
     * Receives the tapped bean and a type code; this adapter always passes -1.
     */
    public interface  CallBackListener{
        void clickItem(SinglePublicCoursBean.DataBean.PublicCourseBean courseBean, int type);
    }
}
