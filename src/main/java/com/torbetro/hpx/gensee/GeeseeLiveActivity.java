/*
 * Runs a live classroom screen: it optionally confirms playback on mobile data, builds the
 * data-bound layout, reads room details from the launching Intent and joins the room through the
 * Player. Player callbacks go to mHandler, runOnUiThread or MApplication.runOnUiThread before they
 * touch views. Video and document fragments sit in holder views that onVideoDocExchange swaps
 * between the large top area and a draggable small window, while chat and Q&A fragments share one
 * bottom container switched by tabs. A successful join starts a TimeCounter and records the watch
 * start time, which finish later uploads. Orientation changes resize the top area and re-place the
 * small window after the next layout, and onDestroy leaves and releases the player and clears both
 * handlers.
 */
package com.torbetro.hpx.gensee;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.LiveSignMaster;
import com.torbetro.hpx.databinding.ActivityGeeseeLiveBinding;
import com.torbetro.hpx.gensee.fragment.ChatFragment;
import com.torbetro.hpx.gensee.fragment.ContentFragment;
import com.torbetro.hpx.gensee.fragment.DocFragment;
import com.torbetro.hpx.gensee.fragment.QaFragment;
import com.torbetro.hpx.gensee.fragment.ViedoFragment;
import com.torbetro.hpx.gensee.fragment.VoteFragment;
import com.torbetro.hpx.gensee.module.ControllerStateInfo;
import com.torbetro.hpx.gensee.module.CourseInfo;
import com.torbetro.hpx.gensee.module.FunctionTabInfo;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.user_info_collect.collector.VideoPageCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.FreeMoveView;
import com.torbetro.hpx.view.GeeseeLiveRoomLoginControllerView;
import com.torbetro.hpx.view.TimeCounter;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.player.VideoRate;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKAppLinksBuilder;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import solnovan.CustomPlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import sobot.SobotModule;

/**
 * Acts both as the player's OnPlayListener and as the TimeCounter callback, so this same instance
 * is passed to Player.join and TimeCounter.setTimeCallBack and receives both streams of events.
 */
public class GeeseeLiveActivity extends BaseActivity implements OnPlayListener, TimeCounter.TimeCallBack {

