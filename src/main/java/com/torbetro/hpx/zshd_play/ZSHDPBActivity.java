/*
 * Plays a recorded lesson either from a local file or online, after the VOD SDK's site object
 * turns a number into a playable id. The screen has a seek bar, play/pause, a speed choice,
 * rotation and a swap between the video and document views. Player and site callbacks only pack
 * their arguments into messages for mHandler, which makes every view update and keeps the playback
 * bookkeeping fields. Start-up runs initView, then an optional mobile-data confirmation, then
 * initPlayView, then a login check that either plays at once or offers a trial timed by
 * recordTryWatchTimeHandler. The last position is loaded through PlaySeekUtil before the first
 * play and saved back in onDestroy.
 */
package com.torbetro.hpx.zshd_play;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.share.VideoShareHelper;
import com.torbetro.hpx.user_info_collect.collector.VideoPageCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.zshd_play.download.PlaySeekBean;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.vod.VodSite;
import com.socks.library.KLog;

import java.util.List;

public class ZSHDPBActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        VODPlayer.OnVodPlayListener {

    private VideoPageCollector videoPageCollector; // 视频播放用户行为统计
    private boolean isLocalPlay; // 是否本地播放
    private int whereOpenMeTag; // 打开本页面的来源标记
    /**
     * Bundle key under which onInit passes the total duration, in milliseconds, to the
     * MSG_PLAY_INFO case.
     */
    private static final String DURATION = "DURATION";
    /**
     * Message codes for mHandler; each player or site callback below maps to one of them, and the
     * handler's switch reacts to each.
     */
    private static final int MSG_ERROR_PLAY_INIT = 1;
    private static final int MSG_ERROR_PLAY = 2;
    private static final int MSG_PLAY_INFO = 3;
    private static final int MSG_PLAY_SEEK = 4;
    private static final int MSG_PLAY_INIT = 5;
    private static final int MSG_PLAY_FINISHED = 6;
    private static final int MSG_ON_PAUSE = 7;
    private static final int MSG_ON_RESUME = 8;
    private static final int MSG_PLAY_DETAIL_INFO = 9;
    private static final int MSG_PPT_CHANGE_POSITION = 10;
    private static final int MSG_PLAY_CACHE = 11;
    private static final int MSG_PLAY_POSITION = 12;
    private static final int MSG_PLAY_ONAUDIOLEVEL = 13;
    private static final int MSG_PLAY_PROGRESS_CHANGE = 14;
    /**
     * Request code for the login started from the first login prompt; the trial-over prompt uses
     * the literal 109 instead, and onActivityResult branches on both.
     */
    private static final int RESULT_LOGIN_INIT = 1;
    private ImageView mImgBack;
    private LinearLayout mLLTop;
    private LinearLayout mLLRight;
    private LinearLayout mLLMiddle;
    private LinearLayout mLLBottom;
    private ImageView mImgPlay;
    private TextView mTVChange;
    private ImageView mImgExtend;
    private SeekBar mSeekBar;
    private TextView mTvPlayTime;
    private TextView mTvTotleTime;
    private TextView mTvTip;
    private TextView mTvTitle;
    private VODPlayer mVODPlayer;
    /**
     * Whether the top, right and bottom control bars are shown; it is static, so one value is
     * shared by every instance of this screen in the process and survives closing and reopening
     * it.
     */
    private static boolean isShow = true;
    private RelativeLayout mRLVideo;
    private VodSite mVodSite;
    /**
     * Index last chosen in the speed dialog, used as its preselected item.
     */
    private int speedItem = 0;
    /**
     * Last reported play position in milliseconds; horizontal drags compute a new position
     * starting from it.
     */
    private int mVideoCurrient;
    private int mVideoTotal;
    private WindowManager wm;
    /**
     * Sum of horizontal scroll deltas since the last finger-down; MyGesture.onDown resets it.
     */
    private float scrollTotalDistance;
    private GestureDetector detector;
    private FragmentManager mFragmentManager;

