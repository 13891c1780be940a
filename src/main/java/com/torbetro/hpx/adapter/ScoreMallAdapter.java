/*
 * Builds the points mall screen as one RecyclerView: a header with the point balance and a button
 * to the score detail page, then one row per course, then a footer. View types follow position
 * alone (0 header, 1 course, 2 footer), and course rows map position p to data index p - 1. Each
 * course row is styled from its live state, appointment flag and point price. Tapping a course
 * opens its detail page after a login check. setScore and setData each store their value and
 * redraw every row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ScoreCourseDetailActivity;
import com.torbetro.hpx.activity.ScoreDetailActivity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.AppUtils;

import java.util.List;
import java.util.Timer;

public class ScoreMallAdapter extends RecyclerView.Adapter<ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 get the header and course layouts; type 2, and any other value, gets the
        // footer.
        switch (viewType) {
            case 0:
                return ViewHolder.createViewHolder(parent, R.layout.header_score_mall);
            case 1:
                return ViewHolder.createViewHolder(parent, R.layout.item_rv_home_series_course);
            default:
                return ViewHolder.createViewHolder(parent, R.layout.footer_score_mall);
        }
    }

    /**
     * Position 0 is tested first, so when data is null and the count is 1, the only item is the
     * header, never the footer. With three courses the count is 5: position 0 is the header,
     * positions 1 to 3 show courses 0 to 2, and position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The footer type has no branch here, so its layout is shown as inflated.
        if (getItemViewType(position) == 0) {
            // A null or empty score shows as 0.
            holder.setText(R.id.score, TextUtils.isEmpty(score) ? "0" : score);
            holder.setOnClickListener(R.id.detail_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(holder.getContext(), ScoreDetailActivity.class);
                    holder.getContext().startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == 1) {
            final HomePublicCourseInfo info = data.get(position - 1);
            TextView header_title = (TextView) holder.getView(R.id.tv_title);
            ImageView header_av = (ImageView) holder.getView(R.id.iv_head);
            View rl_live = holder.getView(R.id.rl_live);
            ImageView iv_living = (ImageView) holder.getView(R.id.iv_living);
            TextView tv_live_state = (TextView) holder.getView(R.id.tv_live_state);
            TextView tv_start_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_class_hour = (TextView) holder.getView(R.id.tv_class_hour);
            TextView tv_order_num = (TextView) holder.getView(R.id.tv_order_num);
            TextView tv_skip2 = (TextView) holder.getView(R.id.tv_skip2);
            TextView price = (TextView) holder.getView(R.id.price);
            TextView aboutTips = (TextView) holder.getView(R.id.about_tips);
            header_title.setText(info.getLive_name());

            //系列课标志位
            if (info.getIs_about() > 0) {
                aboutTips.setVisibility(View.VISIBLE);
            } else {
                aboutTips.setVisibility(View.GONE);
            }

            // A price of 0 points shows as free; any other value shows as the number followed by
            // the points unit.
            if (info.getPoints() == 0) {
                price.setText("免费");
            } else {
                price.setText(info.getPoints() + "积分");
            }

            // Because holders are recycled, every bind starts the live area from the same state;
            // each live-state branch below then turns on only what it needs.
            rl_live.setVisibility(View.GONE);
            iv_living.setVisibility(View.GONE);
            tv_live_state.setVisibility(View.VISIBLE);
            // Living values 0 to 3 are handled below; for any other value these three views keep
            // the defaults set just above.
            if (info.getLiving() == 0) {
                //未开播
                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.VISIBLE);
                if (info.getLive_timer() == 0) {
                    tv_live_state.setText("今日直播");
                } else {
                    tv_live_state.setText("距离开播还有" + info.getLive_timer() + "天");
                }
                // An appointmented course gets the filled button style with the view-course label;
                // otherwise the button gets the outline style with the exchange label.
                if (info.getAppointmented() == 0) {
                    setButtonStatus(tv_skip2, "兑换", false);
                } else {
                    setButtonStatus(tv_skip2, "查看课程", true);
                }
            } else if (info.getLiving() == 1) {
                //直播中
                rl_live.setVisibility(View.VISIBLE);
                tv_live_state.setText("直播中");
                iv_living.setVisibility(View.VISIBLE);
                GlideHelper.loadGifImage(R.drawable.icon_musicing, iv_living);
                setButtonStatus(tv_skip2, "进入直播", false);
            } else if (info.getLiving() == 2) {
                //直播已结束
                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.VISIBLE);
                tv_live_state.setText("直播已结束");
                if (info.getAppointmented() == 0) {
                    setButtonStatus(tv_skip2, "兑换", false);
                } else {
                    setButtonStatus(tv_skip2, "查看课程", true);
                }
                tv_live_state.setVisibility(View.VISIBLE);

            } else if (info.getLiving() == 3) {
                // For living 3 the live area and state text are hidden, and the appointment check
                // below sets the button's final label and style.
                iv_living.setVisibility(View.GONE);
                rl_live.setVisibility(View.GONE);
                setButtonStatus(tv_skip2, "查看回放", false);
                tv_live_state.setVisibility(View.GONE);

                if (info.getAppointmented() == 0) {
                    setButtonStatus(tv_skip2, "兑换", false);
                } else {
                    setButtonStatus(tv_skip2, "查看课程", true);
                }
            }

            // Series courses use the series image when one is given; otherwise the public image is
            // used if present. Both are loaded with a corner radius of 5.
            if (info.getIs_about() > 0 && !TextUtils.isEmpty(info.getSeries_img())) {
                GlideHelper.loadRoundImage(holder.itemView.getContext(), info.getSeries_img(), header_av, 5);
            } else if (!TextUtils.isEmpty(info.getPublic_img())) {
                GlideHelper.loadRoundImage(holder.itemView.getContext(), info.getPublic_img(), header_av, 5);
            }
            // Only is_about equal to 1 switches to the series start and end times; other positive
            // values still show the aboutTips marker but use the course's own times.
            if (info.getIs_about() == 1) {
                //公开课系列课真实公开课时间
                tv_start_time.setText(AppUtils.formateTime(info.getSeries_start_time(), info.getSeries_end_time()));
            } else {
                tv_start_time.setText(AppUtils.formateTime(info.getTime_start(), info.getTime_end()));
            }

            tv_class_hour.setText(info.getLesson_count() + "课时");
            tv_order_num.setText(info.getAppointment_count() + "人已兑换");

            // Tapping a course always goes to the detail page, whatever its live state.
            // lockQuickClick runs first, and the tap stops there if AppHelper.isNeedLogin returns
            // true.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.lockQuickClick(view);
                    if (AppHelper.isNeedLogin(holder.getContext())) {
                        return;

                    }
                    jumpCourseDetail(holder.getContext(), info);
                }
            });
        }
    }

    private List<HomePublicCourseInfo> data;
    private String score;

    /**
     * Stored for the header and applied on the next bind; notifyDataSetChanged rebinds every row,
     * not just the header.
     */
    public void setScore(String score) {
        this.score = score;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header is always counted; with a list, the footer and one row per course are added,
        // so an empty list gives 2 items.
        return data == null ? 1 : data.size() + 2;
    }

    public void setData(List<HomePublicCourseInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    Timer timer;


    private void buttonJump(Context mContext, HomePublicCourseInfo courseInfo) {
        if (AppHelper.isNeedLogin(mContext)) {
            return;
        }
        switch (courseInfo.getLiving()) {
            case 0:
                jumpCourseDetail(mContext, courseInfo);
                break;
            case 1:
                //课程处于直播中
                if (courseInfo.getAppointmented() == 0) {
                    jumpCourseDetail(mContext, courseInfo);

                } else {
                    PlayHelper.livePlay(mContext, courseInfo);
                }
                break;
            case 2:
                //课程结束
                jumpCourseDetail(mContext, courseInfo);

                break;
            case 3:
                if (courseInfo.getAppointmented() == 0) {
                    jumpCourseDetail(mContext, courseInfo);
                } else {
                    PlayHelper.replayPlay(mContext, courseInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转课程详情页面
     */
    private void jumpCourseDetail(Context mContext, HomePublicCourseInfo courseInfo) {
        // The detail page receives the course id and type as separate extras and the whole course
        // object under "info", which requires HomePublicCourseInfo to be Serializable or
        // Parcelable.
        Intent intent = new Intent(mContext, ScoreCourseDetailActivity.class);
        intent.putExtra("course_id", courseInfo.getLive_id());
        intent.putExtra("course_type", courseInfo.getLive_type());
        intent.putExtra("info", courseInfo);
        mContext.startActivity(intent);

    }

    /**
     * canBuy true gives the filled background with white text; false gives the outline background
     * with the blue font colour. The view is made visible in both cases.
     */
    private void setButtonStatus(TextView textView, String text, boolean canBuy) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        if (canBuy) {
            textView.setBackgroundResource(R.mipmap.blue_corner_bg);
            textView.setTextColor(0xffffffff);
        } else {
            textView.setBackgroundResource(R.mipmap.blue_corner_rect);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.font_color_blue));
        }
    }
}