    /**
     * Serves both as an Intent-style key name and as the saved-state key for the join password
     * written in onSaveInstanceState.
     */
    public static final String PARAMS_JOINPWD = "PARAMS_JOINPWD";
    public static final String PARAMS_NICKNAME = "PARAMS_NICKNAME";
    private static final String PARAMS_JOINSUCCESS = "PARAMS_JOINSUCCESS";
    private static final String PARAMS_VIDEO_FULLSCREEN = "PARAMS_VIDEO_FULLSCREEN";
    private static final String TAG = "GeeseeLiveActivity";
    /**
     * Static, so the hand-up toggle lives at class level instead of per activity instance;
     * roomHandupClick raises the hand while it is true, and both it and handDown invert it.
     */
    private static boolean isHandup = true;
    /**
     * Overwritten with the user id of each onUserJoin and onUserUpdate event; being public static,
     * it can be read without an instance and holds the last id reported.
     */
    public static long mId;
    public BroadcastReceiver mBroadcastManager;
    private ControllerStateInfo controllerStateInfo;
    private FunctionTabInfo functionTabInfo;
    private Player mPlayer;
    /**
     * Becomes true only on SUCCESSJOIN and false again in releasePlayer; back handling and
     * onSaveInstanceState use it to decide whether the user is inside the room.
     */
    private boolean bJoinSuccess = false;
    private ActivityGeeseeLiveBinding mBinding;
    private Intent serviceIntent;
    private String liveName;
    private TextView mTvHand;
    private String nickname;
    private String beanid;
    private String mType;
    private String password;
    private String roomid;
    private FragmentManager mFragmentManager;
    private CourseInfo courseInfo;
    private QaFragment mQaFragment;
    private ContentFragment mContentFragment;
    private VoteFragment mVoteFragment;
    private ViedoFragment mViedoFragment;
    private DocFragment mDocFragment;
    private ViewGroup mSmallViewGroup;
    private SystemUtil systemUtil;
    private TimeCounter timeCounter;
    private MyClassRoomNetMaster myClassRoomNetMaster;
    private User user;
    private LiveSignMaster mSignMaster;
    /**
     * Remembers the media type of the latest open invitation so onMicNotify and onMicClosed can
     * acknowledge that same type.
     */
    private int inviteMediaType;
    private MaterialDialog inviteOpenDialog;
    /**
     * The doc and video holder layouts are inflated once and kept here so onVideoDocExchange can
     * move the same view objects, with their fragments inside, between the large and small
     * containers.
     */
    private ViewGroup geesee_live_doc_frag_holder;
    private ViewGroup geesee_live_video_frag_holder;
    /**
     * Non-null while a roll-call countdown dialog is open; rollcallAck sets it back to null after
     * the player answers.
     */
    private MaterialDialog attendanceDialog;
    private Random mRandom;
    private LocalBroadcastManager localBroadcastManager;
    private int whereOpenMeTag;
    private VideoPageCollector videoPageCollector;
    private RelativeLayout rlHandHeart;
    /**
     * The what codes handled by sharedResultHandler: the first three come from the share callback
     * and the last three from LiveSignMaster results.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private final int MSG_TYPE_SIGN_NUM = 3;
    private final int MSG_TYPE_SIGN = 4;
    private final int MSG_TYPE_ISGN_ERROR = 5;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to that thread's looper, and its toasts and the sign dialog run there.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                    // msg.obj carries the callback URL taken when the share completed; it is
                    // reported together with the deepLink field, which only mHzSDKDeepLinkS
                    // writes.
                    String callbackurl = (String) msg.obj;
                    HzSDK.getInstance().requestShareCallBack(context, callbackurl, deepLink);
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                    break;
//签到人数
                case MSG_TYPE_SIGN_NUM:
                    // The sign count arrives boxed in msg.obj from getSignNum; only showing the
                    // dialog is wrapped in the try, so a failure while building it is logged
                    // instead of ending the handler.
                    int signNum = (int) msg.obj;
                    try {
                        showSignDialog(signNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
//签到
                case MSG_TYPE_SIGN:
                    int data = (int) msg.obj;
                    ToastUtil.showToast(GeeseeLiveActivity.this, "签到成功!", R.mipmap.dui, 1000);
                    break;
//签到错误信息
                case MSG_TYPE_ISGN_ERROR:
                    // The error text comes from the error branch of liveSign and is shown with the
                    // failure icon for one second.
                    String errMsg = (String) msg.obj;
                    ToastUtil.showToast(GeeseeLiveActivity.this, errMsg, R.mipmap.cuo, 1000);
                    break;
            }
        }
    };
    /**
     * Passed to ShareHelper.showShare; each outcome only posts a message, so the user feedback
     * happens on sharedResultHandler's looper.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            // The callback URL is read at completion time and travels to the handler as msg.obj.
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
    private String deepLink;
    /**
     * Receives the HANDlER codes posted by the player callbacks and by onRollcall, and also runs
     * the controller auto-hide runnable; onDestroy removes everything still queued here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Join finished: the counter starts so onTime can fire at 600 seconds,
                // bJoinSuccess makes back ask for confirmation, and isUserLogin stops refresh from
                // joining again.
                case HANDlER.SUCCESSJOIN:
                    timeCounter.startCount();
                    bJoinSuccess = true;
                    controllerStateInfo.isUserLogin.set(true);
                    markPlayingState();
                    // The first exchange after joining finds isVedioDocExchanged false, so the
                    // document moves into the large area and the video into the small window.
                    changeToDocAndroidFullScreen();
                    // Only entries launched with which_enter "1" record the viewing on the server
                    // and fetch the sign-in count that leads to showSignDialog.
                    if (which_enter.equals("1")) {
                        myClassRoomNetMaster.addLiveSeenRecord(User.getInstance(GeeseeLiveActivity.this).getId(), beanid, nickname, new CacheManager.ResultObserver() {
                            @Override
                            public void result(List data) {
                            }
                        });
                        if (mSignMaster == null) {
                            mSignMaster = new LiveSignMaster(GeeseeLiveActivity.this);
                        }
                        // The count is handed to sharedResultHandler as MSG_TYPE_SIGN_NUM, which
                        // opens the sign dialog with it.
                        mSignMaster.getSignNum(beanid, new CacheManager.SingleBeanResultObserver<Integer>() {

                            @Override
                            public void result(Integer data) {
                                Message message = sharedResultHandler.obtainMessage(MSG_TYPE_SIGN_NUM);
                                message.obj = data;
                                sharedResultHandler.sendMessage(message);
                            }
                        });
                    }
                    //观看直播 时间 收集
                    videoPageCollector.recordEnterTime();
                    break;
                case HANDlER.SUCCESSLEAVE:
                    // Reason 2 in onLeave posts this, so a kicked user also gets the kick tip that
                    // finishes the activity.
                    showKickTip();
                    break;
                case HANDlER.USERINCREASE:
                    break;
                case HANDlER.RECONNECTING:
                    snakeBarToast("正在重连...");
                    break;
                case HANDlER.CACHING:
                    snakeBarToast("正在缓冲...");
                    break;
                case HANDlER.CACHING_END:
                    break;
                case HANDlER.USERDECREASE:
                    break;
                case HANDlER.USERUPDATE:
                    break;
                case HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE:
                    // msg.obj is the text built in onJoin or onErr, never null there, and the
                    // login controller view shows it in its failure state.
                    mBinding.geeseeLoginControllerView.notifyStateChanged(
                            GeeseeLiveRoomLoginControllerView.State.FAILURE, (String) msg.obj);
                    break;
                case HANDlER.NOTIFY_LOGIN_STATE_OF_RUNNING:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Each channel comes from nextInt(255), so values range from 0 to 254; for example draws 10,
     * 200 and 254 give rgb(10, 200, 254).
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }

    @Override
    public void onTime(int passedSeconds) {
        if (passedSeconds == 600) {
            mCurrentPageTouchActivity();
        } else if (passedSeconds > 600) {
            timeCounter.endCount();
        }
    }

    /**
     * Loads the class chosen on the home page asynchronously and compares its tid and cid, trimmed
     * and parsed as integers, with 2 and with 30 or 31; a non-numeric value throws
     * NumberFormatException inside the callback. It is also called when onLeave reports reason 4.
     */
    private void mCurrentPageTouchActivity() {
        new ProfessionChooseHandlerOnHomePage(this).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean data) {
                if (data != null) {
                    if (Integer.parseInt(data.getClassBean().tid.trim()) == 2) {
                        if (Integer.parseInt(data.getClassBean().cid.trim()) == 30) {
                        } else if (Integer.parseInt(data.getClassBean().cid.trim()) == 31) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a deep link from the live name with a fixed callback scheme and two custom parameters
     * and keeps it in deepLink, which the share-success branch later reports; the parameter
     * liveName hides the field of the same name.
     */
    private void mHzSDKDeepLinkS(String liveName, String callbackurl) {
        HzSDKAppLinksBuilder appLinksBuilder = new HzSDKAppLinksBuilder();
        deepLink = appLinksBuilder
                .build(context)
                //自定义scheme（数据回传的scheme）
                .configScheme("hzsdk://")
                //自定义数据
                .addCustomeParams("channle", "qq")
                .addCustomeParams("page", "homePage")
                .buildUrl(liveName);
        Log.e("deepLink===>", deepLink);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initCourseInfo soon calls markPlayingState with NOT_START, which clears this flag again
        // on the UI thread; it is added back only when the state becomes PLAYING.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        timeCounter = new TimeCounter();
        timeCounter.setTimeCallBack(this);
        myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        mFragmentManager = getSupportFragmentManager();
        systemUtil = new SystemUtil(this);
        // A shared singleton; the time recorded on join and read in finish is kept there, not in
        // this activity.
        videoPageCollector = VideoPageCollector.getInstance();

        // Until continue is tapped, mBinding, mPlayer and the info objects stay null; cancelling
        // finishes the activity without them ever being created.
        if (NetWorkStatusUtil.isMobile(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed only while the activity is not already finishing,
                    // and finish is called either way.
                    if (GeeseeLiveActivity.this != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    finish();
                }
            }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (GeeseeLiveActivity.this != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    // Order matters here: the player must exist before the fragments receive it,
                    // the binding before every init call that writes to it, initCourseInfo before
                    // initIntent which sets the course title, and initIntent before initFragment
                    // because ContentFragment reads the nickname it stores.
                    mPlayer = new Player();
                    mBinding = DataBindingUtil.setContentView(GeeseeLiveActivity.this, R.layout.activity_geesee_live);
                    mBinding.setEventHandler(GeeseeLiveActivity.this);
                    startLogService();
                    initCourseInfo();
                    initFunctionTabInfo();
                    initControllerStateInfo();
                    initIntent();
                    initWidget();
                    initFragment();
                    localBroadcastManager = LocalBroadcastManager.getInstance(GeeseeLiveActivity.this);
                    mRandom = new Random();
                    // The hand-up label is looked up after the layout is set and starts empty
                    // until a countdown writes to it.
                    mTvHand = (TextView) GeeseeLiveActivity.this.findViewById(R.id.tv_handup);
                    mTvHand.setText("");
                    rlHandHeart = (RelativeLayout) findViewById(R.id.rl_hand_heart);

                }
            }).setMessage("您当前处于非Wi-Fi环境，播放课程将会消耗手机流量，确定继续播放吗？").create();
            if (GeeseeLiveActivity.this != null && !isFinishing()) {
                dialog.show();
            }
        } else {
            // Same sequence as the continue branch, run at once when the network is not mobile.
            mPlayer = new Player();
            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_geesee_live);
            mBinding.setEventHandler(this);
            startLogService();
            initCourseInfo();
            initFunctionTabInfo();
            initControllerStateInfo();
            initIntent();
            initWidget();
            initFragment();
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            mRandom = new Random();
            mTvHand = (TextView) findViewById(R.id.tv_handup);
            mTvHand.setText("");
            rlHandHeart = (RelativeLayout) findViewById(R.id.rl_hand_heart);
        }
    }

    /**
     * Delegates to onVideoDocExchange with the exchange button as the view; the view argument
     * itself is not read there.
     */
    private void changeToDocAndroidFullScreen() {
        onVideoDocExchange(mBinding.tvOnvideodocexchange);
    }

