/*
 * Handles clicks on child views of the question-bank list, mapping the clicked view id to a
 * screen: the daily-listen player, chapter practice, daily test, AI paper, mock exam, records,
 * notes or the course shop. Most targets open through DoDoRouterProxyActivity.create with a route
 * number and sometimes a Bundle. The daily test, AI paper and chapter or exam entries first post a
 * RestClient request and open the screen only when the response holds questions. The login rules
 * differ per entry: some send a guest to the login screen, while practice, AI paper and mock exam
 * let guests in until a stored count goes above 3. Course id and price given through setCourseData
 * are passed on to the chapter and exam screen.
 */
package dodo.module.question.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.VipCourseActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyNoteListActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.config.DoDoConfig;
import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulItemChildClickListener;
import dodo.module.DoDoRouterProxyActivity;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.login.DoDoLoginTipsDialog;

import java.util.ArrayList;

/**
 * 设置点击事件
 */
public class TestBankItemChildClickListener extends MulItemChildClickListener {

    /**
     * Used as the context for network checks, toasts, dialogs and activity launches.
     */
    private BaseActivity mContext = null;
    /**
     * Empty-string defaults, so the route Bundle gets "" rather than null when setCourseData was
     * never called.
     */
    private String courseId = "";
    private String coursePrice="";
    /**
     * Created on the first showDialog call and then reused.
     */
    private CustomDialogUitl dialogUitl;
    protected TestBankItemChildClickListener(BaseActivity activity) {
        super(null);
        mContext = activity;
    }

    public void setCourseData(String courseId,String coursePrice){
        this.courseId = courseId;
        this.coursePrice = coursePrice;
    }