    private RelativeLayout mRLSmall;
    private TextView mTvChangePPT;
    private FrameLayout flVideoViewHolder;
    private FrameLayout flDocPlayViewHolder;
    /**
     * Both fragments receive mVODPlayer in their constructors and are created once; later
     * transactions only show them.
     */
    private PBVideoFragment mViedoFragment;
    private PBDocFragment mDocFragment;
    /**
     * Inflated holders that contain the fragment containers; onVideoDocExchange moves them between
     * the two frames.
     */
    private ViewGroup geesee_live_video_frag_holder;
    private ViewGroup geesee_live_doc_frag_holder;
    private ImageView mImgClose;
    /**
     * Only ever set to false, so after the first completed play in this screen the enter time is
     * not recorded again and the saved position is not reloaded.
     */
    private boolean isPlayFirst = true;
    /**
     * Chooses which arrangement onVideoDocExchange applies next and flips on each call; static
     * like isShow, so it carries over between instances.
     */
    private static boolean isVideo = false;
    /**
     * 0 while playing and 1 while paused, set from the player's pause and resume callbacks and
     * read by the play button to pick pause or resume.
     */
    private int VIEDOPAUSEPALY = 0;
    /**
     * Total duration in milliseconds; onDestroy treats progress at or beyond it as finished and
     * stores zero, and while it is still 0 any progress counts as finished.
     */
    private int mTotleseek = 0;
    /**
     * True from the start of a seek-bar drag until the player confirms a seek, so position updates
     * do not move the thumb under the finger.
     */
    private boolean isTouch = false;
    private boolean isPlayFinish = false;
    private int mPlaySeek = 0;
    /**
     * Saved resume position in milliseconds: 0 means not loaded yet, a positive value is applied
     * once in MSG_PLAY_INFO, and -1 marks it used so MSG_PLAY_INIT does not load it again.
     */
    private int mLastSeek = 0;
    /**
     * Key under which onDestroy saves the position: the play_id extra for local files, or the id
     * returned by the site for online play.
     */
    private String mVodId;
    /**
     * Compared with continuedTryWatchedTime, which holds the play position in whole seconds, so
     * the trial ends once playback passes 120 seconds.
     */
    private final long limitTryWatchTimeMillis = 120;
    /**
     * Built by testTime only when the user picks the trial; each run checks the trial limit.
     */
    private Runnable recordContinuedWatchedTimeTask;
    /**
     * Message codes for recordTryWatchTimeHandler: reset clears the counter, start posts the check
     * task, and pause only removes pending work.
     */
    private final int MSG_TYPE_RESET = 0;
    private final int MSG_TYPE_START_COUNT = 1;
    private final int MSG_TYPE_POUSE_COUNT = 2;
    /**
     * Non-null while the trial-over prompt exists, which keeps the check task from building a
     * second one.
     */
    private AlertDialog tryWatchFinishdialog;
    /**
     * True once the player reports init or the site returns an id, false after an error; MyGesture
     * ignores drags and flings while it is false.
     */
    private boolean isVideoSucess = false;
    /**
     * Number from the site's detail callback, sent as video_id when the screen finishes; it stays
     * null for local play.
     */
    private String number;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread
     * building the activity; the SDK callbacks below only post here, which keeps view changes on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ERROR_PLAY_INIT:
                    isVideoSucess = false;
                    // Error codes arrive boxed as Integer in msg.obj and PLayErrInfoUtil maps them
                    // to text for the tip.
                    int ecode = (int) msg.obj;
                    mTvTip.setText(PLayErrInfoUtil.playonInitInfo(ecode));
                    break;
                case MSG_ERROR_PLAY:
                    isVideoSucess = false;
                    int errorCode = (int) msg.obj;
                    mLLMiddle.setVisibility(View.VISIBLE);
                    mTvTip.setText(PLayErrInfoUtil.playonErrInfo(errorCode));
                    break;
                case MSG_PLAY_INFO:
                    KLog.e("----", "--------初始化-------" + mLastSeek);
                    // Enter time is recorded only for the first play; restarts after completion
                    // skip it.
                    if (isPlayFirst) {
                        videoPageCollector.recordEnterTime();
                    }
                    isVideoSucess = true;
                    // Resume from the saved position once; setting -1 afterwards keeps restarts
                    // from jumping back to it and keeps MSG_PLAY_INIT from reloading it.
                    if (mLastSeek > 0) {
                        KLog.e("------", "---跳轉到last---" + mLastSeek);
                        mLLMiddle.setVisibility(View.VISIBLE);
                        mTvTip.setText("正在缓冲中...");
                        mVODPlayer.seekTo(mLastSeek);
                        mLastSeek = -1;
                    }
                    if (mPlaySeek != 0) {
                        KLog.e("------", "---跳轉到play--" + mPlaySeek);
                        mLLMiddle.setVisibility(View.VISIBLE);
                        mTvTip.setText("正在缓冲中...");
                        mVODPlayer.seekTo(mPlaySeek);
                    }
                    mImgPlay.setImageResource(R.mipmap.zanting);
                    Bundle data = msg.getData();
                    // Duration is in milliseconds; the seek bar works in milliseconds and only the
                    // label is converted to seconds, so 5400000 ms sets max 5400000 and shows
                    // 01:30:00.
                    int duration = data.getInt(DURATION);
                    mVideoTotal = duration;
                    mTotleseek = mVideoTotal;
                    mSeekBar.setMax(duration);
                    duration = duration / 1000;
                    mTvTotleTime.setText(getTime(duration));
                    break;
                case MSG_PLAY_SEEK:
                    // A finished seek ends any drag state, so MSG_PLAY_POSITION updates the bar
                    // again.
                    isTouch = false;
                    int seek = (int) msg.obj;
                    mVideoCurrient = seek;
                    mSeekBar.setProgress(seek);
                    seek = seek / 1000;
                    mTvPlayTime.setText(getTime(seek));
                    // Seconds of position feed the trial counter; message 1 is
                    // MSG_TYPE_START_COUNT, which posts the trial check again.
                    if (recordTryWatchTimeHandler != null) {
                        continuedTryWatchedTime = seek;
                        recordTryWatchTimeHandler.sendEmptyMessage(1);
                    }
                    break;
                case MSG_PLAY_INIT:
                    isVideoSucess = true;
                    // The site's VOD id stands in for a file path: the saved position is looked up
                    // under it unless one is already held, and it is handed to the player like a
                    // path.
                    String id = (String) msg.obj;
                    if (!TextUtils.isEmpty(id)) {
                        mTvTip.setText("正在加载视频...");
                        if (mLastSeek == 0) {
                            mLastSeek = PlaySeekUtil.getPlaySeek(id);
                        }
                        KLog.e("---", "----上一次的播放地方--" + mLastSeek + "----" + id);
                        zshdPlay02(id);
                    }
                    break;
                case MSG_PLAY_FINISHED:
                    // On stop the screen restarts from the beginning: trial counting pauses, the
                    // bar and time reset, and playIdOrLocalPath runs again, which for online play
                    // repeats the share check and the site lookup.
                    mSeekBar.setProgress(mSeekBar.getMax());
                    isPlayFinish = true;
                    isPlayFirst = false;
                    if (recordTryWatchTimeHandler != null) {
                        recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_POUSE_COUNT);
                    }
                    isPlayFirst = false;
                    mPlaySeek = 0;
                    KLog.e("----", "---重新播放----" + mPlaySeek);
                    isTouch = false;
                    isPlayFinish = false;
                    mSeekBar.setProgress(0);
                    mTvPlayTime.setText("00:00:00");
                    mTvTip.setText("正在加载视频...");
                    mLLMiddle.setVisibility(View.VISIBLE);
                    playIdOrLocalPath();
                    break;
                case MSG_ON_PAUSE:
                    VIEDOPAUSEPALY = 1;
                    mImgPlay.setImageResource(R.mipmap.bofang);
                    break;
                case MSG_ON_RESUME:
                    VIEDOPAUSEPALY = 0;
                    mImgPlay.setImageResource(R.mipmap.zanting);
                    // Resume also pauses the trial check; the next position update starts it
                    // again.
                    if (recordTryWatchTimeHandler != null) {
                        recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_POUSE_COUNT);
                    }
                    break;
                case MSG_PLAY_DETAIL_INFO:
                    VodObject obj = (VodObject) msg.obj;
                    break;
                case MSG_PPT_CHANGE_POSITION:
                    break;
                case MSG_PLAY_CACHE:
                    boolean isCache = (boolean) msg.obj;
                    // While buffering the tip is shown; either way the trial check stops until the
                    // next position update restarts it.
                    if (isCache) {
                        mLLMiddle.setVisibility(View.VISIBLE);
                        mTvTip.setText("正在缓冲中...");
                    } else {
                        mLLMiddle.setVisibility(View.GONE);
                    }
                    if (recordTryWatchTimeHandler != null) {
                        recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_POUSE_COUNT);
                    }
                    break;
                case MSG_PLAY_POSITION:
                    // 拖动进度条时不更新播放位置
                    if (isTouch) {
                        return;
                    }
                    isTouch = false;
                    // Position in milliseconds from onPosition; for example 125000 moves the bar
                    // to 125000 and shows 00:02:05.
                    int position = (int) msg.obj;
                    mVideoCurrient = position;
                    mSeekBar.setProgress(position);
                    position = position / 1000;
                    mTvPlayTime.setText(getTime(position));
                    if (recordTryWatchTimeHandler != null) {
                        continuedTryWatchedTime = position;
                        recordTryWatchTimeHandler.sendEmptyMessage(1);
                    }
                    break;
                case MSG_PLAY_ONAUDIOLEVEL:
                    // Audio level reports mean media is flowing, so the loading tip is hidden.
                    mLLMiddle.setVisibility(View.GONE);
                    break;
                case MSG_PLAY_PROGRESS_CHANGE:
                    // There is no break here, so execution falls into default, which only leaves
                    // the switch.
                    mLLMiddle.setVisibility(View.VISIBLE);
                    mTvTip.setText("正在加载视频...");
                default:
                    break;
            }
        }
    };
    /**
     * Seconds of play position last reported, compared with limitTryWatchTimeMillis by the trial
     * check; reset to 0 after a login.
     */
    private int continuedTryWatchedTime = 0;


    @Override
    protected int getStatusBarTintResource() {
        return R.color.transparent;
    }

    @Override
    protected boolean getIsShowBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_zshdpb);
        // The screen stays on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFragmentManager = getSupportFragmentManager();

        videoPageCollector = VideoPageCollector.getInstance();
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getIntent().getStringExtra("play_title"));
        // Local files skip the mobile-data prompt. Online play on a mobile connection waits for
        // the user's answer, and Cancel finishes the screen without creating the player.
        isLocalPlay = getIntent().getBooleanExtra("isLocalPlay", false);
        if (isLocalPlay) {
            initPlayView();
        } else {
            if (NetWorkStatusUtil.isMobile(this)) {
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ZSHDPBActivity.this != null && !ZSHDPBActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ZSHDPBActivity.this != null && !ZSHDPBActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                initPlayView();
                            }
                        }).setMessage("当前为移动网络，是否继续观看？").create();
                if (this != null && !this.isFinishing()) {
                    dialog.show();
                }
            } else {
                initPlayView();
            }
        }
        // The window manager gives the display width for drag seeking, and the detector is fed by
        // the touch listener set in initPlayView, which reads it only when a touch arrives.
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        detector = new GestureDetector(this, new MyGesture());
    }

    /**
     * Both fragments are added in one transaction. processVideoFragment marks the video view
     * visible and processDocFragment then marks it hidden, so with this order it ends hidden.
     */
    private void initFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        processVideoFragment(ft);
        processDocFragment(ft);
        ft.commit();
    }

    /**
     * Each holder is inflated and attached to the screen before the transaction commits, so the
     * container id inside it can be found; the video holder goes into flDocPlayViewHolder.
     */
    private void processVideoFragment(FragmentTransaction ft) {
        if (mViedoFragment == null) {
            mViedoFragment = new PBVideoFragment(mVODPlayer);
            geesee_live_video_frag_holder = (ViewGroup) ViewUtil
                    .inflate(this, R.layout.geesee_live_video_frag_holder);
            flDocPlayViewHolder.removeAllViews();
            flDocPlayViewHolder.addView(geesee_live_video_frag_holder);
            ft.add(R.id.fl_video_frag_holder, mViedoFragment);
        } else {
            ft.show(mViedoFragment);
        }
        if (mViedoFragment != null) {
            mViedoFragment.setVideoViewVisible(true);
        }
    }

    /**
     * Mirror of processVideoFragment: the document holder is placed in flVideoViewHolder and the
     * document fragment is added inside it.
     */
    private void processDocFragment(FragmentTransaction ft) {
        if (mDocFragment == null) {
            mDocFragment = new PBDocFragment(mVODPlayer);
            geesee_live_doc_frag_holder = (ViewGroup) ViewUtil
                    .inflate(this, R.layout.geesee_live_doc_frag_holder);
            flVideoViewHolder.removeAllViews();
            flVideoViewHolder.addView(geesee_live_doc_frag_holder);
            ft.add(R.id.fl_doc_frag_holder, mDocFragment);
        } else {
            ft.show(mDocFragment);
        }
        if (mViedoFragment != null) {
            mViedoFragment.setVideoViewVisible(false);
        }
    }

    /**
     * Finds every control and wires the listeners, then creates the player before initFragment,
     * because both fragments take it in their constructors; playback itself starts only through
     * isLogin.
     */
    private void initPlayView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mLLTop = (LinearLayout) findViewById(R.id.llTop);
        mLLRight = (LinearLayout) findViewById(R.id.llRight);
        mLLMiddle = (LinearLayout) findViewById(R.id.llMiddle);
        mLLBottom = (LinearLayout) findViewById(R.id.llBottom);
        mImgPlay = (ImageView) findViewById(R.id.imgPlay);
        mImgPlay.setOnClickListener(this);
        mTVChange = (TextView) findViewById(R.id.tvChange);
        mTVChange.setOnClickListener(this);
        mImgExtend = (ImageView) findViewById(R.id.imgExtend);
        mImgExtend.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.seekbarpalyviedo);
        mSeekBar.setOnSeekBarChangeListener(this);
        mTvPlayTime = (TextView) findViewById(R.id.palynowtime);
        mTvTotleTime = (TextView) findViewById(R.id.palyalltime);
        mTvTip = (TextView) findViewById(R.id.tvTip);
        mRLVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        mRLVideo.setOnClickListener(this);
        // Touches on the video area go to the gesture detector and are always reported as handled.
        mRLVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        mImgClose = (ImageView) findViewById(R.id.imgCloase);
        mRLSmall = (RelativeLayout) findViewById(R.id.rlSmall);
        mTvChangePPT = (TextView) findViewById(R.id.tvChangePPT);
        mTvChangePPT.setOnClickListener(this);
        flDocPlayViewHolder = (FrameLayout) findViewById(R.id.fl_doc_play_view_holder);
        flVideoViewHolder = (FrameLayout) findViewById(R.id.fl_video_view_holder);

        mVODPlayer = new VODPlayer();
        initFragment();

        //=================登陆============================
        isLogin();

    }

    /**
     * Logged-in users play at once. Others get a choice: log in, which returns through
     * onActivityResult with RESULT_LOGIN_INIT and runs this check again, or a trial that starts
     * playback and builds the trial check task.
     */
    private void isLogin() {
        boolean isLogin = User.hasLogin(this);
        if (!isLogin) {
            DialogFactory.TipDialogBuilder dib = new DialogFactory.TipDialogBuilder(this)
                    .message("检测到您未登录，如果不登录则无法保存您的观看记录哦!")
                    .negativeButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(ZSHDPBActivity.this, LoginActivity.class);
                            startActivityForResult(intent, RESULT_LOGIN_INIT);
                        }
                    }).positiveButton("试看2分钟", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            playIdOrLocalPath();
                            testTime();
                        }
                    });
            dib.create();
        } else {
            playIdOrLocalPath();
        }

    }

    /**
     * Only builds the task; it first runs when a position or seek update sends
     * MSG_TYPE_START_COUNT. Each run clears the counter if the user has logged in meanwhile.
     * Otherwise it compares seconds played with the limit: under it, it asks for another check;
     * over it, it stops counting, pauses the player and builds the trial-over prompt once, guarded
     * by tryWatchFinishdialog.
     */
    private void testTime() {
        recordContinuedWatchedTimeTask = new Runnable() {
            @Override
            public void run() {
                if (User.hasLogin(ZSHDPBActivity.this)) {
                    recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_RESET);
                } else {
                    Log.i(TAG, "run: continuedTryWatchedTime = " + continuedTryWatchedTime);
                    if (continuedTryWatchedTime > limitTryWatchTimeMillis) {
                        recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_POUSE_COUNT);
                        if (tryWatchFinishdialog == null && !User.hasLogin(ZSHDPBActivity.this)) {
                            if (mVODPlayer != null) {
                                try {
                                    mVODPlayer.pause();
                                } catch (Exception e) {
                                }
                            }
                            // Login from here uses request code 109, which onActivityResult
                            // handles on its own branch; Exit or the Back key closes the screen.
                            tryWatchFinishdialog = new DialogFactory.TipDialogBuilder(ZSHDPBActivity.this)
                                    .message("您已试看完毕,请登录!").negativeButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            tryWatchFinishdialog = null;
                                            finish();
                                        }
                                    }).positiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(ZSHDPBActivity.this, LoginActivity.class);
                                            startActivityForResult(intent, 109);
                                        }
                                    }).create(false);
                            tryWatchFinishdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        tryWatchFinishdialog.dismiss();
                                        finish();
                                    }
                                    return false;
                                }
                            });
                        }
                    } else {
                        // Under the limit, MSG_TYPE_START_COUNT clears pending work and posts this
                        // task again right away.
                        recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_START_COUNT);
                    }
                }
            }
        };
    }

    /**
     * Reads the launch extras each time it runs, so restarts replay the same source. With no local
     * path the id is played online only if the share check reports true; otherwise the local file
     * plays, and the saved position is loaded before the first play only.
     */
    private void playIdOrLocalPath() {
        final String playId = getIntent().getStringExtra("play_id");
        String localPath = getIntent().getStringExtra("play_path");
        final String playPass = getIntent().getStringExtra("play_pass");
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        if (TextUtils.isEmpty(localPath)) {
            final String shareId = getIntent().getStringExtra("shareId");

            VideoShareHelper.getInstance()
                    .checkIfShared(this, shareId, new CacheManager.SingleBeanResultObserver<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean) {
                            if (aBoolean) {
                                zsfdPlay01(playId, playPass);
                            }
                        }
                    });

        } else {
            if (isPlayFirst) {
                mLastSeek = PlaySeekUtil.getPlaySeek(playId);
                KLog.e("----", "---上一次的播放地方----" + mLastSeek + "----" + playId);
            }
            zshdPlay02(localPath);
            mVodId = playId;
        }
    }

    /**
     * Asks the site for the VOD object; results come back through the listener and reach the
     * player only by way of MSG_PLAY_INIT. The second argument receives the play_pass extra and,
     * when not empty, is sent as the join password.
     */
    private void zsfdPlay01(String id, String path) {
        mVodSite = new VodSite(this);
        VodSite.OnVodListener onVodListener = new VodSite.OnVodListener() {

            @Override
            public void onChatHistory(String arg0, List<ChatMsg> msgs, int arg2, boolean arg3) {
                Log.e("---", "--onChatHistory---" + arg0);
            }

            @Override
            public void onQaHistory(String arg0, List<QAMsg> msgs, int arg2, boolean arg3) {
                Log.e("---", "--onQaHistory---" + arg0);
            }

            @Override
            public void onVodErr(int arg0) {
                Log.e("---", "--onVodErr---" + arg0);
                Message msg = mHandler.obtainMessage(MSG_ERROR_PLAY_INIT);
                msg.obj = arg0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onVodObject(String arg0) {
                Log.e("---", "--onVodObject---" + arg0);
                // The handler starts the player with this id, and the id is also kept as mVodId
                // for saving the position.
                Message msg = mHandler.obtainMessage(MSG_PLAY_INIT);
                msg.obj = arg0;
                mHandler.sendMessage(msg);
                mVodId = arg0;
            }

            @Override
            public void onVodDetail(VodObject arg0) {
                Log.e("---", "--onVodDetail---");
                number = arg0.getNumber();
                Message msg = mHandler.obtainMessage(MSG_PLAY_DETAIL_INFO);
                msg.obj = arg0;
                mHandler.sendMessage(msg);
            }

        };
        mVodSite.setVodListener(onVodListener);
        InitParam initParam = new InitParam();
        initParam.setDomain("btsj.gensee.com");
        initParam.setNumber(id);
        // The viewer's nickname is the user's nice name, else the user id, and for guests the
        // device id.
        if (User.hasLogin(this)) {
            if (TextUtils.isEmpty(User.getInstance().user_nicename)) {
                initParam.setNickName(User.getInstance().getU_id());
            } else {
                initParam.setNickName(User.getInstance().user_nicename);
            }
        } else {
            initParam.setNickName(JsonUtil.getDeviceId(context));
        }
        if (!TextUtils.isEmpty(path)) {
            initParam.setJoinPwd(path);
        }
        initParam.setServiceType(ServiceType.TRAINING);
        mVodSite.getVodObject(initParam);
    }

    /**
     * Sets normal speed before every play, whatever speedItem holds, then starts the player with
     * this screen as its listener.
     */
    private void zshdPlay02(String path) {
        mVODPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, null);
        mVODPlayer.play(path, this, "", false);
    }

    /**
     * Formats whole seconds as HH:MM:SS; 3725 gives 01:02:05. Hours are not wrapped, so 360000
     * gives 100:00:00.
     */
    private String getTime(int time) {
        return String.format("%02d", time / 3600) + ":"
                + String.format("%02d", time % 3600 / 60) + ":"
                + String.format("%02d", (time % 3600) % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Keeps position updates from moving the thumb until MSG_PLAY_SEEK clears the flag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTouch = true;
    }

    /**
     * Releasing the thumb seeks to its millisecond value. If isPlayFinish is set, the drag instead
     * restarts from zero with the same reset as MSG_PLAY_FINISHED.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVODPlayer != null) {
            mLLMiddle.setVisibility(View.VISIBLE);
            mTvTip.setText("正在缓冲中...");
            if (!isPlayFinish) {
                int progress = seekBar.getProgress();
                Log.e("-----", "---onStopTrackingTouch---" + progress);
                mVODPlayer.seekTo(progress);
            } else {
                isPlayFirst = false;
                mPlaySeek = 0;
                KLog.e("----", "---重新播放----" + mPlaySeek);
                isTouch = false;
                isPlayFinish = false;
                mSeekBar.setProgress(0);
                mTvPlayTime.setText("00:00:00");
                mTvTip.setText("正在加载视频...");
                mLLMiddle.setVisibility(View.VISIBLE);
                playIdOrLocalPath();
            }
        }
    }

    /**
     * i1 is the total duration in milliseconds, which the MSG_PLAY_INFO case reads from the
     * bundle.
     */
    @Override
    public void onInit(int i, boolean b, int i1, List<DocInfo> list) {
        Message msg = mHandler.obtainMessage(MSG_PLAY_INFO);
        msg.obj = list;
        Bundle bundle = new Bundle();
        bundle.putInt(DURATION, i1);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * A stop report is treated as the end of playback and leads to a restart in the handler.
     */
    @Override
    public void onPlayStop() {
        mHandler.sendEmptyMessage(MSG_PLAY_FINISHED);
    }

    @Override
    public void onPlayPause() {
        mHandler.sendEmptyMessage(MSG_ON_PAUSE);
    }

    @Override
    public void onPlayResume() {
        mHandler.sendEmptyMessage(MSG_ON_RESUME);
    }

    @Override
    public void onPosition(int i) {
        Message msg = mHandler.obtainMessage(MSG_PLAY_POSITION);
        msg.obj = i;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onVideoSize(int i, int i1, int i2) {

    }

    @Override
    public void onPageSize(int i, int i1, int i2) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PPT_CHANGE_POSITION, i));
    }

    @Override
    public void onChat(List<ChatMsg> list) {

    }

    @Override
    public void onDocInfo(List<DocInfo> list) {

    }

    @Override
    public void onChatCensor(String s, String s1) {

    }

    @Override
    public void onError(int i) {
        Message msg = mHandler.obtainMessage(MSG_ERROR_PLAY);
        msg.obj = i;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onSeek(int i) {
        Message msg = mHandler.obtainMessage(MSG_PLAY_SEEK);
        msg.obj = i;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onAudioLevel(int i) {
        mHandler.sendEmptyMessage(MSG_PLAY_ONAUDIOLEVEL);
    }

    @Override
    public void onCaching(boolean b) {
        Message msg = mHandler.obtainMessage(MSG_PLAY_CACHE);
        msg.obj = b;
        mHandler.sendMessage(msg);
    }

    /**
     * The player is paused whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVODPlayer != null) {
            mVODPlayer.pause();
        }
    }

    /**
     * Resumes only when the bar has moved from 0, so a player that has not reported a position yet
     * is not resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((mVODPlayer != null) && (!(mSeekBar == null || (mSeekBar.getProgress() == 0)))) {
            mVODPlayer.resume();

        }
    }

    /**
     * Stops and releases the player before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mVODPlayer != null) {
            mVODPlayer.stop();
        }
        if (mVODPlayer != null) {
            mVODPlayer.release();
        }
        super.onBackPressed();
    }

    /**
     * Saves the position under mVodId. At or past the total it stores 0, so the next open starts
     * at the beginning; with a total of 600000 a progress of 250000 is stored as is. Then both
     * handlers drop pending work, and the trial handler is cleared so later posts are skipped by
     * the null checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVODPlayer != null) {
            int seek = mSeekBar.getProgress();
            if (seek >= mTotleseek) {
                KLog.e("-----", "--保存的seek---" + mTotleseek + "-----" + mVodId);
                PlaySeekUtil.saveSeek(new PlaySeekBean(mVodId, 0));
            } else {
                KLog.e("-----", "--保存的seek---" + seek + "-----" + mVodId);
                PlaySeekUtil.saveSeek(new PlaySeekBean(mVodId, seek));
            }
            mVODPlayer.stop();
            mVODPlayer.release();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }


        if (recordTryWatchTimeHandler != null) {
            recordTryWatchTimeHandler.removeCallbacksAndMessages(null);
            recordTryWatchTimeHandler = null;
        }
    }

    /**
     * Portrait gives the video area a 200dp height and landscape fills the screen; the expand icon
     * shows which change imgExtend makes next.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
//            竖屏
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRLVideo.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(this, 200);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRLVideo.setLayoutParams(layoutParams);
            mImgExtend.setImageResource(R.mipmap.live_extend_iocn);
        } else {
//            横屏
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRLVideo.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRLVideo.setLayoutParams(layoutParams);
            mImgExtend.setImageResource(R.mipmap.live_lessen_icon);
        }
    }

    /**
     * Tapping the video area toggles the bars. Back stops and releases the player before
     * finishing. The play button pauses or resumes by VIEDOPAUSEPALY. The expand button requests
     * the other orientation, whose result arrives in onConfigurationChanged.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlVideo:
                if (isShow) {
                    mLLTop.setVisibility(View.GONE);
                    mLLRight.setVisibility(View.GONE);
                    mLLBottom.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    mLLTop.setVisibility(View.VISIBLE);
                    mLLRight.setVisibility(View.VISIBLE);
                    mLLBottom.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;
            case R.id.imgBack:
                if (mVODPlayer != null) {
                    mVODPlayer.stop();
                    mVODPlayer.release();
                }
                finish();
                break;
            case R.id.imgPlay:
                if (mVODPlayer != null) {
                    if (VIEDOPAUSEPALY == 0) {
                        mVODPlayer.pause();
                    } else if (VIEDOPAUSEPALY == 1) {
                        mVODPlayer.resume();
                    }
                }
                break;
            case R.id.imgExtend:
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tvChange:
                switchSpeed();
                break;
            case R.id.tvChangePPT:
                // The exchange needs both holders, which exist only after initFragment has run.
                if (geesee_live_doc_frag_holder == null || geesee_live_video_frag_holder == null) {
                    return;
                } else {
                    onVideoDocExchange();
                }
                break;
        }
    }

    /**
     * Moves the two inflated holders between the large and small containers and tells each
     * fragment whether it is on top; after any exchange the small container is shown.
     */
    public void onVideoDocExchange() {
        if (!isVideo) {
            flVideoViewHolder.removeAllViews();
            flDocPlayViewHolder.removeAllViews();
            flVideoViewHolder.addView(geesee_live_doc_frag_holder);
            flDocPlayViewHolder.addView(geesee_live_video_frag_holder);
            mViedoFragment.setOnTop(true);
            mDocFragment.setOnTop(false);
        } else {
            flVideoViewHolder.removeAllViews();
            flDocPlayViewHolder.removeAllViews();
            flVideoViewHolder.addView(geesee_live_video_frag_holder);
            flDocPlayViewHolder.addView(geesee_live_doc_frag_holder);
            mDocFragment.setOnTop(true);
            mViedoFragment.setOnTop(false);
        }
        isVideo = !isVideo;
        mRLSmall.setVisibility(View.VISIBLE);
        flVideoViewHolder.refreshDrawableState();
        flDocPlayViewHolder.refreshDrawableState();
    }

    /**
     * Items map to player speeds by their position in the speeds array, and item 5 keeps the
     * normal speed. The chosen index is stored so the dialog reopens on it.
     */
    private void switchSpeed() {
        new android.app.AlertDialog.Builder(this).
                setSingleChoiceItems(R.array.speeds, speedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        speedItem = which;
                        PlaySpeed ps = PlaySpeed.SPEED_NORMAL;
                        switch (which) {
                            case 0:
                                ps = PlaySpeed.SPEED_NORMAL;
                                break;
                            case 1:
                                ps = PlaySpeed.SPEED_125;
                                break;
                            case 2:
                                ps = PlaySpeed.SPEED_150;
                                break;
                            case 3:
                                ps = PlaySpeed.SPEED_175;
                                break;
                            case 4:
                                ps = PlaySpeed.SPEED_200;
                                break;
                            case 5:
                                break;
                            case 6:
                                ps = PlaySpeed.SPEED_250;
                                break;
                            case 7:
                                ps = PlaySpeed.SPEED_300;
                                break;
                            case 8:
                                ps = PlaySpeed.SPEED_350;
                                break;
                            case 9:
                                ps = PlaySpeed.SPEED_400;
                                break;
                        }
                        if (mVODPlayer != null) {
                            mVODPlayer.setSpeed(ps, null);
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Code 109 comes from the trial-over prompt: a successful login resets the trial counter, and
     * otherwise a fresh prompt is built when one existed. RESULT_LOGIN_INIT comes from the first
     * prompt and runs isLogin again whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (109 == requestCode) {
            if (User.hasLogin(this)) {
                recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_RESET);
                tryWatchFinishdialog = null;
                isFromLogin = true;
            } else {
                if (tryWatchFinishdialog != null) {
                    tryWatchFinishdialog = new DialogFactory.TipDialogBuilder(this)
                            .message("您已试看完毕,请登录!").negativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    tryWatchFinishdialog = null;
                                    finish();
                                }
                            }).positiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ZSHDPBActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 109);
                                }
                            }).create(false);
                }
            }
        } else if (RESULT_LOGIN_INIT == requestCode) {
            recordTryWatchTimeHandler.sendEmptyMessage(MSG_TYPE_RESET);
            tryWatchFinishdialog = null;
            isFromLogin = true;
            isLogin();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every finish reports the visit: UploadInfoService gets the source tag and the site's number,
     * and local play is labelled on the collector first.
     */
    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("1");
        intent.putExtra("video_type", whereOpenMeTag);
        intent.putExtra("video_id", number);
        videoPageCollector.setNet_work(isLocalPlay ? "本地缓存" : null);
        startService(intent);
    }

    private boolean isFromLogin = false;

    /**
     * Bound to the same looper as mHandler. Start posts the check task again after clearing
     * pending work, and only for guests; reset and pause remove all pending work.
     */
    private Handler recordTryWatchTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_RESET:
                    continuedTryWatchedTime = 0;
                    recordTryWatchTimeHandler.removeCallbacksAndMessages(null);
                    break;
                case MSG_TYPE_START_COUNT:
                    recordTryWatchTimeHandler.removeCallbacksAndMessages(null);
                    if (!User.hasLogin(ZSHDPBActivity.this)) {
                        recordTryWatchTimeHandler.post(recordContinuedWatchedTimeTask);
                    }
                    break;
                case MSG_TYPE_POUSE_COUNT:
                    recordTryWatchTimeHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    /**
     * Turns horizontal drags over the video into a preview of a new position and seeks on fling;
     * vertical drags are ignored.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * Direction lock for the current gesture: null after finger-down, then fixed by the first
         * scroll.
         */
        private Boolean isVideo;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isVideoSucess) {
                if (isVideo == null) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        isVideo = true;
                    } else {
                        isVideo = false;
                    }
                }
                if (isVideo) {
                    parseVideoScroll(distanceX);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        private float scrollCurrentPosition;
        private float currentPosition;

        /**
         * Dragging across 75% of the display width spans the whole duration. Scroll deltas are
         * positive when the finger moves left, which moves the position back. Example: width 1080
         * gives 810; with current 60000 ms, total 600000 ms and a rightward drag totalling -405,
         * 60000 + 600000 × 405 / 810 = 360000, clamped to 0..total.
         */
        private void parseVideoScroll(float distanceX) {
            scrollTotalDistance += distanceX;
            float maxDistance = 0.75F * wm.getDefaultDisplay().getWidth();
            currentPosition = mVideoCurrient - (mVideoTotal) * scrollTotalDistance / maxDistance;
            if (currentPosition < 0) {
                currentPosition = 0;
            } else if (currentPosition > mVideoTotal) {
                currentPosition = mVideoTotal;
            }
            mTvPlayTime.setText(getTime((int) currentPosition / 1000));
            mSeekBar.setProgress((int) currentPosition);

        }

        /**
         * The seek is sent only on a fling; a drag that ends without one only moves the bar and
         * the label.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isVideoSucess) {
                mVODPlayer.seekTo((int) currentPosition);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        /**
         * Each new touch clears the accumulated distance and the direction lock.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            scrollTotalDistance = 0;
            isVideo = null;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

}
