/*
 * Dispatches push broadcasts by action. A registration id is passed to HzSDK. A received
 * notification is either handed straight to PushManager or saved as a notice, depending on whether
 * the app counts as foreground. An opened notification goes to HzSDK first and, only if HzSDK does
 * not claim it, to PushManager after a one-second delay. A general-message action opens
 * MyMessageActivity.
 */
package com.torbetro.hpx.message;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyMessageActivity;
import com.torbetro.hpx.bean.notice.NormalTxtNoticeBean;
import com.torbetro.hpx.bean.notice.NoticeManager;
import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.enums.HzSDKPushType;
import com.socks.library.KLog;

import solnovan.HD_hzModule;

public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // A missing extras Bundle is replaced with an empty one so the getString calls below
        // return null instead of failing on a null Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        v("onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            v("JPush用户注册成功");
            String jPushRegisterID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            KLog.e("------", "----JPush用户注册成功----" + jPushRegisterID);
            // The register id is paired with the JPush platform type so HzSDK knows which push
            // channel it came from.
            HzSDK.getInstance().configWithPushRegisterIdAndPlatform(jPushRegisterID, HzSDKPushType.JPush.getType());

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            v("接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            v("接受到推送下来的通知");

            HD_hzModule hd_hzModule = new HD_hzModule(context);
            HzSDKBean sdkBean = hd_hzModule.getSdkBean();
            receivingNotification(context, bundle, sdkBean, intent);

        } else if (
                JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())
                        || "com.huodonghezi.GeTui.MESSAGE_OPEN".equals(intent.getAction())
                        || "com.huodonghezi.LeanCloud.MESSAGE_OPEN".equals(intent.getAction())
                        ) {
            // JPush's opened action and the two custom open actions all take this same path.
            v("用户点击打开了通知");
            HD_hzModule hd_hzModule = new HD_hzModule(context);
            HzSDKBean sdkBean = hd_hzModule.getSdkBean();
            // dealWithNotifyMessage returns true when HzSDK handled the intent; openNotification
            // runs only on false.
            boolean isHzSDKMsg = HzSDK.getInstance().dealWithNotifyMessage(context, intent, sdkBean);
            KLog.e("---------", "--------是否是活动盒子------" + isHzSDKMsg);
            if (!isHzSDKMsg) {
                //不是盒子通知消息
                openNotification(context, bundle);
            }
        } else if (("JPUSH_GENERAL_MSG").equals(intent.getAction())) {
            v("JPUSH_GENERAL_MSG用户" + "点击打开了通知");
            Intent i = new Intent(context, MyMessageActivity.class);
            // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP
            // brings an existing MyMessageActivity to the top instead of stacking another one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else {
            v("Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * @description 接受通知
     */

    private void receivingNotification(Context context, Bundle bundle, HzSDKBean sdkBean, Intent intent) {
        // Title, alert text and extras are read by JPush keys, and each may be null.
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        v(" title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        v("message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        v("extras : " + extras);

        BrokerBaseRequest bBaseRequest = new BrokerBaseRequest();
        // A message request is sent for the current alias; its result is not used here.
        bBaseRequest.getMessage(PushManager.getManager().getCurrentAlias(), "", null);
        // A nonzero MApplication.count is taken to mean the app is in the foreground. Only then,
        // and only with non-empty extras, are notifications cleared and the push passed to
        // handleOps. Otherwise, for example with count 0, or in the foreground with empty extras,
        // the title and alert are saved as a text notice.
        if (MApplication.count != 0 && !TextUtils.isEmpty(extras)) {
            //程序在前台运行
            KLog.e("----", "---通知在前台---");
            JPushInterface.clearAllNotifications(context);
            PushManager.getManager().handleOps(context, extras, message, sdkBean, intent);
        } else {
            //通知在后台
            KLog.e("----", "---通知在后台---");
            NoticeManager noticeManager = new NoticeManager(context);
            NormalTxtNoticeBean normalTxtNoticeBean = new NormalTxtNoticeBean();
            normalTxtNoticeBean.setTitle(title);
            normalTxtNoticeBean.setContent(message);
            noticeManager.putNoticeBean(normalTxtNoticeBean);
        }

    }

    /**
     * @description 点击打开通知
     */
    private void openNotification(final Context context, final Bundle bundle) {
        // The Runnable reads extras from the captured Bundle after a 1000 ms delay, then passes
        // only context and extras to handleOps.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                PushManager.getManager().handleOps(context, extras, null, null, null);
            }
        }, 1000);

    }

    /**
     * The message is discarded, so v calls produce no output; only the KLog calls log.
     */
    public void v(String message) {
    }
}