    /**
     * Static factory that wraps the protected constructor.
     */
    public static TestBankItemChildClickListener create(BaseActivity activity){
        return new TestBankItemChildClickListener(activity);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, MulEntity mulEntity, int viewId) {
        switch (viewId){
            case R.id.ll_container:
                //每日一听点击事件
                skipEverydayListen(-1,getUrlByID(mulEntity,-1));
                break;
            case R.id.item_1:
                //章节练习
                if (judgeLogin(false)) {
                    // Route 2 (chapter practice) with paper type 2 sent to the list request.
                    skipPast(2, 2);
                }else{
                    if (SPUtil.getInt(mContext.getApplicationContext(),"un_login_answer_test",0)>3){
                        showLoginTipsDialog();
                    }else{
                        skipPast(2, 2);
                    }
                    DoDoConfig.updateDoCount("flag_not_log_in_count");
                }
                break;
            case R.id.item_2:
                //每日测验
                if (!User.hasLogin(MApplication.getContext())){
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                skipEverydayTest();
                break;
            case R.id.item_3:
                //AI智题
                if (judgeLogin(false)) {
                    setAIPaper();
                } else {
                    if (SPUtil.getInt(mContext.getApplicationContext(), "un_login_answer_test", 0) > 3) {
                        showLoginTipsDialog();
                    } else {
                        setAIPaper();
                    }
                    DoDoConfig.updateDoCount("flag_not_log_in_count");
                }
                break;
            case R.id.item_4:
                //模拟考试
                if (judgeLogin(false)){
                    // Route 4 (mock exam) with paper type 3, under the same guest rule as chapter
                    // practice.
                    skipPast(4,3);
                }else{
                    if (SPUtil.getInt(mContext.getApplicationContext(),"un_login_answer_test",0)>3){
                        showLoginTipsDialog();
                    }else{
                        skipPast(4,3);
                    }
                    DoDoConfig.updateDoCount("flag_not_log_in_count");
                }
                break;
            case R.id.item_5:
                //考试记录
                if (!judgeLogin(true)){
                    return;
                }
                skipRecord(5);
                break;
            case R.id.item_6:
                //错题本
                if (!judgeLogin(true)){
                    return;
                }
                skipRecord(6);
                break;
            case R.id.item_7:
                //收藏本
                if (!judgeLogin(true)){
                    return;
                }
                skipRecord(7);
                break;
            case R.id.item_8:
                //报告解读
                if (!User.hasLogin(MApplication.getContext())){
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                skipReport();
                break;
            case R.id.item_9:
                //笔记
                if (!judgeLogin(true)){
                    return;
                }
                mContext.startActivity(new Intent(mContext, MyNoteListActivity.class));
                break;
            case R.id.vf:
                // The tag of the flipper's currently shown child is read as a sound id, used both
                // as the play id and to look up that sound's URL.
                int index = (int) ((ViewFlipper) view).getCurrentView().getTag();
                skipEverydayListen(index,getUrlByID(mulEntity,index));
                break;
            case R.id.testBankVip:
                //商城
                mContext.startActivity(new Intent(mContext, VipCourseActivity.class));
                break;
        }
    }

    /**
     * 跳入每日测验
     */
    private void skipEverydayTest(){
        // With no network, only a toast is shown and no request is sent.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {

            ToastUtil.showShort(mContext,
                    R.string.no_net_tip);
            return;
        }
        RestClient.builder()
                .url("https://api.exam-app.example/yixue/paper/getDayPaper")
                .addCid()
                .addSid(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body, or a missing or empty "qinfo" array, shows a "no
                        // questions" snackbar and stops.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        JSONArray infoArray = JSON.parseObject(response).getJSONArray("qinfo");
                        if (infoArray == null || infoArray.size() <= 0) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        // The answer screen opens from the snackbar's dismiss listener, so it
                        // appears only after the 3000 ms notice closes.
                        final int count = JSON.parseObject(response).getIntValue("count");
                        final int today = JSON.parseObject(response).getIntValue("today");
                        ToastUtil.snakeBarToast(mContext, "本次练习涉及" + count + "个考点,试题生成中", 3000,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Route 1, with the question array turned back into JSON
                                        // text and the "today" value from the response.
                                        skipAnswer(1, JSONArray.toJSONString(infoArray),today);
                                    }
                                });
                    }
                })
                .failure()
                .request()
                .build().post();
    }

    /**
     * 跳入章节/模拟考试
     *
     * @param referer 章节练习:2 模拟考试:4
     */
    private void skipPast(final int referer, final int type) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext,
                    R.string.no_net_tip);
            return;
        }
        RestClient.builder()
                .url("https://api.exam-app.example/yixue/paper/getPaperList")
                .addCid()
                .addSid(mContext)
                .param("type", type)
                .param("p", 0)
                .param("pageSize", 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body or a missing "list" shows the GIF dialog; an empty but
                        // present list still goes on to route.
                        if (TextUtils.isEmpty(response)){
                            showDialog();
                            return;
                        }
                        JSONArray infoArray = JSON.parseObject(response).getJSONArray("list");
                        if (infoArray == null){
                            showDialog();
                            return;
                        }
                        // The whole raw response is passed on, not just "list", together with the
                        // type and course fields.
                        Bundle data = new Bundle();
                        data.putString("args_json", response);
                        data.putInt("args_type",type);
                        data.putString("args_course_id",courseId);
                        data.putString("args_course_price",coursePrice);
                        // referer is the route number: 2 for chapter practice, 4 for the mock
                        // exam.
                        DoDoRouterProxyActivity.create(referer, data);
                    }
                })
                .failure()
                .request()
                .build().post();
    }

    private void showDialog() {
        ImageView mCodeIv;
        // The dialog is built and the GIF loaded only the first time; later calls reuse it.
        if(dialogUitl==null){
            dialogUitl = new CustomDialogUitl(mContext,R.layout.dlg_scan_code_custom_view);
            mCodeIv = dialogUitl.findViewById(R.id.mCodeIv);
            Glide.with( mCodeIv)
                    .asGif()
                    .load(GlideUrlReferer.getGlideUrl("https://cdn.exam-app.example/tiku.gif"))
                    .into(mCodeIv);
        }
        // Shown only when not already showing, so repeated failures don't open stacked dialogs.
        if(!dialogUitl.isShowing()){
            dialogUitl.show();
        }
    }

    private void skipRecord(){
        RestClient.builder()
                .url("https://api.exam-app.example/yixue/Paper/getAiPaperInfo")
                .addCid()
                .addSid(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .failure()
                .request()
                .build().post();
    }

    /**
     * ai智题
     */
    private void setAIPaper(){
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext,
                    R.string.no_net_tip);
            return;
        }
        RestClient.builder()
                .url("https://api.exam-app.example/yixue/Paper/getAiPaperInfo")
                .addCid()
                .addSid(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        JSONArray infoArray = JSON.parseObject(response).getJSONArray("qinfo");
                        if (infoArray == null || infoArray.size() <= 0) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        // Only count is read here; unlike the daily test, no "today" value is
                        // taken.
                        final int count = JSON.parseObject(response).getIntValue("count");

                        ToastUtil.snakeBarToast(mContext, "本次练习涉及" + count + "个考点,试题生成中", 3000,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Route 3 with today fixed at 0, since AI papers have no
                                        // day value.
                                        skipAnswer(3, JSONArray.toJSONString(infoArray),0);
                                    }
                                });
                    }
                })
                .failure()
                .request()
                .build().post();
    }

    /**
     * 跳入答题板
     *
     * @param referer AI智题:3 每日测验:1
     */
    private void skipAnswer(int referer, String json,int today) {
        // Shared by the daily test and the AI paper; both pass the question array as JSON text.
        Bundle data = new Bundle();
        data.putString("args_json", json);
        data.putInt("today",today);
        DoDoRouterProxyActivity.create(referer, data);
    }

    /**
     * 跳入每日一听
     */
    private void skipEverydayListen(int playId,String url) {
        Bundle data = new Bundle();
        data.putInt("args_play_id",playId);
        data.putString("args_url",url);
        // Route 0 opens the daily-listen player with the chosen play id and URL.
        DoDoRouterProxyActivity.create(0,data);
    }

    /**
     * 跳入报告解读
     */
    private void skipReport(){
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)){
            ToastUtil.showShort(mContext,
                    R.string.no_net_tip);
            return;
        }
        // Route 8 opens the report screen with no Bundle, after the network check.
        DoDoRouterProxyActivity.create(8);
    }

    /**
     * 跳入试题记录
     */
    private void skipRecord(int type) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)){
            ToastUtil.showShort(mContext,
                    R.string.no_net_tip);
            return;
        }
        // type doubles as the route: 5 wrong-answer book, 6 favourites, 7 answer records.
        DoDoRouterProxyActivity.create(type);
    }

    /**
     * 根据每日一听 ID 获取对应的链接
     */
    private String getUrlByID(MulEntity mulEntity,int viewID) {
        // Reads the sound list attached by the converter and returns the URL of the first bean
        // whose id matches, or null when none matches.
        ArrayList<TestBankEverydayListenBean> listenData = mulEntity.getField(MulFields.DATA);
        int size = listenData.size();
        for (int i = 0;i < size;i++){
            TestBankEverydayListenBean bean = listenData.get(i);
            if (bean.getId() == viewID){
                return bean.getUrl();
            }
        }
        return null;
    }
    /**
     * 判断是否登录
     *
     * @return true 已经登录
     */
    private boolean judgeLogin(boolean tobeLogin) {
        // tobeLogin only matters for a guest: true also opens the login screen, false just reports
        // the state.
        if (User.hasLogin(MApplication.getContext())) {
            return true;
        } else {
            if (!tobeLogin) {
                return false;
            }
            ActivityUtils.startActivity(LoginActivity.class);
            return false;
        }
    }

    /**
     * 未登录提示
     */
    private void showLoginTipsDialog(){
        DoDoLoginTipsDialog.builder()
                .confirm(new IConfirm() {
                    @Override
                    public void onConfirm() {
                        // Confirming the prompt calls judgeLogin(true), which opens the login
                        // screen for a guest.
                        judgeLogin(true);
                    }
                })
                .build()
                .show();
    }
}
