/*
 * Handles taps on the home page, turning the task data last stored by setHomePageResponseBean into
 * navigation to the lecture player, the question screen or the login page. Taps before that data
 * arrives only show a toast.
 */
package com.torbetro.hpx.bean.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.bean.HomePageResponseBean;
import com.torbetro.hpx.bean.User;

public class HomePageEventHandler extends BaseHandlerModule {
    private HomePageResponseBean homePageResponseBean;//homePage返回的数据

    public HomePageEventHandler() {
    }

    public void setHomePageResponseBean(HomePageResponseBean homePageResponseBean) {
        this.homePageResponseBean = homePageResponseBean;
    }

    /**
     * 跳转至听课任务
     * @param view
     */
    public void gtoListenLecture(View view) {

        if(homePageResponseBean==null){
            snakeBarToast("未找到播放链接!");
            return;
        }
        // A subject time of zero or less means there is no lecture today; otherwise the subject id
        // is passed as a string under "sid".
        if (homePageResponseBean.getSubjecttime() <= 0) {
            snakeBarToast("今日无听课任务！");
        } else {

            skip("sid", String.valueOf(homePageResponseBean.getSubjectid()), AdMediaPlayActivity.class, false);

        }
    }

    /**
     * 跳转至做题任务
     * @param view
     */
    public void gtoDoPaper(View view) {
        User user = User.getInstance();
        String u_id = user.getU_id();
        // Login is judged by a non-empty user id on the shared User instance, and this is checked
        // before the task data.
        if (TextUtils.isEmpty(u_id)) {//如果未登录
            snakeBarToast("请先登录！");

        } else {//如果已经登录
            if(homePageResponseBean==null){
                snakeBarToast("未找到做题链接！");
                return;
            }
            if (homePageResponseBean.getPapercount() <= 0) {//没有做题
                snakeBarToast("今日无做题任务！");
            } else {//显示今日做题列表

                Intent intent=new Intent();
                intent.putExtra("paperid",homePageResponseBean.getPaperid());
                intent.putExtra("p_title",homePageResponseBean.getP_title());
                // p_time is sent as a String, while the other extras keep their getters' types, so
                // the receiving screen must read it as a string.
                intent.putExtra("p_time",String.valueOf(homePageResponseBean.getP_time()));
                intent.putExtra("is_remind",homePageResponseBean.getIs_remind());
                intent.putExtra("pass_info",homePageResponseBean.getPass_info());
                intent.putExtra("nopass_info",homePageResponseBean.getNopass_info());
                intent.putExtra("good_info",homePageResponseBean.getGood_info());

                intent.setClass(attachedActivity, QuestionActivityNew.class);
                attachedActivity.startActivity(intent);
            }
        }
    }

    /**
     * 跳转至登录界面
     */
    public void gotoLoginPage(View view) {
        // Opens login only when User.hasLogin is false; for a logged-in user the tap does nothing.
        if (!User.hasLogin(attachedActivity)) {//从未登录
            skip(LoginActivity.class, false);
        }
    }
}
