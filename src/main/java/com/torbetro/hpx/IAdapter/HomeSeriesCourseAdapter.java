/*
 * Binds one course card per HomePublicCourseInfo in a BaseQuickAdapter list. convert chooses the
 * price or points text, the enrollment counts, the live-state label and the wording of the
 * tv_skip2 button from the item's is_point, living and appointmented fields. Taps on tv_skip2 go
 * through buttonJump, which checks login and then either opens a detail screen or starts live or
 * replay playback via PlayHelper. Taps anywhere else on the row go straight to jumpCourseDetail,
 * which picks the points-course or the paid-course detail screen and passes both the same three
 * extras.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivityNew;
import com.torbetro.hpx.activity.ScoreCourseDetailActivity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeSeriesCourseAdapter extends BaseQuickAdapter<HomePublicCourseInfo,BaseViewHolder> {


    public HomeSeriesCourseAdapter(int layoutResId, List<HomePublicCourseInfo> data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePublicCourseInfo info) {
        TextView tv_title=helper.getView(R.id.tv_title);
        ImageView iv_head=helper.getView(R.id.iv_head);
        View rl_live=helper.getView(R.id.rl_live);
        ImageView iv_living=helper.getView(R.id.iv_living);
        TextView tv_live_state=helper.getView(R.id.tv_live_state);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_class_hour=helper.getView(R.id.tv_class_hour);//节数
        TextView tv_order_num=helper.getView(R.id.tv_order_num);
        final TextView tv_skip2=helper.getView(R.id.tv_skip2);
        TextView price=helper.getView(R.id.price);//价格
        TextView about_tips = helper.getView(R.id.about_tips);

        // The pricing branch below sets this to the enroll or redeem wording. It is then used as
        // the button text when the user has not enrolled and the course has not started or has
        // ended.
        String order_btn = null;

        tv_title.setText(info.getLive_name());

        if (info.getIs_about()>0){
            about_tips.setVisibility(View.VISIBLE);
        }else{
            about_tips.setVisibility(View.GONE);
        }

        // Points courses show a point cost and a redeem count; e.g. points 50 with 8 appointments
        // gives "50积分" and "8人已兑换", and points 0 shows the free label instead.
        if (info.getIs_point()==1){
            if (info.getPoints() == 0){
                price.setText("免费");
            }else {
                price.setText(info.getPoints()+"积分");
            }
            tv_order_num.setText(info.getAppointment_count()+"人已兑换");
            order_btn = "兑换";
        }else {
            // An empty price, or one that parses to 0, shows the free label. Non-numeric price
            // text makes Float.parseFloat throw NumberFormatException.
            if (TextUtils.isEmpty(info.getPrice()) || Float.parseFloat(info.getPrice()) == 0){
                price.setText("免费");
            }else {
                price.setText("￥"+info.getPrice());
            }
            // A member_limit of 0 shows only the count; any other value appends the cap, e.g. 12
            // and 30 give "12人已报名/限购30人".
            if (info.getMember_limit() == 0){
                tv_order_num.setText(info.getAppointment_count()+"人已报名");
            }else {
                tv_order_num.setText(info.getAppointment_count()+"人已报名/限购"+info.getMember_limit()+"人");
            }
            order_btn = "报名";
        }


        helper.addOnClickListener(R.id.tv_skip2);
        // Rows are recycled, so these defaults clear visibility left by a previously bound item
        // before the living branch sets per-state values.
        rl_live.setVisibility(View.GONE);
        iv_living.setVisibility(View.GONE);
        tv_live_state.setVisibility(View.VISIBLE);

        if(info.getLiving() == 0){//未开播
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.VISIBLE);
            // live_timer counts days until the start: 0 shows the today label, 3 shows "距离开播还有3天".
            if(info.getLive_timer() == 0){
                tv_live_state.setText("今日直播");
            }else {
                tv_live_state.setText("距离开播还有"+info.getLive_timer()+"天");
            }
            if (info.getAppointmented() == 0){ // 0未报名
                setButtonStatus(tv_skip2, order_btn,false);
            }else{ // 1已报名
                setButtonStatus(tv_skip2, "查看课程",true);
            }
        }else if(info.getLiving() == 1){//直播中
            rl_live.setVisibility(View.VISIBLE);
            tv_live_state.setText("直播中");
            iv_living.setVisibility(View.VISIBLE);
            GlideHelper.loadGifImage(R.drawable.icon_musicing,iv_living);
            setButtonStatus(tv_skip2, "进入直播",false);
        }else if(info.getLiving() == 2){//已下播
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.VISIBLE);
            tv_live_state.setText("直播已结束");
            if (info.getAppointmented() == 0){ // 0未报名
                setButtonStatus(tv_skip2, order_btn,false);
            }else{ // 1已报名
                setButtonStatus(tv_skip2, "查看课程",true);
            }
            tv_live_state.setVisibility(View.VISIBLE);
        }else if(info.getLiving() == 3){//回放
            iv_living.setVisibility(View.GONE);
            rl_live.setVisibility(View.GONE);
            setButtonStatus(tv_skip2, "查看回放",false);
            tv_live_state.setVisibility(View.GONE);
        }

        // The series image is used only when is_about is positive and the image is non-empty;
        // otherwise the public image is used. If both are empty, no load is issued and iv_head
        // keeps what the recycled view last showed.
        if (info.getIs_about()>0 && !TextUtils.isEmpty(info.getSeries_img())){
            GlideHelper.loadRoundImage(helper.itemView.getContext(),info.getSeries_img(),iv_head,5);
        }else if(!TextUtils.isEmpty(info.getPublic_img())){
            GlideHelper.loadRoundImage(helper.itemView.getContext(),info.getPublic_img(),iv_head,5);
        }

        // Only an is_about of exactly 1 switches to the series start and end times, so is_about 2
        // shows the tips label but keeps the lesson's own times.
        if (info.getIs_about()==1){
            tv_time.setText(AppUtils.formateTime(info.getSeries_start_time(),info.getSeries_end_time()));
        }else{
            tv_time.setText(AppUtils.formateTime(info.getTime_start(),info.getTime_end()));
        }
        tv_class_hour.setText(info.getLesson_count()+"课时");

        // A View holds a single click listener, so this replaces any listener set earlier on
        // tv_skip2 and routes its taps to buttonJump.
        tv_skip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonJump(info);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpCourseDetail(info);
            }
        });

    }

    /**
     * 根据状态条点击跳转
     * @param info
     */
    private void buttonJump(HomePublicCourseInfo info){

        // When AppHelper.isNeedLogin returns true, the tap goes no further here.
        if (AppHelper.isNeedLogin(mContext)) return;

        switch (info.getLiving()){
            case 0: //未开播
                jumpCourseDetail(info);
                break;
            // While a course is live, users who have not enrolled get the detail screen. Enrolled
            // users start live playback unless live_type is 3, in which case the tap does nothing.
            case 1://直播中
                if (info.getAppointmented()==0){
                    jumpCourseDetail(info);
                }else {
                    if (info.getLive_type() != 3){
                        PlayHelper.livePlay(mContext,info);
                    }
                }
                break;
            case 2://已下播
                jumpCourseDetail(info);
                break;
            // Replay follows the same enrolled and live_type rule but calls PlayHelper.replayPlay;
            // living values outside 0 to 3 match no case.
            case 3://回放
                if (info.getAppointmented()==0){//0未报名
                    jumpCourseDetail(info);
                }else{//已报名
                    if (info.getLive_type() != 3){
                        PlayHelper.replayPlay(mContext,info);
                    }
                }
                break;
        }
    }

    /**
     * 点击整个条目 跳转到课程详情
     * @param info
     */
    private void jumpCourseDetail(HomePublicCourseInfo info){
        // Both screens receive course_id, course_type and the whole info object; an is_point of 1
        // selects the points-course screen.
        if (info.getIs_point()==1){
            Intent intent=new Intent(mContext,ScoreCourseDetailActivity.class);
            intent.putExtra("course_id",info.getLive_id());
            intent.putExtra("course_type",info.getLive_type());
            intent.putExtra("info",info);
            mContext.startActivity(intent);
        }else {
            Intent intent=new Intent(mContext,CourseDetailActivityNew.class);
            intent.putExtra("course_id",info.getLive_id());
            intent.putExtra("course_type",info.getLive_type());
            intent.putExtra("info",info);
            mContext.startActivity(intent);
        }
    }


    /**
     * Makes the action button visible and sets its label; callers pass true only for the enrolled
     * view-course state.
     */
    private void setButtonStatus(TextView tv_skip2, String s, boolean b) {
        tv_skip2.setVisibility(View.VISIBLE);
        tv_skip2.setText(s);

        if (b){
            tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
            tv_skip2.setTextColor(tv_skip2.getContext().getResources().getColor(R.color.ff1c7));
        }else {
            tv_skip2.setBackgroundResource(R.mipmap.blue_corner_rect);
            tv_skip2.setTextColor(tv_skip2.getContext().getResources().getColor(R.color.ff1c7));
        }
    }
}
