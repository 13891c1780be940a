package com.torbetro.hpx.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.torbetro.hpx.bean.MyCourseGroupBean;
import com.torbetro.hpx.message.PushManager;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import im.signature.GenerateTestUserSig;

/**
 * The application: holds the state screens share and starts the libraries. The push and IM SDKs
 * start only once the user has agreed to the privacy terms ("isFirstPermission" false).
 */
public class MApplication extends Application {

    public static Context context;
    private static MApplication mInstance;
    private static Handler mHandler;

    // 屏幕宽高 px
    public static int width;
    public static int height;

    /**
     * Activities started and not yet stopped; nonzero while the app is in the foreground.
     */
    public static int count = 0;

    /**
     * The result code WeChat pay last reported; -1000 while none is waiting.
     */
    public static int wxCode = -1000;
    // 未读消息数
    public static int mMsgCount = 0;
    // 被挤下线的提示框
    public static Dialog mOutLoginDialog;
    // 进入主页的方式 0:启动页 1:登录 2:注册
    public static int mMainActivityType = 0;
    // 主页当前选中的 tab
    public static int mMainTabIndex = 0;
    public static String mMainActivityToken;
    public static String mMainActivityInv;
    public static boolean mIsRefreshPayStudyACtivity = false;
    // 未下载完的视频，以标题为键
    public static Map<String, Downloader> downloaderHashMap = new HashMap<>();
    public static boolean hasAction = false;
    public static String actionUrl;
    public static String actionImage;

    private static MyCourseGroupBean bean;

    private DWIjkMediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Utils.init(this);
        ARouter.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The SDKs wait for consent; SplashActivity and PermissionActivity start them after it.
        if (!SPUtil.getBoolean(this, "isFirstPermission", true)) {
            initSDK();
        }
    }

    /**
     * Starts the push and IM SDKs. Called once the user has agreed to the privacy terms.
     */
    public void initSDK() {
        PushManager.getManager().init(this);
        TUIKit.init(this, GenerateTestUserSig.SDKAPPID);
    }

    public static MApplication instance() {
        return mInstance;
    }

    public static MApplication getApp() {
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static MyCourseGroupBean getBean() {
        return bean;
    }

    public static void setBean(MyCourseGroupBean bean) {
        MApplication.bean = bean;
    }

    /**
     * 渠道名
     */
    public String getChannel() {
        return AppUtils.getChannelName(this);
    }

    /**
     * The one CC player the screens share; made on first use.
     */
    public DWIjkMediaPlayer getDWIjkPlayer() {
        if (player == null) {
            player = new DWIjkMediaPlayer();
        }
        return player;
    }

    public void releaseDWIjkMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
