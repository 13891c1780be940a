/*
 * Keeps two repeating jobs on a Handler while the service lives: an app login through
 * AsynAfterLoginMaster every five minutes and a PPTSaveUtils.updata() call every second.
 * onStartCommand queues the first message of each, and each handled message schedules its own next
 * run. The cycle therefore needs no further start commands and runs until onDestroy clears the
 * handler.
 */
package com.torbetro.hpx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.socks.library.KLog;

/**
 * description：登录检查，如失败，自动登录
 */
public class LoginCheckService extends Service {
    private Context mContext;
    private Handler mHandler;
    private static final int MSG_TYPE_LOGIN = 0x01;
    private static final int MSG_TYPE_DOWNLOAD_PPT = 0x02;

    /**
     * Built in onCreate and reused for every login run.
     */
    private AsynAfterLoginMaster mAsynAfterLoginMaster;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_TYPE_LOGIN:
                        //检查登录，定时登录
                        KLog.i("------", "------检查登陆---");

                        // Rebuilt only if null, because onCreate already creates it.
                        if (mAsynAfterLoginMaster == null) {
                            mAsynAfterLoginMaster = new AsynAfterLoginMaster(mContext);
                        }
                        mAsynAfterLoginMaster.startAppLogin();
                        // These null checks stop rescheduling once onDestroy has cleared mHandler.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_TYPE_LOGIN, 5 * 60 * 1000);
                        }
                        break;
                    case MSG_TYPE_DOWNLOAD_PPT:
                        PPTSaveUtils.updata();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_TYPE_DOWNLOAD_PPT, 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mAsynAfterLoginMaster = new AsynAfterLoginMaster(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each message re-posts itself, so a start command only queues a message that is not
        // already pending, keeping a single login and PPT cycle.
        if (mHandler != null) {
            if (!mHandler.hasMessages(MSG_TYPE_LOGIN)) {
                // The first login runs five minutes after the start, not at once.
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_LOGIN, 5 * 60 * 1000);
            }
            if (!mHandler.hasMessages(MSG_TYPE_DOWNLOAD_PPT)) {
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_DOWNLOAD_PPT, 1000);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message and callback, which ends both cycles.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
