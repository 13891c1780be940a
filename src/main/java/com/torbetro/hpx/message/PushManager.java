/*
 * Routes a received push notification to a screen. handleOps parses the extra JSON. If no
 * activities are tracked it starts MainActivity and routes after a delay; otherwise it either
 * shows a dialog whose confirm button lets HzSDK or PushRoute handle the push, or routes at once
 * with gotoDetailNew. gotoDetailNew picks the screen from skip_type, while gotoDetail picks it
 * from op and may first fetch a page URL through BrokerBaseRequest. The singleton also holds the
 * current alias that CheckMessage uses to build its storage key.
 */
package com.torbetro.hpx.message;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.entity.MessageEntity;
import com.torbetro.hpx.test.WebActivity;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.utils.PushRoute;
import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.jimmy.common.util.ToastUtils;

import org.json.JSONObject;

public class PushManager {

    private static PushManager mManager;
    private String mCurrentAlias;
    /**
     * Defaults to the application context; init() replaces it.
     */
    private Context mContext = MApplication.getContext();
    private boolean mRegistComplete = false;

    private PushManager() {
        // Read once here, so a later change to "current_messsage" is not seen by this instance.
        mCurrentAlias = CacheUtils.getString("current_messsage");
    }

    public static PushManager getManager() {
        if (mManager == null) {
            synchronized (PushManager.class) {
                mManager = new PushManager();
            }
        }

        return mManager;
    }

    public void init(Context c) {
        mContext = c;
    }

    public String getCurrentAlias() {
        return mCurrentAlias;
    }

    //处理推送消息，选择弹框
    public void handleOps(final Context context, String extra, String msg, final HzSDKBean sdkBean, final Intent intent) {

        //将推送的附加信息转化为json
        JSONObject jsonObject;
        // Final reference that the delayed runnable and the dialog listener capture.
        final JSONObject temp;
        try {
            jsonObject = new JSONObject(extra);
            temp = jsonObject;
        } catch (Exception e) {
            return;
        }
        // An empty object carries no routing data, so nothing is shown.
        if (jsonObject.length() == 0) {
            return;
        }

        //接收推送消息时如果App处于后台则跳入APP（需要先用MainActivity启动APP后使用handler延时500ms跳入详情页）
        if (ActivityCollector.size() == 0) {
            Intent intent2 = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TOP
            // clears anything above an existing MainActivity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Whatever activity is on top after the delay is the one used to start the
                    // target screen.
                    Activity activity = ActivityUtils.getTopActivity();
                    gotoDetailNew(temp,activity);
                }
            }, 500);
            return;
        }

        //弹框，点击“去看看”跳到对应页面，取消则关闭弹框
        final Activity activity = ActivityUtils.getTopActivity();
        // A non-null msg gets a confirm dialog first; a null msg routes straight away.
        if (msg != null) {
            new DialogFactory.TipDialogBuilder(activity)
                    .message("消息通知")
                    .message2(msg)
                    .showCloseIcon(true)
                    .negativeButton("去看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The intent gets the JPush notification-opened action before HzSDK
                            // sees it.
                            intent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
            if (!HzSDK.getInstance().dealWithNotifyMessage(context, intent, sdkBean)) {
                //如果hzsdk没有处理，则返回false，再去处理自己推送过来的信息。
                MessageEntity entity = JSON.parseObject(temp.toString(), MessageEntity.class);
                PushRoute.jump(activity, entity);
            }
                        }
                    })
                    .positiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .create();
        } else {
            gotoDetailNew(jsonObject, activity);
        }
    }

    //根据op类型跳入对应页面
    private void gotoDetail(JSONObject object, final Activity activity) {
        int pageid = -1;
        int op = -1;

        // op is read before pageid, so a message with op but no pageid keeps op and leaves pageid
        // at -1; a missing op leaves both at -1, which falls through to BrokerPageDealUtil.
        try {
            op = object.getInt("op");
            pageid = object.getInt("pageid");
        } catch (Exception e) {

        }
        if (op == 0) {
            activity.startActivity(new Intent(activity, MessageListActivity.class));
        } else if (op == 100) {
            // On success the response's "url" field is opened in WebActivity; a response that is
            // not JSON or has no "url" gives the network-error toast.
            new BrokerBaseRequest().gotoDetail(pageid + "", "http://fw.service.example/ToUrl/getToUrl", new BrokerBaseRequest.OnRequestListener() {
                @Override
                public void onSucceed(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String url = object.getString("url");
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("hide_action_bar", false);
                        intent.putExtra("web_title", "消息详情");
                        intent.putExtra("web_url", url);
                        intent.putExtra("check_hijack", true);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(activity.getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(int errorcode) {
                    // Failures reported with a code show that raw code to the user.
                    Toast.makeText(activity.getApplicationContext(), "错误码：" + errorcode, Toast.LENGTH_SHORT).show();
                }

                @Override
                void onError() {
                    super.onError();
                    ToastUtil.snakeBarToast(activity.getApplicationContext(), "网络错误，请稍后再试");
                }
            });
        } else {
            new BrokerPageDealUtil(activity, op, "MainActivity");
        }
    }

    //处理消息推送，跳入对应页面
    private void gotoDetailNew(JSONObject object, final Activity activity) {
        // Any missing or mistyped key throws JSONException, which is swallowed, so no screen
        // opens.
        try {
            // skip_type 0 opens the message list, 1 the url page, 2 PayClassCCActivity, 3 live
            // playback and anything else BrokerPageDealUtil. Example:
            // {"skip_type":2,"custom_id":15} opens PayClassCCActivity with ssid "15".
            int op = object.getInt("skip_type");
            Intent intent = new Intent();
            switch (op) {
                case 0:
                    intent.setClass(activity, MessageListActivity.class);
                    activity.startActivity(intent);
                    break;
                case 1:
                    // getString throws when "url" is absent, so the empty-url toast covers only a
                    // present value that StringUtil.isNull rejects.
                    String url = object.getString("url");
                    if (!StringUtil.isNull(url)){
                        intent.setClass(activity, SendBookActivity.class);
                        intent.putExtra("url",url);
                        activity.startActivity(intent);
                    }else{
                        ToastUtils.showShortToast(activity,"url为空");
                    }
                    break;
                case 2:
                    String id = object.getInt("custom_id")+"";
                    intent.setClass(activity, PayClassCCActivity.class);
                    intent.putExtra("ssid",id);
                    activity.startActivity(intent);
                    break;
                case 3:
                    // room_id, live_name and live_id must all be present; live_id is read as an
                    // int and passed on as text.
                    PlayHelper.pushLivePlay(activity,object.getString("room_id"),object.getString("live_name"),object.getInt("live_id")+"");
                    break;
                default:
                    new BrokerPageDealUtil(activity, op, "MainActivity");
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void v(String log) {
    }

    public void clearHanlder() {

    }
}
