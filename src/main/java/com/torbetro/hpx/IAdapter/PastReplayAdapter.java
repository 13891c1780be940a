/*
 * Binds past live broadcasts to replay rows: title, series tag, cover, price label, time range,
 * lesson count and viewer count. The time text is built only for series items and takes one of
 * three shapes chosen by time_format. Each shape uses the series start and end times when both are
 * set, and the item's own times otherwise. The replay and series views are passed to the base
 * adapter's child click listener.
 */
package com.torbetro.hpx.IAdapter;

import android.text.TextUtils;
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

public class PastReplayAdapter extends BaseQuickAdapter<HomePublicCourseInfo, BaseViewHolder> {

    public PastReplayAdapter(int layoutResId, List<HomePublicCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePublicCourseInfo item) {

        TextView tv_course_title = helper.getView(R.id.tv_title);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_live_type = helper.getView(R.id.tv_series);
        TextView tv_live_time = helper.getView(R.id.tv_time);
        TextView tv_class_time = helper.getView(R.id.tv_class_hour);
        TextView tv_study_num = helper.getView(R.id.tv_order_num);
        TextView tv_look_replay = helper.getView(R.id.tv_look_replay);
        TextView tv_price = helper.getView(R.id.price);

        //课程标题
        tv_course_title.setText(item.getLive_name());
        //直播系列
        if (item.getIs_about() > 0) {
            tv_live_type.setVisibility(View.VISIBLE);
        } else {
            tv_live_type.setVisibility(View.GONE);
        }
        //封面图
        if (!StringUtil.isNull(item.getSeries_img())) {
            // The cover falls back from the series image to the avatar and then to a built-in
            // picture, each drawn with a corner radius of 5.
            GlideHelper.loadRoundImage(helper.itemView.getContext(), item.getSeries_img(), iv_head, 5);
        } else if (!StringUtil.isNull(item.getAvatar())) {
            GlideHelper.loadRoundImage(helper.itemView.getContext(), item.getAvatar(), iv_head, 5);
        } else {
            GlideHelper.loadRoundImage(helper.itemView.getContext(), R.mipmap.no_teacher_head, iv_head, 5);
        }

        // A non-empty price must parse as a float; a value equal to zero, such as "0.00", shows
        // the free label just as an empty price does.
        if (!TextUtils.isEmpty(item.getPrice()) && Float.parseFloat(item.getPrice()) != 0) {
            tv_price.setText("￥" + item.getPrice());
        } else {
            tv_price.setText("免费");
        }

        // Stays null unless is_about is exactly 1, so other items show empty time text, while the
        // series tag above shows for any is_about above 0.
        String liveTime = null;
        if (item.getIs_about() == 1) {//直播系列
            long timeStart;
            long timeEnd;
            // Format 1 shows month-day and hour:minute at both ends, and uses the series times
            // only when both of them are above 0.
            if (item.getTime_format() == 1) {
                if (item.getSeries_end_time() > 0 && item.getSeries_start_time() > 0) {
                    timeStart = item.getSeries_start_time();
                    timeEnd = item.getSeries_end_time();
                } else {
                    timeStart = item.getTime_start();
                    timeEnd = item.getTime_end();
                }
                liveTime = DateUtil.getMonthDay(timeStart) + " " + DateUtil.getTimeHourMinute(timeStart)
                        + " - " + DateUtil.getMonthDay(timeEnd) + " " +
                        DateUtil.getTimeHourMinute(timeEnd);

            } else {
                // Format 2 shows only month-day at both ends.
                if (item.getIs_about() > 0 && item.getTime_format() == 2) {
                    if (item.getSeries_end_time() > 0 && item.getSeries_start_time() > 0) {
                        liveTime = DateUtil.getTimeMonthDay(item.getSeries_start_time())
                                + " - " + DateUtil.getTimeMonthDay(item.getSeries_end_time());
                    } else {
                        liveTime = DateUtil.getTimeMonthDay(item.getTime_start()) +
                                " - " + DateUtil.getTimeMonthDay(item.getTime_end());
                    }
                } else {
                    // Any other format shows the start day with the start and end clock times; the
                    // end day is left out, so a range that spans two days reads as one day.
                    if (item.getSeries_end_time() > 0 && item.getSeries_start_time() > 0) {
                        liveTime = DateUtil.getTimeMonthDay(item.getSeries_start_time()) + " " +
                                DateUtil.getTimeHourMinute(item.getSeries_start_time()) +
                                " - " + DateUtil.getTimeHourMinute(item.getSeries_end_time());
                    } else {
                        liveTime = DateUtil.getTimeMonthDay(item.getTime_start()) + " " +
                                DateUtil.getTimeHourMinute(item.getTime_start()) +
                                " - " + DateUtil.getTimeHourMinute(item.getTime_end());
                    }

                }
            }
        }
        tv_live_time.setText(liveTime);
        // Both counts are shown as plain numbers followed by fixed suffixes for lessons and
        // viewers.
        tv_class_time.setText(item.getLesson_count() + "课时");
        tv_study_num.setText(item.getCount() + "人观看");

        helper.addOnClickListener(R.id.tv_look_replay);
        helper.addOnClickListener(R.id.tv_series);
    }
}
