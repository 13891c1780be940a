/*
 * Binds each HomePublicCourseInfo to a series-course row. It shows a series marker, homework and
 * action buttons, a live-state tag driven by the appointment state, the teacher avatar and name, a
 * single-day time range, and either an appointment count or a view count. The base adapter calls
 * convert for each bound row. setType chooses which count is shown. Rows are recycled, so views
 * that a branch doesn't set keep their previous state.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeriesCourseAdapter extends BaseQuickAdapter<HomePublicCourseInfo, BaseViewHolder> {

    /**
     * 0 shows the appointment count. Any other value shows the view count from getCount.
     */
    private int type=0;//0显示预约人数，其他显示观看人数
    public SeriesCourseAdapter(int layoutResId, List<HomePublicCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePublicCourseInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_series = helper.getView(R.id.tv_series);
        View rl_live = helper.getView(R.id.rl_live);
        ImageView iv_living = helper.getView(R.id.iv_living);
        TextView tv_live_state = helper.getView(R.id.tv_live_state);
        TextView tv_teacher = helper.getView(R.id.tv_teacher);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_order_num = helper.getView(R.id.tv_order_num);
        TextView tv_skip1 = helper.getView(R.id.tv_skip1);
        TextView tv_skip2 = helper.getView(R.id.tv_skip2);
        TextView tv_skip3 = helper.getView(R.id.tv_skip3);

        tv_title.setText(item.getLive_name());

        // The series marker follows is_about > 0. Unlike PublicCourseAdapter, this adapter never
        // hides tv_skip3 for series rows and never sets tv_skip1's text or visibility.
        if(item.getIs_about()>0){
            tv_series.setVisibility(View.VISIBLE);
        }else {
            tv_series.setVisibility(View.GONE);
        }

        if("1".equals(item.getIs_show_homework())){
            tv_skip3.setVisibility(View.VISIBLE);
        }else {
            tv_skip3.setVisibility(View.GONE);
        }

        // Registered on every bind so that taps on these buttons in recycled rows reach the
        // adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tv_skip1);
        helper.addOnClickListener(R.id.tv_skip2);
        helper.addOnClickListener(R.id.tv_skip3);

        // The state string picks the tag text and background and the tv_skip2 label and colours. A
        // null state throws in this string switch. Any value other than "1" to "5" changes none of
        // these views. Hiding iv_living in cases 1 to 4 stops the animated icon from case "5" from
        // persisting on a reused row.
        switch (item.getIs_appointment()) {
            case "1"://回放
                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.GONE);
                tv_skip2.setVisibility(View.VISIBLE);
                tv_skip2.setText("查看回放");
                tv_skip2.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.font_color_blue));
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
                break;
            case "2":// 已结束
                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.VISIBLE);
                tv_live_state.setText("直播已结束");
                rl_live.setBackgroundResource(R.drawable.shape_live_tag);
                tv_skip2.setVisibility(View.VISIBLE);
                tv_skip2.setText("已结束");
                tv_skip2.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.font_color_blue));
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
                break;
            case "3"://已预约

                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.VISIBLE);
                // A live_timer of 0 shows the same-day text. Any other value shows a day count,
                // for example 2 yields "距离开播还有2天".
                if (item.getLive_timer()==0){
                    tv_live_state.setText("今日直播");
                }else {
                    tv_live_state.setText("距离开播还有" + item.getLive_timer() + "天");
                }
                rl_live.setBackgroundResource(R.drawable.shape_live_tag2);
                tv_skip2.setVisibility(View.VISIBLE);
                tv_skip2.setText("已预约");
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_bg);
                // 0xffffffff is opaque white in ARGB, used as the text colour on the filled
                // blue_corner_bg background of the booked state.
                tv_skip2.setTextColor(0xffffffff);
                break;
            case "4"://立即预约
                rl_live.setVisibility(View.VISIBLE);
                iv_living.setVisibility(View.GONE);
                if (item.getLive_timer()==0){
                    tv_live_state.setText("今日直播");
                }else {
                    tv_live_state.setText("距离开播还有" + item.getLive_timer() + "天");
                }
                rl_live.setBackgroundResource(R.drawable.shape_live_tag2);
                tv_skip2.setText("立即预约");
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
                tv_skip2.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.font_color_blue));
                break;
            case "5"://进入直播

                rl_live.setVisibility(View.VISIBLE);
                tv_live_state.setText("直播中");
                rl_live.setBackgroundResource(R.drawable.shape_live_tag2);
                iv_living.setVisibility(View.VISIBLE);
                GlideHelper.loadGifImage(R.drawable.icon_musicing, iv_living);
                tv_skip2.setText("进入直播");
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
                tv_skip2.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.font_color_blue));
                break;
        }
        // Only the teacher avatar is used here, with no series-image step. An empty avatar falls
        // back to the bundled placeholder, with the same rounding value of 5.
        if(!StringUtil.isNull(item.getAvatar())){
            GlideHelper.loadRoundImage(helper.itemView.getContext(), item.getAvatar(), iv_head, 5);
        }else{
            GlideHelper.loadRoundImage(helper.itemView.getContext(), R.mipmap.no_teacher_head, iv_head, 5);
        }

        // A missing teacher name gives two spaces on series rows and a fixed default teacher label
        // on all other rows.
        if (StringUtil.isNull(item.getTeacher_name())) {
            if(item.getIs_about()>0){
                tv_teacher.setText("  ");
            }else {
                tv_teacher.setText("主讲教师：晨光老师");
            }

        } else {
            tv_teacher.setText("主讲教师：" + item.getTeacher_name());
        }

        // The time line always comes from time_start and time_end, whatever is_about, time_format
        // or the series times hold. It prints one date, then the start and end times, so an event
        // crossing midnight shows only its first date.
        tv_time.setText(DateUtil.getTimeMonthDay(item.getTime_start())+" "+DateUtil.getTimeHourMinute(item.getTime_start())+" - "
        +DateUtil.getTimeHourMinute(item.getTime_end()));

        // With type 0, an appointment_count of 40 shows "40人预约". With any other type, a count of
        // 40 shows "40人观看".
        if(type==0){
            tv_order_num.setText(item.getAppointment_count() + "人预约");
        }else {
            tv_order_num.setText(item.getCount() + "人观看");
        }

        helper.addOnClickListener(R.id.tv_look_replay);
    }

    /**
     * Affects only rows bound after the call. Visible rows keep their old count text until they
     * are bound again.
     */
    public void setType(int type){
        this.type=type;
    }
}
