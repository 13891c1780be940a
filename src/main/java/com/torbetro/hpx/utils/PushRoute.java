/*
 * Routes a push message to a screen. jump either parses a JSON payload into a MessageEntity or
 * takes one directly, then switches on its skip type. It starts an activity on the given Context,
 * hands off to live playback, or delegates to skipQuestion. skipQuestion picks a branch by bank
 * type, and most branches fetch a paper over RestClient. A paper with questions has its "qinfo"
 * array serialized and passed through skipAnswer to DoDoRouterProxyActivity. An empty response, or
 * one with no questions, shows a "no questions" snackbar instead.
 */
package com.torbetro.hpx.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ActionURLActivity;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.entity.MessageEntity;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.module.DoDoRouterProxyActivity;

public class PushRoute {

    public static void jump(Context context,String jsonStr){
        // The payload's fields must map onto MessageEntity through fastjson. The skip type read
        // from it decides the route.
        MessageEntity entity = JSON.parseObject(jsonStr,MessageEntity.class);
        jump(context, entity);
    }
    public static void jump(Context context, MessageEntity msg) {
        // A skip type with no matching case falls out of the switch, and nothing is opened.
        switch (msg.getSkip_type()) {
            case SkipType.OPEN_APP:
                Log.d("PushRoute", "Open App");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The app's splash activity is addressed by package and class name with a launcher
                // intent, rather than by a class reference.
                ComponentName cn = new ComponentName("com.torbetro.hpx", "com.torbetro.hpx.activity.SplashActivity");
                intent.setComponent(cn);
                context.startActivity(intent);
                break;
            case SkipType.OPEN_URL:
                // An empty or null push URL opens nothing, because TextUtils.isEmpty treats null
                // as empty.
                if (!TextUtils.isEmpty(msg.getPush_url())) {
                    intent = new Intent();
                    intent.setClass(context, ActionURLActivity.class);
                    intent.putExtra("url",msg.getPush_url());
                    intent.putExtra("title",msg.getPush_title());
                    context.startActivity(intent);
                }
                break;
            case SkipType.QUESTION:
                skipQuestion(context,msg);
                break;
            case SkipType.CLASS_DETAIL:
                intent = new Intent();
                intent.setClass(context, PayClassCCActivity.class);
                // Concatenating with "" turns the custom id into a String extra, so the receiving
                // screen reads "ssid" as a String.
                intent.putExtra("ssid",""+msg.getCustom_id());
                context.startActivity(intent);
                break;
            case SkipType.COURSE_DETAIL:
                skipCourseDetai(context,msg);
                break;
            case SkipType.LIVE_CLASS_ROOM:
            case SkipType.COURSE_LIVE:
                // Both live skip types open playback on the top activity from ActivityUtils, not
                // on the passed context.
                PlayHelper.pushLivePlay(ActivityUtils.getTopActivity(),msg.getRoom_id(),msg.getLive_name(),msg.getLive_id());
                break;
        }
    }

    /**
     * Course detail reuses the message's live id as "sid" and its live name as "title".
     */
    private static void skipCourseDetai(Context context, MessageEntity msg) {
        Intent intent = new Intent();
        intent.putExtra("sid",msg.getLive_id());
        intent.putExtra("title",msg.getLive_name());
        intent.setClass(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    public static void skipQuestion(Context context,MessageEntity msg){
        Intent intent = new Intent();
        int bank_type = msg.getBank_type();
        // Bank type 5 opens the main screen with a flag. 6 fetches daily practice and 7 fetches an
        // AI paper. 8 and 9 both fetch a paper by skip_classid. Any other bank type opens nothing.
        if (bank_type == 5) {//AI海量题库
            intent.setClass(context, MainActivity.class);
            intent.putExtra("jump_quest_home", true);
            context.startActivity(intent);
        } else if (bank_type == 6) {//每日一练
            skipEverydayTest(context);
        } else if (bank_type == 7) {//AI试卷
            setAIPaper(context);
        } else if (bank_type == 8) {//课后习题
            skipPast(context,2,msg.getSkip_classid());
        }else if (bank_type == 9) {//模拟试卷
            skipPast(context,4,msg.getSkip_classid());
        }
    }

    public static void skipEverydayTest(final Context context) {
        // Posts with cid and sid added. The response is parsed twice: once for "qinfo" and once
        // for "count".
        RestClient.builder()
                .url("https://api.learning.example/yixue/paper/getDayPaper")
                .addCid()
                .addSid(context)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(TextUtils.isEmpty(response)){
                            ToastUtil.snakeBarToast(context, "暂无试题");
                        }else{
                            // A missing "qinfo" key comes back as null. An empty array is treated
                            // the same way and shows the no-questions snackbar.
                            final JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                            if(qinfo!=null&&qinfo.size()>0){
                                int count = JSON.parseObject(response).getIntValue("count");
                                // The answer screen opens only from the dismiss listener, so the
                                // count message is shown for 3000 ms before the practice starts.
                                // Daily practice passes type 1.
                                ToastUtil.snakeBarToast(context, "本次练习涉及"+count+"个考点,试题生成中", 3000L, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        skipAnswer(1, JSONArray.toJSONString(qinfo));
                                    }
                                });
                            }else {
                                ToastUtil.snakeBarToast(context, "暂无试题");
                            }
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * Wraps the serialized question array under "args_json" and passes the type unchanged to
     * DoDoRouterProxyActivity.create. Callers here pass 1 or 3.
     */
    private static void skipAnswer(int type, String qinfo) {
        Bundle mBundle = new Bundle();
        mBundle.putString("args_json", qinfo);
        DoDoRouterProxyActivity.create(type, mBundle);
    }

    private static void setAIPaper(final Context context) {
        // Only the AI-paper request checks connectivity first. When offline it shows a short toast
        // and returns without sending anything.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        RestClient.builder()
                .url("https://api.learning.example/yixue/Paper/getAiPaperInfo")
                .addCid()
                .addSid(context)
                .success(new ISuccess() {

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(context, "暂无试题");
                        } else {
                            final JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                            if (qinfo != null && qinfo.size() > 0) {
                                int count = JSON.parseObject(response).getIntValue("count");
                                ToastUtil.snakeBarToast(context, "本次练习涉及" + count + "个考点,试题生成中", 3000L, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The AI paper opens with type 3, while daily practice and
                                        // past papers use 1.
                                        skipAnswer(3, JSONArray.toJSONString(qinfo));
                                    }
                                });

                            } else {
                                ToastUtil.snakeBarToast(context, "暂无试题");
                            }
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    public static void skipPast(final Context context, final int type,int pid) {
        // Past-paper requests send only the paper id, with no cid or sid. When questions exist the
        // answer screen opens at once, with no count snackbar.
        RestClient.builder()
                .url("https://api.learning.example/yixue/paper/getPaperQuestionInfo")
                .param("pid", pid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(context, "暂无试题");
                        } else {
                            final JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                            if (qinfo != null && qinfo.size() > 0) {
                                skipAnswer(1, JSONArray.toJSONString(qinfo));
                            } else {
                                ToastUtil.snakeBarToast(context, "暂无试题");
                            }
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * Numeric skip codes compared against MessageEntity.getSkip_type(). Codes 3 and 5 share one
     * route.
     */
    public static class SkipType {
        public static final int OPEN_APP = 0;
        public static final int OPEN_URL = 1;
        public static final int CLASS_DETAIL = 2;
        public static final int LIVE_CLASS_ROOM = 3;
        public static final int QUESTION = 4;
        public static final int COURSE_LIVE = 5;
        public static final int COURSE_DETAIL = 6;
    }
}