    @Override
    protected int getStatusBarTintResource() {
        return R.color.status_bar_color;
    }

    private void initControllerStateInfo() {
        controllerStateInfo = new ControllerStateInfo();
        // The binding observes this object, so later isUserLogin, isVideoPlayed, isMicOpened and
        // orientation updates reach the layout without further calls.
        mBinding.setControllerStateInfo(controllerStateInfo);
    }

    /**
     * Sets up the clarity spinner and the small window, applies the portrait sizing, then
     * registers layout listeners that run once after the first layout to place the small window.
     */
    private void initWidget() {
        initClarityView();
        mBinding.rlDocPlayViewHolderRoot.setMyClickListener(new FreeMoveView.MyClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the small window toggles its close button between visible and
                // invisible.
                mBinding.ivDocViewHolderClose.setVisibility(mBinding.ivDocViewHolderClose.isShown() ? View.INVISIBLE : View.VISIBLE);
            }
        });
        videoNormalScreen();
      refreshSmallWindowMoveLimitRect();


        // After the first layout, the small window is pinned to the right edge just below the top
        // area; for a 1080 px wide top area, 648 px tall, and a 360 px window, leftMargin is 720
        // and topMargin 648.
        mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth() - mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                lpFeedback.topMargin = mBinding.partTop.getMeasuredHeight();
                lpFeedback.setMargins(lpFeedback.leftMargin, lpFeedback.topMargin, 0, 0);
                KLog.e("----", "--初始化--" + lpFeedback.leftMargin + "----" + lpFeedback.topMargin);
                // Clearing ALIGN_PARENT_RIGHT lets the margins alone place the view, so
                // FreeMoveView can move it by changing them.
                lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                // The listener removes itself, so this placement happens only once; later moves
                // come from drags, onConfigurationChanged and videoNormalScreen.
                mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Any countdown still pending is cancelled first. While isHandup is true the hand is raised
     * and a countdown shows "(60)" down to "(0)", one step per second, and lowers the hand by
     * itself; otherwise the click lowers it at once.
     */
    public void roomHandupClick(View view) {
        if (handRun != null) {
            mTvHand.removeCallbacks(handRun);
        }
        if (isHandup) {
            mPlayer.handUp(true, null);
            // Inverts the flag, from true to false here, so the next click goes to the handDown
            // branch.
            isHandup = isHandup ? false : true;
            handRun = new Runnable() {
                private int time = 60;

                @Override
                public void run() {
                    mTvHand.setText("(" + time + ")");
                    time--;
                    // time is decremented after being shown, so after "(0)" it becomes -1 and the
                    // hand goes down, which makes 61 labels over about 60 seconds.
                    if (time < 0) {
                        handDown();
                    } else {
                        mTvHand.postDelayed(this, 1000);
                    }
                }
            };
            // post runs the first tick immediately, so "(60)" shows without a one-second delay.
            mTvHand.post(handRun);
        } else {
            handDown();
        }
    }

    /**
     * Clears the label, tells the player the hand is down and inverts the flag back; both the
     * manual click and the end of the countdown come here.
     */
    private void handDown() {
        mTvHand.setText("");
        mPlayer.handUp(false, null);
        isHandup = !isHandup;
    }

    /**
     * Kept in a field so the next click can remove a countdown that is still posted on mTvHand.
     */
    private Runnable handRun = null;

    /**
     * 分享课程
     */
    public void shareLiveClass(View view) {
        // The share text embeds the live name read from the Intent; results come back through
        // oneKeyShareCallBack and sharedResultHandler.
        KLog.e("----", "----" + liveName);
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        shareInfo.setLinkurl("http://h5.example/Live/liveList");
        shareInfo.setShareinfo("我正在听示例学堂" + "《" + liveName + "》" + "的公开课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【示例学堂】" + "我正在" + "《" + liveName + "》" + "学习");
        ShareHelper.showShare(this, shareInfo, oneKeyShareCallBack, "4");

    }

    //goBack
    public void backClick(View view) {
        // Same rules as onBackPressed: landscape first returns to portrait, an active joined live
        // asks for confirmation, and anything else leaves normally.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (bJoinSuccess && !isLiveFinish) {
            dialogLeave();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After the next layout of llRoot, passes its measured width and height to the small window so
     * FreeMoveView knows the area it may be dragged in.
     */
    private void refreshSmallWindowMoveLimitRect() {
        mBinding.llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "refreshSmallWindowMoveLimitRect: qqqq= " + mBinding.llRoot.getMeasuredWidth() + "mmm =" + mBinding.llRoot.getMeasuredHeight());
                mBinding.rlDocPlayViewHolderRoot.notityParentWH(new int[]{mBinding.llRoot.getMeasuredWidth(), mBinding.llRoot.getMeasuredHeight()});
                //只执行一次，随后移除监听
                mBinding.llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Moves the small window up by its own height; a 270 px tall window at topMargin 648 ends at
     * 378. moveDownSmallWindow undoes this.
     */
    public void moveUpSmallWindow() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        layoutParams.topMargin -= mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight();
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(layoutParams);
    }

    public void moveDownSmallWindow() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        layoutParams.topMargin += mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight();
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(layoutParams);
    }

    /**
     * Position 0 of the spinner is the normal rate and position 1 the low rate, matching the order
     * the two strings are added.
     */
    private void initClarityView() {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.video_rate_nor));
        list.add(getString(R.string.video_rate_low));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_layout, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.clarity.setAdapter(adapter);
        mBinding.clarity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0,
                                       final View view, final int arg2, final long arg3) {
                // Rate switches are skipped while no player exists, as in the period before the
                // mobile-data dialog is answered.
                if (null != mPlayer) {
                    switch (arg2) {
                        case 0:
                            mPlayer.switchRate(VideoRate.RATE_NORMAL, null);
                            break;
                        case 1:
                            mPlayer.switchRate(VideoRate.RATE_LOW, null);
                            break;
                        default:
                            break;
                    }

                }
                // The selected item's view is restyled white and centred every time a selection is
                // made.
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Toggles the floating title bar; showing it also schedules the five-second auto-hide through
     * setPlayControllerVisible.
     */
    public void onVideoRootClick(View view) {
        setPlayControllerVisible(!mBinding.rlFloatTitleFuncs.isShown());
    }

    private void initFragment() {
        // All fragments go into one transaction. Doc comes first so its holder exists before the
        // video step, and the vote fragment is added hidden. The bottom pair is added, both are
        // hidden, and processChatFragment then shows the chat fragment, so chat starts visible to
        // match selectedTab 0.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        processDocFragment(ft);
        processVideoFragment(ft);
        processVoteFragment(ft);
        processChatFragment(ft);
        processQaFragment(ft);
        hideFragment(ft);
        processChatFragment(ft);
        ft.commit();
    }

    /**
     * Hides both bottom fragments without committing; callers show one of them in the same
     * transaction and commit it.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mContentFragment != null) {
            ft.hide(mContentFragment);
        }
        if (mQaFragment != null) {
            ft.hide(mQaFragment);
        }
    }

    public void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * On first use the holder layout is inflated into the large video container and the fragment
     * is added to fl_video_frag_holder, an id inside that holder, so the holder must be attached
     * before the transaction commits. Later calls only show the existing fragment.
     */
    private void processVideoFragment(FragmentTransaction ft) {
        if (mViedoFragment == null) {
            mViedoFragment = new ViedoFragment(mPlayer);
            geesee_live_video_frag_holder = (ViewGroup) ViewUtil.inflate(this, R.layout.geesee_live_video_frag_holder);
            mBinding.flVideoViewHolder.removeAllViews();
            mBinding.flVideoViewHolder.addView(geesee_live_video_frag_holder);
            ft.add(R.id.fl_video_frag_holder, mViedoFragment);
        } else {
            ft.show(mViedoFragment);
        }
        if (mViedoFragment != null) {
            mViedoFragment.setVideoViewVisible(true);
        }
    }

    /**
     * Same pattern as the video step, but the doc holder first goes into the small window
     * container; the video view is hidden only if the video fragment already exists.
     */
    private void processDocFragment(FragmentTransaction ft) {
        if (mDocFragment == null) {
            mDocFragment = new DocFragment(mPlayer);
            geesee_live_doc_frag_holder = (ViewGroup) ViewUtil.inflate(this, R.layout.geesee_live_doc_frag_holder);
            mBinding.flDocPlayViewHolder.removeAllViews();
            mBinding.flDocPlayViewHolder.addView(geesee_live_doc_frag_holder);
            ft.add(R.id.fl_doc_frag_holder, mDocFragment);
        } else {
            ft.show(mDocFragment);
        }
        if (mViedoFragment != null) {
            mViedoFragment.setVideoViewVisible(false);
        }
    }

    /**
     * The Q&A fragment shares fl_bottom_function_frag_handler with the chat fragment; which one
     * shows depends on hideFragment and the tab handlers.
     */
    private void processQaFragment(FragmentTransaction ft) {
        if (mQaFragment == null) {
            mQaFragment = new QaFragment(mPlayer);
            mQaFragment.setOnAvatorListenter(new ChatFragment.OnAvatorListenter() {
                @Override
                public void avatorIsShow(boolean is) {
                    // Both outcomes of the avatar callback set rlHandHeart to GONE.
                    if (is) {
                        rlHandHeart.setVisibility(View.GONE);
                    } else {
                        rlHandHeart.setVisibility(View.GONE);
                    }
                }
            });
            ft.add(R.id.fl_bottom_function_frag_handler, mQaFragment);
        } else {
            ft.show(mQaFragment);
        }
    }

    /**
     * ContentFragment receives this activity, the shared player and the nickname, so the nickname
     * must already be set by initIntent.
     */
    private void processChatFragment(FragmentTransaction ft) {
        if (mContentFragment == null) {
            mContentFragment = new ContentFragment();
            mContentFragment.setPlay(this, mPlayer, nickname);
            mContentFragment.setOnAvatorListenter(new ChatFragment.OnAvatorListenter() {
                @Override
                public void avatorIsShow(boolean is) {
                    if (is) {
                        rlHandHeart.setVisibility(View.GONE);
                    } else {
                        rlHandHeart.setVisibility(View.GONE);
                    }
                }
            });
            ft.add(R.id.fl_bottom_function_frag_handler, mContentFragment);
        } else {
            ft.show(mContentFragment);
        }
    }

    /**
     * Created and added hidden exactly once; there is no show branch here, so showing it is left
     * to other code.
     */
    private void processVoteFragment(FragmentTransaction ft) {
        if (mVoteFragment == null) {
            mVoteFragment = new VoteFragment(mPlayer);
            mVoteFragment.setOnShowVoteListener(new VoteFragment.OnShowVoteListener() {
                @Override
                public void isShowVote(boolean is) {
                    if (is) {
                        rlHandHeart.setVisibility(View.GONE);
                    } else {
                        rlHandHeart.setVisibility(View.GONE);
                    }
                }
            });
            ft.add(R.id.rl_vote_fragment, mVoteFragment);
            ft.hide(mVoteFragment);
        }
    }

    /**
     * Nickname and password are saved only after a successful join. onRestoreInstanceState reads
     * them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(PARAMS_JOINSUCCESS, bJoinSuccess);
        // The orientation flag is stored so onRestoreInstanceState can apply the full-screen
        // layout again after the activity is recreated.
        outState.putBoolean(PARAMS_VIDEO_FULLSCREEN, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (bJoinSuccess) {
            outState.putString(PARAMS_NICKNAME, this.nickname);
            outState.putString(PARAMS_JOINPWD, this.password);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This local variable hides the field; the field stays unchanged and is set again only by
        // the next SUCCESSJOIN.
        boolean bJoinSuccess = savedInstanceState.getBoolean(PARAMS_JOINSUCCESS);
        boolean bVideoFullScreen = savedInstanceState.getBoolean(PARAMS_VIDEO_FULLSCREEN);
        if (bVideoFullScreen) {
            videoFullScreen();
        }
        if (bJoinSuccess) {
            this.nickname = savedInstanceState.getString(PARAMS_NICKNAME);
            this.password = savedInstanceState.getString(PARAMS_JOINPWD);
            // The join itself is started by initIntent, which runs from initView.
        }
    }

    private void initFunctionTabInfo() {
        functionTabInfo = new FunctionTabInfo();
        // Tab index 0 is chat and 1 is Q&A, the same values onFunctionTabChanged writes.
        functionTabInfo.selectedTab.set(0);
        mBinding.setFunctionTabInfo(functionTabInfo);
    }

    private void initCourseInfo() {
        courseInfo = new CourseInfo();
        // A fixed default title that initIntent replaces with the live name from the Intent.
        courseInfo.courseTitle.set("示例学堂公开课");
        courseInfo.mState.set(CourseInfo.State.NOT_START);
        courseInfo.isPlaying.set(false);
        courseInfo.isVedioDocExchanged.set(false);
        // Starts in NOT_START, so the play title shows as not started until onPublish reports a
        // state.
        markPlayingState();
        mBinding.setCourseInfo(courseInfo);
    }

    /**
     * Reads every room parameter from the Intent extras, with whereOpenMeTag defaulting to -1 when
     * absent, and ends by starting the join.
     */
    private void initIntent() {
        this.liveName = getIntent().getStringExtra("livename");
        courseInfo.courseTitle.set(this.liveName);
        this.nickname = getIntent().getStringExtra("nickname");
        this.password = getIntent().getStringExtra("password");
        this.roomid = getIntent().getStringExtra("roomid");
        this.beanid = getIntent().getStringExtra("beanid");
        this.mType = getIntent().getStringExtra("type");
        this.which_enter = getIntent().getStringExtra("which_enter");
        this.whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        loginToLiveRoom(this.nickname, this.password, roomid);
    }

    /**
     * Fills an InitParam with a fixed domain, the room number, an empty login account and the same
     * password for login and join, using the TRAINING service type; the login view shows the
     * logging-in state and the outcome arrives in onJoin or onErr.
     */
    private void loginToLiveRoom(String nickname, String password, String roomId) {
        Log.i(TAG, "loginToLiveRoom: nickname = " + nickname);
        InitParam initParam = new InitParam();
        initParam.setDomain("live.example");
        initParam.setNumber(roomId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd(password);

        initParam.setNickName(nickname);
        initParam.setJoinPwd(password);
        initParam.setServiceType(ServiceType.TRAINING);
        mBinding.geeseeLoginControllerView.notifyStateChanged(
                GeeseeLiveRoomLoginControllerView.State.LOGING);
        mPlayer.join(this, initParam, this);
    }

    /**
     * The intent is kept so stopLogService can stop the same service in onDestroy.
     */
    private void startLogService() {
        serviceIntent = new Intent(this, LogCatService.class);
        startService(serviceIntent);
    }

    private void stopLogService() {
        if (null != serviceIntent) {
            stopService(serviceIntent);
        }
    }

    /**
     * The tip's only button dismisses it and finishes the activity.
     */
    protected void showKickTip() {
        new DialogFactory.TipDialogBuilder(this)
                .message("你已经被踢出")
                .positiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }

                })
                .create(false);
    }

    /**
     * Wrapped in runOnUiThread so onLeave can call it from a player callback; confirming the tip
     * finishes the activity.
     */
    private void showErrorMsg(final String sMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogFactory.TipDialogBuilder(context)
                        .message(sMsg)
                        .positiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }

                        })
                        .create(false);
            }
        });
    }

    /**
     * Null messages are dropped; others are shown as a snackbar on the UI thread.
     */
    private void toastMsg(final String msg) {
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    snakeBarToast(msg);
                }
            });
        }
    }

    /**
     * Confirming finishes the activity, cancelling only closes the dialog; backClick,
     * onBackPressed and onLeftExitClick all reach it.
     */
    public void dialogLeave() {
        new DialogFactory.TipDialogBuilder(this)
                .message("亲，直播暂未结束")
                .message2("确定退出吗？？？")
                .positiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .build().create();
    }

    private String which_enter;

    /**
     * mIsLogin returns true when the user is not logged in, after offering the login screen, and
     * then nothing else happens; a missing live name is passed as an empty string.
     */
    public void mStartSobotChat() {
        if (mIsLogin()) {
            return;
        }
        user = User.getInstance();
        if (sobotModule == null) {
            sobotModule = new SobotModule(this);
        }
        sobotModule.startConfigureMethod(user, this.liveName == null ? "" : this.liveName
                , "", "", "");
    }

    /**
     * Returns true when no user is logged in and shows a dialog whose positive button opens
     * LoginActivity; returns false when a user is logged in.
     */
    private boolean mIsLogin() {

        if (!User.hasLogin(this)) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("登录后可与老师进行咨询")
                    .positiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(GeeseeLiveActivity.this, LoginActivity.class));
                        }
                    })
                    .negativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build().create();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void finish() {//在activity的finish中上报观看记录
        super.finish();
        if (videoPageCollector.getEnterStartTime() != 0) {
            Intent intent = new Intent(GeeseeLiveActivity.this, UploadInfoService.class);
            intent.setAction("1");
            if (!TextUtils.isEmpty(mType) && mType.equals("2")) {
                intent.putExtra("video_type", 5);
            } else {
                intent.putExtra("video_type", whereOpenMeTag);
            }
            intent.putExtra("video_id", beanid);//直播id
            // The collector's network field is reset to null before the upload service starts.
            videoPageCollector.setNet_work(null);
            startService(intent);
        }
    }
    /**
     * Set when onLeave reports reason 4; once true, back leaves without the confirmation dialog.
     */
    private boolean isLiveFinish = false;

    @Override
    public void onBackPressed() {
        // From landscape the first back press only returns to portrait; the next one applies the
        // leave rules.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (bJoinSuccess && !isLiveFinish) {
            dialogLeave();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // If the mobile-data dialog was cancelled, mPlayer was never created and releasePlayer
        // does nothing.
        stopLogService();
        releasePlayer();
        if (timeCounter != null) {
            timeCounter.endCount();
            timeCounter.onDestroy();
        }
        // Removing queued messages drops pending join, caching and failure updates, roll-call
        // ticks and the controller auto-hide, so none of them runs after destroy.
        if (sharedResultHandler != null) {
            sharedResultHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The player is left and released whenever it exists. The course then returns to
     * NOT_START and the title is refreshed.
     */
    private void releasePlayer() {
        // The whole release path is skipped when no player was created.
        if (mPlayer != null) {
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
            courseInfo.mState.set(CourseInfo.State.NOT_START);
            courseInfo.isPlaying.set(false);
            markPlayingState();
        }
    }

    /**
     * Runs on the UI thread through MApplication and maps the course state to its play title:
     * NOT_START clears the keep-screen-on flag, PLAYING adds it, and PAUSE leaves it as it is.
     */
    private void markPlayingState() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CourseInfo.State state = courseInfo.mState.get();
                if (state == CourseInfo.State.NOT_START) {
                    courseInfo.playTitle.set("未开始");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else if (state == CourseInfo.State.PAUSE) {
                    courseInfo.playTitle.set("已暂停");
                } else if (state == CourseInfo.State.PLAYING) {
                    courseInfo.playTitle.set("直播中");
                    // The flag is cleared and then added, so PLAYING always ends with it set.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @Override
    public void onJoin(int result) {
        String msg = null;
        switch (result) {
            case 6:
                msg = "加入成功";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                break;
            case 7:
                msg = "正在加入";
                break;
            case 8:
                msg = "连接失败";
                break;
            case 10:
                msg = "连接服务器失败";
                break;
            case 11:
                msg = "直播未开始请稍后";
                break;
            case 12:
                msg = "人数已满";
                break;
            default:
                msg = "加入返回错误" + result;
                break;
        }

        if (result == 6 || result == 7) {
            toastMsg(msg);
        } else {
            Message message = mHandler.obtainMessage();
            message.what = HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE;
            if (msg == null) {
                msg = "";
            }
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onUserJoin(UserInfo info) {
        // The UserInfo goes to mHandler as msg.obj, and its id is saved in mId.
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE, info));
        mId = info.getUserId();
        KLog.e("----","--onUserJoin--"+info.toString());
    }

    @Override
    public void onUserLeave(UserInfo info) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE, info));
    }

    @Override
    public void onUserUpdate(UserInfo info) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, info));
        mId = info.getUserId();
        KLog.e("----","--onUserUpdate--"+info.toString());
    }

    @Override
    public void onReconnecting() {
        GenseeLog.d(TAG, "onReconnecting");
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    /**
     * Reasons 1 to 5 each map to a text shown in a tip that finishes the activity when confirmed;
     * any other reason shows nothing. Reason 2 also posts SUCCESSLEAVE, and reason 4 marks the
     * live as finished and runs the class-choice lookup.
     */
    @Override
    public void onLeave(int reason) {
        String msg = null;
        switch (reason) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                isLiveFinish = true;
                mCurrentPageTouchActivity();
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
        }

        if (msg != null) {
            showErrorMsg(msg);
        }
    }

    @Override
    public void onCaching(boolean isCaching) {
        GenseeLog.d(TAG, "onCaching isCaching = " + isCaching);
        mHandler.sendEmptyMessage(isCaching ? HANDlER.CACHING : HANDlER.CACHING_END);

        toastMsg(isCaching ? "正在缓冲" : "缓冲完成");
    }

    @Override
    public void onDocSwitch(int docType, String docName) {

    }

    @Override
    public void onVideoBegin() {
        GenseeLog.d(TAG, "onVideoBegin");
        // The binding reads isVideoPlayed, so the layout updates as soon as video starts or stops.
        controllerStateInfo.isVideoPlayed.set(true);
    }

    @Override
    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        controllerStateInfo.isVideoPlayed.set(false);
        hideFragment(mFragmentManager.beginTransaction(), mViedoFragment);
    }

    @Override
    public void onVideoSize(int width, int height, boolean isSizeChanged) {
        Log.i(TAG, "onVideoSize: width = " + width + ",height =" + height);
    }

    @Override
    public void onAudioLevel(int level) {


    }

    @Override
    public void onErr(int errCode) {
        String msg = null;
        switch (errCode) {

            case -100:
                msg = "域名domain不正确";
                break;
            case -107:
                msg = "暂无直播";
                break;
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;
            case 0:
                msg = "编号不存在";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 6:
                msg = "直播已结束";
                break;
            case -101:
                msg = "请求超时，稍后重试";
                break;

            case -108:
                // 第三方认证失败
                msg = "第三方认证失败";
                break;
            default:
                msg = "错误：errCode = " + errCode;
                break;
        }

        if (msg != null) {
            toastMsg(msg);
        }

        Message message = mHandler.obtainMessage();
        message.what = HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE;
        if (msg == null) {
            msg = "";
        }
        message.obj = msg;
        mHandler.sendMessage(message);

    }

    // 横竖屏切换后调整画面尺寸并重新定位小窗
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The new sizes are not measured yet at this point, so all the work waits for the next
        // layout of llRoot and then removes its own listener.
        final ViewTreeObserver viewTreeObserver1 = mBinding.llRoot.getViewTreeObserver();

        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            Log.i(TAG, "onConfigurationChanged: width = " + mBinding.partTop.getMeasuredWidth());
                                                            Log.i(TAG, "onConfigurationChanged: height = " + mBinding.partTop.getMeasuredHeight());
                                                            // Landscape goes full screen and places the small
                                                            // window at the bottom right, 20 dp above the bottom
                                                            // of the top area; portrait restores the normal size
                                                            // and puts the window right under the top area.
                                                            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                                rlHandHeart.setVisibility(View.GONE);
                                                                videoFullScreen();
                                                                if (mBinding != null && controllerStateInfo != null) {
                                                                    controllerStateInfo.now_screen_orientation.set(ControllerStateInfo.SCREEN_HORIZONTAL.get());
                                                                    controllerStateInfo.isVertical.set(false);

                                                                }
                                                                mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                    @Override
                                                                    public void onGlobalLayout() {
                                                                        RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                                                                        lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth() - mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                                                                        // For a 1920x1080 top area, a 480x270 window and 20
                                                                        // dp at density 3 (60 px), leftMargin is 1440 and
                                                                        // topMargin is 1080 - 270 - 60 = 750.
                                                                        lpFeedback.topMargin =mBinding.partTop.getMeasuredHeight()-mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight()-DensityUtil.dp2px(GeeseeLiveActivity.this,20);
                                                                        KLog.e("----","--ORIENTATION_LANDSCAPE--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
                                                                        lpFeedback.setMargins(lpFeedback.leftMargin, lpFeedback.topMargin, 0, 0);
                                                                        lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                                                        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                                                                        mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                    }
                                                                });
                                                            } else {
                                                                if (sharedResultHandler != null) {
                                                                    rlHandHeart.setVisibility(View.GONE);
                                                                }
                                                                videoNormalScreen();
                                                                if (mBinding != null && controllerStateInfo != null) {
                                                                    controllerStateInfo.now_screen_orientation.set(ControllerStateInfo.SCREEN_VERTICAL.get());
                                                                    controllerStateInfo.isVertical.set(true);
                                                                }
                                                                mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                    @Override
                                                                    public void onGlobalLayout() {
                                                                        RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                                                                        lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth() - mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                                                                        // In portrait, topMargin equals the top area's
                                                                        // height, so the window sits right under the video,
                                                                        // as in initWidget.
                                                                        lpFeedback.topMargin = mBinding.partTop.getMeasuredHeight();
                                                                        lpFeedback.setMargins(lpFeedback.leftMargin, lpFeedback.topMargin, 0, 0);
                                                                        KLog.e("----","--ORIENTATION--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
                                                                        lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                                                        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                                                                        mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                    }
                                                                });

                                                            }
                                                            // The drag limits are refreshed with llRoot's new
                                                            // size after each orientation change.
                                                            mBinding.rlDocPlayViewHolderRoot.notityParentWH(new int[]{mBinding.llRoot.getMeasuredWidth(), mBinding.llRoot.getMeasuredHeight()});
                                                            //只执行一次，随后移除监听
                                                            mBinding.llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                        }
                                                    }
        );
    }

    /**
     * Hides the bottom part and stretches the top area to the screen size reported by systemUtil,
     * showing rlNoUseView.
     */
    private void videoFullScreen() {
        mBinding.partBottom.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = mBinding.partTop.getLayoutParams();
        params.width = systemUtil.screenSize()[0];
        params.height = systemUtil.screenSize()[1];
        mBinding.partTop.setLayoutParams(params);
        mBinding.rlNoUseView.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the top area the screen width and 0.6 of that as its height, for example 1080 by 648,
     * then sets the small window's topMargin to the same 648 so it starts just below the video.
     */
    private void videoNormalScreen() {
        mBinding.partBottom.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mBinding.partTop.getLayoutParams();
        params.width = systemUtil.screenSize()[0];
        params.height = (int) (params.width * 0.6);
        mBinding.partTop.setLayoutParams(params);
        mBinding.rlNoUseView.setVisibility(View.GONE);

        //重置小窗位置
        RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        lpFeedback.topMargin = (int) (params.width*0.6);
        lpFeedback.setMargins(lpFeedback.leftMargin, lpFeedback.topMargin, lpFeedback.rightMargin, lpFeedback.bottomMargin);
        KLog.e("----","--初始化--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
    }

    @Override
    public void onPublish(boolean isPlaying) {
        toastMsg(isPlaying ? "直播（上课）中" : "直播暂停（下课）");
        courseInfo.isPlaying.set(isPlaying);
        courseInfo.mState.set(isPlaying ? CourseInfo.State.PLAYING
                : CourseInfo.State.PAUSE);
        markPlayingState();
    }

    @Override
    public void onPageSize(int pos, int w, int h) {

    }

    @Override
    public void onVideoDataNotify() {
    }

    @Override
    public void onSubject(String subject) {
        GenseeLog.d(TAG, "onSubject subject = " + subject);
    }

    @Override
    public void onRosterTotal(int total) {
        GenseeLog.d(TAG, "onRosterTotal total = " + total);
    }

    @Override
    public void onPublicMsg(long userId, String msg) {

        GenseeLog.d(TAG, "onPublicMsg userId = " + userId + " msg = " + msg);
    }

    @Override
    public void onLiveText(String language, String text) {
        toastMsg("文字直播\n语言：" + language + "\n内容：" + text);
    }

    /**
     * The what codes of mHandler; they reuse numbers also used by sharedResultHandler, which is
     * safe only because each set goes to its own handler.
     */
    interface HANDlER {
        public int USERINCREASE = 1;
        public int USERDECREASE = 2;
        public int USERUPDATE = 3;
        public int SUCCESSJOIN = 4;
        public int SUCCESSLEAVE = 5;
        public int CACHING = 6;
        public int CACHING_END = 7;
        public int RECONNECTING = 8;
        public int NOTIFY_LOGIN_STATE_OF_FAILURE = 9;
        public int NOTIFY_LOGIN_STATE_OF_RUNNING = 10;
    }

    @Override
    public void onRollcall(final int timeOut) {
        mHandler.post(new Runnable() {
            private int itimeOut;

            @Override
            public void run() {
                if (GeeseeLiveActivity.this.attendanceDialog == null) {
                    itimeOut = timeOut;
                    GeeseeLiveActivity.this.attendanceDialog = ShowDialog.createMaterialDialog(GeeseeLiveActivity.this, "签到提示", null, "签到", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            rollcallAck(true);
                        }
                    }, null);
                }
                // The dialog cannot be cancelled, so it closes only through rollcallAck.
                GeeseeLiveActivity.this.attendanceDialog.setCancelable(false);
                GeeseeLiveActivity.this.attendanceDialog.setContent("点名倒计时剩余秒数：" + itimeOut);
                itimeOut--;
                if (itimeOut < 0) {
                    rollcallAck(false);
                } else {
                    GeeseeLiveActivity.this.mHandler.postDelayed(this, 1000L);
                }
            }

            // Removes the pending tick, sends the answer to the player and, when the player
            // replies, dismisses and clears the dialog so the next roll call builds a new one. The
            // toast reads signed-in on success with acceptance, not-signed on success without it,
            // and failed otherwise.
            private void rollcallAck(final boolean isAccept) {
                GeeseeLiveActivity.this.mHandler.removeCallbacks(this);
                GeeseeLiveActivity.this.mPlayer.rollCallAck(isAccept, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean success, int code, String message) {
                        GeeseeLiveActivity.this.attendanceDialog.dismiss();
                        GeeseeLiveActivity.this.attendanceDialog = null;
                        toastMsg(success ? isAccept ? "本次签到成功" : "您本次未签到" : "操作失败");
                    }
                });
            }

        });

    }

    @Override
    public void onLottery(int type, String content) {
    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    @Override
    public void onInvite(final int type, final boolean isOpen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postInvite(type, isOpen);
            }
        });
    }

    /**
     * An open invite stores its type (1 audio, 2 video, anything else audio and video) and asks
     * the user; a closing invite dismisses any open prompt and turns the microphone off.
     */
    private void postInvite(final int type, final boolean isOpen) {
        if (isOpen) {
            inviteMediaType = type;
            String media = "";
            if (type == 1) {
                media = "音频";
            } else if (type == 2) {
                media = "视频";
            } else {
                media = "音视频";
            }
            inviteOpenDialog = ShowDialog.createMaterialDialog(this, "提示", "老师邀请你打开" + media, "接受", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    accept(true);
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                    accept(false);
                }
            });
        } else {
            if (inviteOpenDialog != null && inviteOpenDialog.isShowing()) {
                inviteOpenDialog.dismiss();
            }
            accept(false);
        }
    }

    /**
     * Only asks the player to open or close the microphone; the invitation itself is acknowledged
     * later from onMicNotify.
     */
    private void accept(boolean isAccept) {
        mPlayer.openMic(this, isAccept, null);
    }

    @Override
    public void onMicNotify(final int notify) {
        GenseeLog.d(TAG, "onMicNotify notify = " + notify);

        switch (notify) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controllerStateInfo.isMicOpened.set(true);
                    }
                });
                mPlayer.inviteAck(inviteMediaType, true, null);
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controllerStateInfo.isMicOpened.set(false);
                    }
                });
                mPlayer.inviteAck(inviteMediaType, false, null);
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastMsg("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                mPlayer.openMic(this, false, null);
                mPlayer.inviteAck(inviteMediaType, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraNotify(int state) {
    }

    @Override
    public void onScreenStatus(boolean isScreenOn) {
    }

    @Override
    public void onModuleFocus(int module) {
    }

    @Override
    public void onIdcList(List<PingEntity> list) {
    }

    @Override
    public void onThirdVote(String vote) {
    }

    @Override
    public void onRewordEnable(boolean enableCash, boolean enableVoucher) {
    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {
    }

    @Override
    public void onGotoPay(PayInfo payInfo) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {
    }

    public void onFunctionTabChanged(View view) {
        // Each tab sets selectedTab, hides both bottom fragments and shows the chosen one in a
        // single committed transaction.
        switch (view.getId()) {
            case R.id.ll_tab_chat:
                functionTabInfo.selectedTab.set(0);
                FragmentTransaction ftChat = mFragmentManager.beginTransaction();
                hideFragment(ftChat);
                processChatFragment(ftChat);
                ftChat.commit();
                break;
            case R.id.ll_tab_ask_answer:
                functionTabInfo.selectedTab.set(1);
                FragmentTransaction ftqa = mFragmentManager.beginTransaction();
                hideFragment(ftqa);
                processQaFragment(ftqa);
                ftqa.commit();
                break;
        }
    }

    public void onLeftExitClick(View view) {
        // Unlike back handling, in portrait this always asks for confirmation, whether or not the
        // join has succeeded.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            dialogLeave();
        }
    }

    private PopWindowLoader popWindowLoader;

    public void onRightOptionsClick(final View view) {
        // The popup is built once and reused; its re-join item calls refresh with the anchor view
        // and then closes the popup.
        if (popWindowLoader == null) {
            popWindowLoader = new PopWindowLoader(this, R.layout.layout_pop_geesee_options);
            popWindowLoader.init(this, ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT, android.R.color.transparent);
            popWindowLoader.bindClickListenerForView(R.id.ll_re_join_room, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(view);
                    popWindowLoader.dismiss();
                }
            });

        }
        popWindowLoader.showAsDropDown(view);
    }

    public void onVideoDocExchange(View view) {
        // When not exchanged, the doc holder moves into the large container and the video holder
        // into the small window; otherwise the reverse. Both containers are emptied first, since a
        // view can have only one parent.
        if (!courseInfo.isVedioDocExchanged.get()) {
            mBinding.flVideoViewHolder.removeAllViews();
            mBinding.flDocPlayViewHolder.removeAllViews();

            mBinding.flVideoViewHolder.addView(geesee_live_doc_frag_holder);
            mBinding.flDocPlayViewHolder.addView(geesee_live_video_frag_holder);

            mViedoFragment.setOnTop(true);
            mDocFragment.setOnTop(false);
            // mSmallViewGroup records which holder is in the small window, and ContentFragment
            // shows a matching icon.
            mSmallViewGroup = geesee_live_video_frag_holder;
            mContentFragment.showSmallIcon(R.mipmap.icon_live_video);
        } else {
            mBinding.flVideoViewHolder.removeAllViews();
            mBinding.flDocPlayViewHolder.removeAllViews();

            mBinding.flVideoViewHolder.addView(geesee_live_video_frag_holder);
            mBinding.flDocPlayViewHolder.addView(geesee_live_doc_frag_holder);

            mSmallViewGroup = geesee_live_doc_frag_holder;
            mDocFragment.setOnTop(true);
            mViedoFragment.setOnTop(false);
            mContentFragment.showSmallIcon(R.mipmap.icon_live_ppt);
        }
        // The flag is flipped after the swap, so it is true whenever the document is in the large
        // area.
        courseInfo.isVedioDocExchanged.set(courseInfo.isVedioDocExchanged.get() ? false : true);
        mBinding.rlDocPlayViewHolderRoot.setVisibility(View.VISIBLE);
        mBinding.flVideoViewHolder.refreshDrawableState();
        mBinding.flDocPlayViewHolder.refreshDrawableState();
    }

    /**
     * Portrait or sensor portrait switches to sensor landscape; any other requested value, such as
     * landscape or unspecified, switches to sensor portrait.
     */
    public void onFullScreen(View view) {
        int orientation = getRequestedOrientation();
        orientation = orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        setRequestedOrientation(orientation);
    }

    /**
     * Empties and hides the small window but leaves mSmallViewGroup set, so onSmallDocHolderShow
     * can bring the same content back.
     */
    public void onSmallDocHolderClosed(View view) {
        mBinding.flDocPlayViewHolder.removeAllViews();
        mBinding.rlDocPlayViewHolderRoot.setVisibility(View.GONE);
        mContentFragment.showIcon();
    }

    /**
     * The flag is inverted first so that the exchange, which flips it again, rebuilds the same
     * layout; with doc large (flag true) it becomes false, then the exchange puts doc large again
     * and sets it back to true.
     */
    public void onSmallDocHolderShow() {
        if (mSmallViewGroup != null) {
            courseInfo.isVedioDocExchanged.set(!courseInfo.isVedioDocExchanged.get());
            onVideoDocExchange(null);
        }
    }

    public void onOpenOrCloseAudioVoice(View view) {
        if (null != mPlayer) {
            // The current flag value is passed to audioSet and then inverted, so successive taps
            // alternate between true and false.
            boolean isAudioVoiceOpened = controllerStateInfo.isAudioVoiceOpened.get();
            if (isAudioVoiceOpened) {
                mPlayer.audioSet(true);
            } else {
                mPlayer.audioSet(false);
            }

            controllerStateInfo.isAudioVoiceOpened.set(!controllerStateInfo.isAudioVoiceOpened.get());
        }
    }

    /**
     * Closes the microphone, declines the stored invite type and marks the mic closed; the last
     * step runs even when no player exists.
     */
    public void onMicClosed(View view) {
        if (null != mPlayer) {
            mPlayer.openMic(this, false, null);
            mPlayer.inviteAck(inviteMediaType, false, null);
        }
        controllerStateInfo.isMicOpened.set(false);
    }


    /**
     * Hiding also closes an open options popup; showing restarts the five-second auto-hide.
     */
    private void setPlayControllerVisible(boolean isVisible) {
        if (!isVisible && popWindowLoader != null && popWindowLoader.isShowing()) {
            popWindowLoader.dismiss();
        }
        mBinding.rlFloatTitleFuncs.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            hidePlayHander();
        }
    }

    /**
     * The pending hide is removed before posting again, so repeated taps restart the five seconds
     * instead of stacking several hides.
     */
    private void hidePlayHander() {
        mHandler.removeCallbacks(playHideRunnable);
        mHandler.postDelayed(playHideRunnable, 5000);
    }

    private Runnable playHideRunnable = new Runnable() {
        @Override
        public void run() {
            setPlayControllerVisible(false);
        }
    };

    /**
     * Rejoins with the stored nickname, password and room id only while isUserLogin is false, that
     * is before a join has succeeded.
     */
    public void refresh(View view) {
        if (!controllerStateInfo.isUserLogin.get()) {
            loginToLiveRoom(nickname, password, roomid);
        }
    }


    /*在线直播签到对话框*/
    private void showSignDialog(final int signNum) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_Dialog);
        View view1 = getLayoutInflater().inflate(R.layout.pop_live_sign_layout, null);
        builder.setView(view1, 0, 0, 0, 0);

        final FrameLayout frameLayout = (FrameLayout) view1.findViewById(R.id.fLSign);
        final RelativeLayout rlMiddle = (RelativeLayout) view1.findViewById(R.id.rlMidlle);
        final TextView tvDayNum = (TextView) view1.findViewById(R.id.tvDayNum);
        final TextView tvContent = (TextView) view1.findViewById(R.id.tvContentDay);

        if (signNum == 0) {
            frameLayout.setBackground(getResources().getDrawable(R.mipmap.icon_tanchuang));
            rlMiddle.setVisibility(View.GONE);
            tvContent.setText("亲，快来签到和老师进行互动吧!");
        } else {
            frameLayout.setBackground(getResources().getDrawable(R.mipmap.icon_signin));
            rlMiddle.setVisibility(View.VISIBLE);
            tvDayNum.setText(signNum + "");
            tvContent.setText("亲，您已同步直播学习" + signNum + "天，快来签到和老师进行互动吧!");
        }
        final ImageView imgSign = (ImageView) view1.findViewById(R.id.imgSign);
        final androidx.appcompat.app.AlertDialog dialog = builder.show();
        // Not cancelable, so the dialog closes only through the timer after the sign tap.
        dialog.setCancelable(false);
        imgSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signNum == 0) {
                    frameLayout.setBackground(getResources().getDrawable(R.mipmap.icon_signin));
                    rlMiddle.setVisibility(View.VISIBLE);
                }
                tvDayNum.setText((signNum + 1) + "");
                tvContent.setText("亲，您已同步直播学习" + (signNum + 1) + "天，快来签到和老师进行互动吧!");
                imgSign.setClickable(false);
                // Runs for 1000 ms with 100 ms ticks that do nothing; only onFinish acts,
                // dismissing the dialog if it is still showing, with any exception from dismiss
                // logged.
                CountDownTimer timer = new CountDownTimer(1000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                timer.start();
                if (mSignMaster == null) {
                    mSignMaster = new LiveSignMaster(GeeseeLiveActivity.this);
                }
                MobclickAgent.onEvent(GeeseeLiveActivity.this, "BTSJ_MYCOU_C_06");
                mSignMaster.liveSign(beanid, new CacheManager.SingleBeanResultObserver<Integer>() {

                    @Override
                    public void result(Integer data) {
                        Message message = sharedResultHandler.obtainMessage(MSG_TYPE_SIGN);
                        message.obj = data;
                        sharedResultHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        Message message = sharedResultHandler.obtainMessage(MSG_TYPE_ISGN_ERROR);
                        message.obj = errMsg;
                        sharedResultHandler.sendMessage(message);
                    }
                });
            }
        });

    }

    /**
     * Shows the success layout in a non-cancelable dialog and dismisses it after one second with
     * the same timer pattern as the sign dialog.
     */
    private void showSignSucessDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_sign_sucess, null);
        builder1.setView(view, 0, 0, 0, 0);
        final androidx.appcompat.app.AlertDialog dialog = builder1.show();
        dialog.setCancelable(false);
        CountDownTimer timer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timer.start();
    }

}
