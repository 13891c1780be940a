/*
 * Shows a list of HomePublicCourseInfo courses as one card each, with price or points, enrolment
 * count, live state, image, period and lesson count. Tapping the card opens
 * CourseDetailActivityNew directly, while tapping the button first passes through a login check in
 * buttonJump. The list is replaced by setData or extended by addData, and each call is followed by
 * a full refresh.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivityNew;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPublicCourseAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * setData swaps in the caller's list reference, so later addData calls append to that same
     * list.
     */
    private List<HomePublicCourseInfo> data = new ArrayList<>();//课程的data


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mold = ViewHolder.createViewHolder(parent, R.layout.item_rv_home_series_course);
        return mold;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomePublicCourseInfo info = data.get(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        View rl_live = holder.getView(R.id.rl_live);
        ImageView iv_living = (ImageView) holder.getView(R.id.iv_living);
        TextView tv_live_state = (TextView) holder.getView(R.id.tv_live_state);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_class_hour = (TextView) holder.getView(R.id.tv_class_hour);
        TextView tv_order_num = (TextView) holder.getView(R.id.tv_order_num);
        TextView tv_skip2 = (TextView) holder.getView(R.id.tv_skip2);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView about_tips = (TextView) holder.getView(R.id.about_tips);
        tv_title.setText(info.getLive_name());

        if (info.getIs_about() > 0) {
            about_tips.setVisibility(View.VISIBLE);
        } else {
            about_tips.setVisibility(View.GONE);
        }

        // Points decide the mode. With points 0 the price string is parsed, and an empty or zero
        // value such as "0.00" shows the free label. Otherwise the points total is shown and the
        // count uses the exchange wording.
        if (info.getPoints() == 0) {
            if (TextUtils.isEmpty(info.getPrice()) || Float.parseFloat(info.getPrice()) == 0) {
                price.setText("免费");
            } else {
                price.setText("￥" + info.getPrice());
            }
            tv_order_num.setText(info.getAppointment_count() + "人已报名");
        } else {
            price.setText(info.getPoints() + "积分");
            tv_order_num.setText(info.getAppointment_count() + "人已兑换");
        }

        // Resets the three live views first so a recycled card starts from the same state. Living
        // 3 then hides all three, and a value outside 0 to 3 keeps this reset state with whatever
        // text the label last had.
        rl_live.setVisibility(View.GONE);
        iv_living.setVisibility(View.GONE);
        tv_live_state.setVisibility(View.VISIBLE);
        if (info.getLiving() == 0) {//未开播
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.VISIBLE);
            //开播距离还剩xxx天
            if (info.getLive_timer() == 0) {
                tv_live_state.setText("今日直播");
            } else {
                tv_live_state.setText("距离开播还有" + info.getLive_timer() + "天");
            }

        } else if (info.getLiving() == 1) {//直播中
            rl_live.setVisibility(View.VISIBLE);
            tv_live_state.setText("直播中");
            iv_living.setVisibility(View.VISIBLE);
            GlideHelper.loadGifImage(R.drawable.icon_musicing,iv_living);

        } else if (info.getLiving() == 2) {//已结束
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.VISIBLE);
            tv_live_state.setText("直播已结束");
            tv_live_state.setVisibility(View.VISIBLE);
        } else if (info.getLiving() == 3) {
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.GONE);
            tv_live_state.setVisibility(View.GONE);
        }


        // Every card gets the same button label and the solid style.
        setButtonStatus(tv_skip2, "查看课程", true);
        // The series image is used when is_about is positive and the image is non-empty; otherwise
        // the public image is used. If both are empty nothing is loaded and the view keeps its
        // earlier image.
        if (info.getIs_about()>0&&!TextUtils.isEmpty(info.getSeries_img())) {
            GlideHelper.loadRoundImage(holder.itemView.getContext(),info.getSeries_img(),iv_head,5);
        } else if (!TextUtils.isEmpty(info.getPublic_img())) {
            GlideHelper.loadRoundImage(holder.itemView.getContext(),info.getPublic_img(),iv_head,5);
        }
        // The period uses the series times only when is_about is exactly 1, while the image choice
        // above accepts any positive value. So for is_about 2 the series image is shown with the
        // single course times.
        if (info.getIs_about() == 1) {
            tv_time.setText(AppUtils.formateTime(info.getSeries_start_time(),info.getSeries_end_time()));
        } else {
            tv_time.setText(AppUtils.formateTime(info.getTime_start(),info.getTime_end()));
        }
        tv_class_hour.setText(info.getLesson_count() + "课时");
        tv_skip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through the login check, whereas the card tap below opens the
                // detail without it.
                buttonJump(holder.getContext(), info);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpCourseDetail(holder.getContext(), info);
            }
        });
    }

    /**
     * 更新数据
     */
    public void setData(List<HomePublicCourseInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * 根据条件跳转
     *
     * @param context
     * @param info
     */
    private void buttonJump(Context context, HomePublicCourseInfo info) {
        // When isNeedLogin returns true, the jump is skipped.
        if (AppHelper.isNeedLogin(context)){
            return;
        }
        jumpCourseDetail(context, info);
    }

    /**
     * 跳转课程详情
     *
     * @param context
     * @param info
     */
    private void jumpCourseDetail(Context context, HomePublicCourseInfo info) {
        // Passes the live id and type as course_id and course_type, plus the whole info object,
        // which putExtra accepts only because it is Serializable or Parcelable.
        Intent intent = new Intent(context, CourseDetailActivityNew.class);
        intent.putExtra("course_id", info.getLive_id());
        intent.putExtra("course_type", info.getLive_type());
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * 设置按钮状态
     */
    private void setButtonStatus(TextView tv_skip2, String tips, boolean isSolid) {
        // Visibility is forced on every call. isSolid picks the filled background with white text;
        // otherwise the outlined background with blue text is used.
        tv_skip2.setVisibility(View.VISIBLE);
        tv_skip2.setText(tips);
        if (isSolid) {
            tv_skip2.setBackgroundResource(R.mipmap.blue_corner_bg);
            tv_skip2.setTextColor(Color.WHITE);
        } else {
            tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
            tv_skip2.setTextColor(tv_skip2.getContext().getResources().getColor(R.color.font_color_blue));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 添加数据
     */
    public void addData(List<HomePublicCourseInfo> homePublicCourseInfos) {
        // Appends to the current list, which after setData is the caller's own list.
        this.data.addAll(homePublicCourseInfos);
        notifyDataSetChanged();
    }
}
