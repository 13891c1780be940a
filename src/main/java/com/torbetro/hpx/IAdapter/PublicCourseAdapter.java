/*
 * Binds one HomePublicCourseInfo to each list row: title, action buttons, live-state tag, cover
 * image, teacher line, time range, lesson count and appointment count. The base adapter calls
 * convert for every row it binds. convert reads the item and sets text, visibility and styling on
 * views fetched from the holder. Rows are recycled, so a view that a branch leaves untouched keeps
 * its last state. The four clickable ids are registered with the holder so that clicks reach the
 * adapter's child-click listener.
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

public class PublicCourseAdapter extends BaseQuickAdapter<HomePublicCourseInfo,BaseViewHolder> {

    public PublicCourseAdapter(int layoutResId, List<HomePublicCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePublicCourseInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_head = helper.getView(R.id.iv_head);
        View rl_live = helper.getView(R.id.rl_live);
        ImageView iv_living = helper.getView(R.id.iv_living);
        TextView tv_live_state = helper.getView(R.id.tv_live_state);
        TextView tv_teacher = helper.getView(R.id.tv_teacher);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_class_hour = helper.getView(R.id.tv_class_hour);
        TextView tv_order_num = helper.getView(R.id.tv_order_num);
        TextView tv_skip1 = helper.getView(R.id.tv_skip1);
        TextView tv_skip2 = helper.getView(R.id.tv_skip2);
        TextView tv_skip3 = helper.getView(R.id.tv_skip3);

        tv_title.setText(item.getLive_name());

        // tv_skip3 shows only when is_show_homework is exactly "1". Calling equals on the literal
        // keeps a null value from throwing; null simply hides the button.
        if("1".equals(item.getIs_show_homework())){
            tv_skip3.setVisibility(View.VISIBLE);
        }else {
            tv_skip3.setVisibility(View.GONE);
        }

        // This block runs after the homework check, so series rows (is_about > 0) always hide
        // tv_skip3, even when homework is flagged. Swapping the two blocks would let the homework
        // button appear on series rows.
        if(item.getIs_about()>0){
            tv_skip3.setVisibility(View.GONE);
            tv_skip1.setText("系列课程");
            tv_skip1.setVisibility(View.VISIBLE);
        }else {
            tv_skip1.setVisibility(View.GONE);
        }

        // The click targets are registered again on every bind, so recycled rows keep routing taps
        // on these buttons to the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tv_skip1);
        helper.addOnClickListener(R.id.tv_skip2);
        helper.addOnClickListener(R.id.tv_skip3);

        // Chooses the live tag and the tv_skip2 label and style from the appointment state. A
        // string switch throws NullPointerException on null. Any value outside "1" to "5" matches
        // no case and leaves these views as the recycled row had them. Cases 1 to 4 hide iv_living
        // so the animated icon from case "5" does not carry over to a reused row.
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
                // A live_timer of 0 shows the same-day text. Otherwise the number of days is
                // spliced into the label, so 3 yields "距离开播还有3天".
                if (item.getLive_timer()==0){
                    tv_live_state.setText("今日直播");
                }else {
                    tv_live_state.setText("距离开播还有" + item.getLive_timer() + "天");
                }
                rl_live.setBackgroundResource(R.drawable.shape_live_tag2);
                tv_skip2.setVisibility(View.VISIBLE);
                tv_skip2.setText("已预约");
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_bg);
                // 0xffffffff is an ARGB int for opaque white, which contrasts with the filled
                // blue_corner_bg background that only the booked state uses.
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
                // The GIF is loaded only in the live state; the other states hide iv_living
                // instead of clearing it.
                GlideHelper.loadGifImage(R.drawable.icon_musicing, iv_living);
                tv_skip2.setText("进入直播");
                tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
                tv_skip2.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.font_color_blue));
                break;
        }
        // The cover falls back in order: the series image if non-empty, then the teacher avatar,
        // then the bundled placeholder. All three load with the same rounding value of 5.
        if(!StringUtil.isNull(item.getSeries_img())){
            GlideHelper.loadRoundImage(helper.itemView.getContext(), item.getSeries_img(), iv_head, 5);
        }else if(!StringUtil.isNull(item.getAvatar())){
            GlideHelper.loadRoundImage(helper.itemView.getContext(), item.getAvatar(), iv_head, 5);
        }else{
            GlideHelper.loadRoundImage(helper.itemView.getContext(), R.mipmap.no_teacher_head, iv_head, 5);
        }

        // With no teacher name, series rows get two spaces and all other rows get a fixed default
        // teacher label.
        if (StringUtil.isNull(item.getTeacher_name())) {
            if(item.getIs_about()>0){
                tv_teacher.setText("  ");
            }else {
                tv_teacher.setText("主讲教师：晨光老师");
            }

        } else {
            tv_teacher.setText("主讲教师：" + item.getTeacher_name());
        }

        // time stays null unless is_about is exactly 1. setText(null) then shows empty text, so
        // non-series rows get a blank time line.
        String time=null;
        // Inside this branch is_about is 1, so the is_about > 0 test below is always true and only
        // time_format selects the layout. Format 1 gives date and time at both ends. Format 2
        // gives a date range only. Any other value gives one date with a start time and an end
        // time.
        if(item.getIs_about()==1){
            if(item.getTime_format()==1){
                long start_time;
                long end_time;
                // The series range is used only when both bounds are positive. If either is 0,
                // both ends come from time_start and time_end, so the two sources are never mixed.
                if(item.getSeries_end_time()>0&&item.getSeries_start_time()>0){
                    start_time=item.getSeries_start_time();
                    end_time=item.getSeries_end_time();
                }else{
                    start_time=item.getTime_start();
                    end_time=item.getTime_end();
                }
                // The start and end parts are joined as "date time - date time", with each date
                // from DateUtil.getMonthDay and each time from getTimeHourMinute.
                time=DateUtil.getMonthDay(start_time)+" "+DateUtil.getTimeHourMinute(start_time)+" - "+DateUtil.getMonthDay(end_time)+" "+DateUtil.getTimeHourMinute(end_time);
            }else {
                if(item.getIs_about()>0&&item.getTime_format()==2){
                    if(item.getSeries_end_time()>0&&item.getSeries_start_time()>0){
                        time=DateUtil.getTimeMonthDay(item.getSeries_start_time())+" - "+DateUtil.getTimeMonthDay(item.getSeries_end_time());
                    }else {
                        time=DateUtil.getTimeMonthDay(item.getTime_start())+" - "+DateUtil.getTimeMonthDay(item.getTime_end());
                    }
                }else {
                    // This fallback format prints the start date only, so a range that spans two
                    // days shows only the first day.
                    if(item.getSeries_end_time()>0&&item.getSeries_start_time()>0){
                        time=DateUtil.getTimeMonthDay(item.getSeries_start_time())+" "+DateUtil.getTimeHourMinute(item.getSeries_start_time())+" - "
                                +DateUtil.getTimeHourMinute(item.getSeries_end_time());
                    }else {
                        time=DateUtil.getTimeMonthDay(item.getTime_start())+" "+DateUtil.getTimeHourMinute(item.getTime_start())+" - "
                                +DateUtil.getTimeHourMinute(item.getTime_end());
                    }
                }
            }
        }

        tv_time.setText(time);
        // Both counts are concatenated as they are, so a lesson_count of 12 shows "12课时" and an
        // appointment_count of 40 shows "40人预约".
        tv_class_hour.setText(item.getLesson_count() + "课时");
        tv_order_num.setText(item.getAppointment_count() + "人预约");

        helper.addOnClickListener(R.id.tv_look_replay);
    }

}
