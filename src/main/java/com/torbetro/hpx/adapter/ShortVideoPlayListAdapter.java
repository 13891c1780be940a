/*
 * Binds short-video cards in a list and plays one card at a time through a single player taken
 * from the application object, shown in one TextureView that moves into whichever card was tapped.
 * A tap checks the network, then playShortVideo saves the old video's position, moves the
 * TextureView into the new card and stores that card's controls in fields. initPlayInfo then
 * prepares the player asynchronously, and onPrepared starts a one-second progress timer, seeks to
 * a remembered or stored position and schedules a delayed start. Because the player, surface,
 * prepared flag and positions are fields read by every callback, only the most recently tapped
 * card is live. The host activity forwards onPause, onResume, onStop and onDestory, and a 600 ms
 * poll of connectivity pauses, resumes or asks before using mobile data.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.HotSpotInfo;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnHotspotListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.cc_video.HotspotSeekBar;
import com.torbetro.hpx.cc_video.PlayerUtil;
import com.torbetro.hpx.common.request.ShortVideoMaster;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ParamsUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.bumptech.glide.Glide;
import com.sobot.chat.utils.GlideUrlReferer;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The adapter itself is the listener for player, surface, sensor and SDK error callbacks, so all
 * of them share the same fields. There is one player and one TextureView per adapter, not one per
 * row.
 */
public class ShortVideoPlayListAdapter extends SuperAdapter<ShortVideoBean> implements
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener,
        IMediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener, OnDreamWinErrorListener {
    private static final String TAG = "ShortVideoPlayListAdapter";
    private Context mContext;
    /**
     * These and the other control fields point at the views of the card now playing.
     * playShortVideo reassigns them on each tap, so they stay null until the first tap.
     */
    private TextView videoDuration, playDuration;// 时间
    private HotspotSeekBar skbProgress;

    /**
     * True only from onPrepared until the next reset path (initPlayInfo, surface destruction or
     * the resume re-prepare). Toggling, dragging the seek bar and progress ticks do nothing while
     * it is false.
     */
    private boolean mIsPrepared;
    /**
     * Id of the video being played. It is also the key under which DataSet stores the resume
     * position.
     */
    private String mCCId;
    /**
     * Id that mCurrentPosition belongs to. onPrepared resumes from memory only when this equals
     * mCCId.
     */
    private String mLastCCId;
    /**
     * Position in ms to seek to when the same video is prepared again. It is captured when the
     * surface is destroyed or on resume, and set to 0 for each new tap.
     */
    private int mCurrentPosition;
    private TimerTask timerTask;
    /**
     * One Timer thread runs both the progress task and the network poll, so their run methods
     * execute off the main thread.
     */
    private Timer timer = new Timer();
    private ImageView ivPlay;// 播放按钮
    private ProgressBar bufferProgressBar;
    private LinearLayout playerBottomLayout;

    /**
     * Last position in ms sampled by the progress handler. updateDataPosition persists this value.
     */
    private int mCurrentPlayPosition;// 进度
    private int mTotalDuration;// 当前视频时长
    /**
     * Created on the thread that calls initPlayHandler. It receives the per-second progress
     * message and also carries hidePlayRunnable.
     */
    private Handler mPlayerHandler;// 进度控制类
    // 播放器
    private DWIjkMediaPlayer mPlayer;
    private Surface surface;// 画面
    private TextureView textureView;

    /**
     * Only index 1 ("100%") is used, by setSurfaceViewLayout.
     */
    private final String[] screenSizeArray = new String[]{"满屏", "100%", "75%", "50%"};

    private ImageView imgCenterPlay, imgPlayBg;
    private RelativeLayout rlVideo, rlPlayBg, rlPlay;
    private WindowManager wm;
    private String from;

    // 网络状态表示类型
    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS
    }

    /**
     * Cleared by the poll while no network is seen. Seek-bar drags are ignored while it is false.
     */
    private boolean networkConnected = true;
    private int defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    /**
     * Null until the first poll. The tap handler prompts about mobile data only while this is not
     * yet MOBILEWEB, since reaching MOBILEWEB already showed showMobileDialog.
     */
    private NetworkStatus currentNetworkStatus;// 当前网络状态
    private MediaMode currentPlayMode = null;// 切换清晰度播放模式
    ConnectivityManager cm;// 网络状态变化，前提获取网络权限
    /**
     * Replaced by each initNetworkTimerTask call and cancelled in onDestory.
     */
    private TimerTask networkInfoTimerTask;// 定时检测网络状态

    // 上次的加速度传感器读数
    private int mX, mY, mZ;
    private Calendar mCalendar;
    /**
     * Epoch seconds of the last orientation request, used to space requests apart.
     */
    private long lastTimeStamp = 0;// 上次更新的时间秒数

    private boolean mIsPlaying = false;
    /**
     * Null until onPause records a state. onPrepared treats null as "should play".
     */
    public Boolean isPlaying;
    /**
     * Set by onPause when the player was not yet prepared. This stops onPrepared from
     * auto-starting, and the next onResume starts it instead.
     */
    public boolean isFreeze = false;
    /**
     * Position captured by onPause. Zero means nothing was captured.
     */
    private int mPos = 0;
    /**
     * True from onPause until the end of onResume. onSurfaceTextureAvailable does not re-prepare
     * while it is set.
     */
    private boolean mIsOnPause = false;

    private final Handler mStartHandler = new Handler();
    /**
     * True while startPlayRunnable is posted but has not run, so onPause counts a start that has
     * not fired yet as playing.
     */
    private boolean mStartPending = false;
    private final Runnable startPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before starting, so a later onPause relies on the player's own isPlaying.
            mStartPending = false;
            mPlayer.start();
        }
    };

    /**
     * When true, onStop leaves the player running and only cancels the progress task.
     */
    boolean isTurnPay = false;

    /**
     * mContext is cast to Activity in many callbacks, so the context passed here must be an
     * Activity.
     */
    public ShortVideoPlayListAdapter(Context context, List<ShortVideoBean> items, String from) {
        super(context, items, R.layout.layout_short_video_play_list_item);
        this.mContext = context;
        this.from = from;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Created once and moved between cards. Detaching it from one card and attaching it to
        // another makes the framework destroy and recreate its surface, which drives
        // onSurfaceTextureDestroyed and onSurfaceTextureAvailable.
        textureView = new TextureView(context);//创建TextureView
        textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT));
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ShortVideoBean item) {
        RelativeLayout rlPlayBg = (RelativeLayout) holder.findViewById(R.id.rlPlayBg);
        ImageView imgPlayBg = (ImageView) holder.findViewById(R.id.imgPlayBg);
        TextView tvVideoTitle = (TextView) holder.findViewById(R.id.tvVideoTitle);
        tvVideoTitle.setText(item.title);
        if (TextUtils.isEmpty(item.img)) {
            imgPlayBg.setImageResource(R.mipmap.default_open_course);
        } else {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.img)).placeholder(R.mipmap
                    .default_open_course).into(imgPlayBg);
        }
        ImageView imgCenterPlay = (ImageView) holder.findViewById(R.id.imgCenterPlay);//开始播放
        RelativeLayout rlPlay = (RelativeLayout) holder.findViewById(R.id.rlPlay);//播放区域
        TextView tvCountNum = (TextView) holder.findViewById(R.id.tvCountNum);//观看数
        // The count shown is the stored total plus 1500, so total "20" displays 1520. A
        // non-numeric total throws NumberFormatException during binding.
        tvCountNum.setText(1500 + Integer.valueOf(item.total) + "");
        imgCenterPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without any network the tap only shows a toast and nothing is prepared.
                if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showShort(mContext, R.string.no_net_tip);
                    return;
                }
                // On mobile data this asks first, unless the poll has already recorded MOBILEWEB
                // and shown its own dialog.
                if (NetWorkStatusUtil.isMobile(mContext) && currentNetworkStatus != NetworkStatus.MOBILEWEB) {
                    // The button labelled 取消 is wired as the positive button and finishes the host
                    // activity. 继续 plays the video.
                    new DialogFactory.TipDialogBuilder(mContext).message("当前为移动网络，是否继续播放？").positiveButton("取消", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = (Activity) mContext;
                            if (activity != null)
                                activity.finish();
                        }
                    }).negativeButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playShortVideo(holder, item, rlPlay, rlPlayBg, imgCenterPlay);
                        }
                    }).build().create();
                } else {
                    playShortVideo(holder, item, rlPlay, rlPlayBg, imgCenterPlay);
                }
            }
        });
    }

    /**
     * Moves playback to a new card. It saves the old position, resets in-memory positions,
     * restores the previous card's cover, reparents the TextureView, stores this card's controls
     * in fields, and then rebuilds the handler, player state and network poll.
     */
    private void playShortVideo(SuperViewHolder holder, ShortVideoBean item, RelativeLayout rlPlay,
                                RelativeLayout rlPlayBg, ImageView imgCenterPlay) {
        // 统计短视频播放
        Map<String, Object> obj = new HashMap<>();
        obj.put("BTSJ-video-name", item.title);
        MobCountUtils.mobCountObject(mContext, "shot-video", obj);

        ShortVideoMaster.shortLookClick(mContext, item);

        // Must run before mCCId changes, so that the outgoing video's position is saved under its
        // own id. The progress task is stopped so ticks no longer write into the old card's views.
        updateDataPosition();
        cancelTimerTask();

        // A new tap always starts from 0 in memory. Any position stored in DataSet is applied
        // later, in onPrepared.
        mCurrentPosition = mCurrentPlayPosition = 0;
        mCCId = item.cc_id;

        // Restores the cover and play button on the previously active card. These fields are null
        // before the first tap.
        if (this.rlPlayBg != null) {
            this.rlPlayBg.setVisibility(View.VISIBLE);
            this.imgCenterPlay.setVisibility(View.VISIBLE);
        }

        // Removes the shared TextureView from its current parent before adding it here, because
        // addView throws IllegalStateException for a view that already has a parent.
        if (this.rlPlay != null)
            this.rlPlay.removeAllViews();
        rlPlay.addView(this.textureView);
        this.rlPlay = rlPlay;

        rlPlayBg.setVisibility(View.GONE);
        this.rlPlayBg = rlPlayBg;
        this.rlVideo = (RelativeLayout) holder.findViewById(R.id.rlVideo);
        this.bufferProgressBar = (ProgressBar) holder.findViewById(R.id.bufferProgressBar);
        // 视频播放状态栏区域
        this.playerBottomLayout = (LinearLayout) holder.findViewById(R.id.playerBottomLayout);
        this.ivPlay = (ImageView) holder.findViewById(R.id.iv_play);
        this.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayStatus();
            }
        });
        this.playDuration = (TextView) holder.findViewById(R.id.playDuration);
        this.skbProgress = (HotspotSeekBar) holder.findViewById(R.id.skbProgress);
        this.skbProgress.setOnSeekBarChangeListener(hotspotOnSeekBarChangeListener);
        this.skbProgress.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            @Override
            public void onIndicatorTouch(int position) {
                // The indicator reports seconds and the player seeks in ms, so position 12 seeks
                // to 12000.
                mPlayer.seekTo(position * 1000);// 毫秒
            }
        });
        this.videoDuration = (TextView) holder.findViewById(R.id.videoDuration);
        this.imgCenterPlay = imgCenterPlay;

        rlPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KLog.i("------", "-----是否点击屏幕---");
                // Before onPrepared, tapping the video area does nothing. Afterwards each tap
                // toggles the bottom bar.
                if (mIsPrepared) {// 准备完成
                    if (playerBottomLayout.getVisibility() == View.GONE)
                        setLayoutVisibility(View.VISIBLE, true);
                    else
                        setLayoutVisibility(View.GONE, false);
                }
            }
        });

        // The handler is created first so the progress task started in onPrepared has somewhere to
        // post. initPlayInfo then prepares mCCId, and the network poll restarts with its previous
        // task cancelled.
        initPlayHandler();
        initPlayInfo();
        initNetworkTimerTask();
    }

    /**
     * 延迟隐藏播放区域(控件)
     */
    private void resetHideDelayed() {

        if (this.mPlayerHandler != null) {
            this.mPlayerHandler.removeCallbacks(hidePlayRunnable);
            this.mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
        }
    }

    private Runnable hidePlayRunnable = new Runnable() {

        @Override
        public void run() {
            setLayoutVisibility(View.GONE, false);
        }
    };

    private boolean isDisplay = false;

    /**
     * 设置播放区域(控件)显示或隐藏
     *
     * @param visibility
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay) {
        if (mPlayer == null)
            return;

        if (mPlayerHandler != null && hidePlayRunnable != null)
            mPlayerHandler.removeCallbacks(hidePlayRunnable);

        this.isDisplay = isDisplay;
        if (visibility == View.GONE && skbProgress != null) {
            skbProgress.dismissPopupWindow();
        }

        if (isDisplay)
            mPlayerHandler.postDelayed(hidePlayRunnable, 3000);

        playerBottomLayout.setVisibility(visibility);

        // 是首页 无进度条
        if (!TextUtils.isEmpty(from) && from.equals("home")) {
            skbProgress.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 初始化进度更新Handler
     */
    private void initPlayHandler() {
        this.mPlayerHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mPlayer == null)
                    return;

                // 设置进度
                mCurrentPlayPosition = (int) mPlayer.getCurrentPosition();

                int duration = (int) mPlayer.getDuration();
                // While the duration is still 0 or negative, only the position is sampled and the
                // views are left alone.
                if (duration > 0) {
                    String totalString = ParamsUtil.millsecondsToStr(mCurrentPlayPosition);
                    playDuration.setText(totalString);
                    skbProgress.setProgress(mCurrentPlayPosition, duration);
                }
            }
        };

    }

    /**
     * Clears and resets the shared player and registers this adapter as its listener. It selects
     * audio-only or video playback from MediaUtil.PLAY_MODE, sets the source to mCCId, and starts
     * an asynchronous prepare whose result arrives in onPrepared or in one of the error callbacks.
     */
    private void initPlayInfo() {
        mIsPrepared = false;
        mPlayer = MApplication.getApp().getDWIjkPlayer();
        mPlayer.clearMediaData();
        mPlayer.reset();

        mPlayer.setOnDreamWinErrorListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setHttpsPlay(false);
        mPlayer.setDefaultPlayMode(MediaUtil.PLAY_MODE, new OnPlayModeListener() {
            @Override
            public void onPlayMode(MediaMode mediaMode) {
                currentPlayMode = mediaMode;
            }
        });

        mPlayer.setOnHotspotListener(new OnHotspotListener() {
            @Override
            public void onHotspots(TreeMap<Integer, String> tree) {
                // Kept so onPrepared can place markers once the duration is known.
                hotspotMap = tree;
            }

            @Override
            public void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> linkedHashMap) {

            }
        });
        switch (MediaUtil.PLAY_MODE) {
            case AUDIO:
                mPlayer.setAudioPlay(true);
                break;
            default:
                mPlayer.setAudioPlay(false);
                break;
        }

        // Makes the hardware volume keys control the music stream while this activity is in front.
        Activity activity = (Activity) mContext;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {

            //  设置VideoInfo，对视频进行初始化
            mPlayer.setVideoPlayInfo(mCCId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", null,
                    mContext);

            // 设置默认清晰度
            mPlayer.setDefaultDefinition(DWIjkMediaPlayer.NORMAL_DEFINITION);
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1.0f, 1.0f);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            // surface is null until onSurfaceTextureAvailable has run for the reattached view.
            // That callback resets and prepares again with the real surface.
            mPlayer.setSurface(surface);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];

            mCalendar = Calendar.getInstance();
            // Whole seconds, so the condition "> 1" below needs a gap of at least 2. Stamps 100
            // and 99 do not trigger a request.
            long stamp = mCalendar.getTimeInMillis() / 1000l; //10位
            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);
            // getMaxValue returns 0 when the largest change is tied, so (3,3,1) never triggers a
            // request.
            int maxValue = getMaxValue(px, py, pz);

            if (maxValue > 2 && stamp - lastTimeStamp > 1) {
                lastTimeStamp = stamp;
                Activity activity = (Activity) mContext;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            // Updated on every event, whether or not a request was made, so each change is
            // measured against the previous event only.
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //传感器精度发生改变触发
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (mPlayer == null)
            mPlayer = MApplication.getApp().getDWIjkPlayer();
        if (mPlayer.isPlaying())
            return;

        if (mIsOnPause) {
            return;
        }

        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1.0f, 1.0f);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setSurface(this.surface);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer == null)
            return false;

        if (mIsPrepared)
            mCurrentPosition = (int) mPlayer.getCurrentPosition();
        cancelTimerTask();
        mIsPrepared = false;

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayer.stop();
            mPlayer.reset();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so a new one is built each time. It fires
     * immediately and then every 1000 ms on the timer thread, and posts to the main-thread handler
     * because views cannot be touched from the timer thread.
     */
    private void startPlayerTimerTask() {
        cancelTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!mIsPrepared) {
                    return;
                }

                if (mPlayerHandler != null)
                    mPlayerHandler.sendEmptyMessage(0);
            }

        };
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Cancels only the progress task. The network poll runs on the same Timer and keeps going.
     */
    private void cancelTimerTask() {

        if (timerTask != null)
            timerTask.cancel();
    }

    @Override
    public void onPlayError(HuodeException e) {

        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            PlayerUtil.toastInfo((Activity) this.mContext, mContext.getResources().getString(R.string.no_net_tip));
            return;
        }

        if (!TextUtils.isEmpty(e.getMessage()) && !"null ".equals(e.getMessage())) {
            PlayerUtil.toastInfo((Activity) this.mContext, "视频参数错误");
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return;
        }

        skbProgress.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return;
        }

        if (mIsPrepared) {
            MApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentPlayPosition = 0;
                    mCurrentPosition = 0;
                    mPlayer.seekTo(0);//毫秒
                    changePlayStatus();
                }
            });
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return true;
        }

        Message msg = new Message();
        msg.what = what;

        PlayerUtil.toastInfo((Activity) mContext, "视频异常，无法播放。");

        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return false;
        }

        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mPlayer.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                resetHideDelayed();
                break;
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return;
        }

        startPlayerTimerTask();
        mIsPrepared = true;
        mPlayer.setSpeed(1.0f);
        mPlayer.setVolume(1.0f, 1.0f);

        // isPlaying is null before any onPause, which counts as "play".
        if (!isFreeze && (isPlaying == null || isPlaying)) {
            startvideoPlay();

        }

        // If the same id is prepared again with a remembered position, for example after the
        // surface was recreated at 42000 ms, it seeks to 42000. A new id falls back to the
        // position stored in DataSet and is then recorded as mLastCCId.
        if (mCurrentPosition > 0 && !TextUtils.isEmpty(mLastCCId) && mLastCCId.equals(mCCId)) {
            mPlayer.seekTo(mCurrentPosition);
        } else {
            int saveDuration = DataSet.getVideoPosition(mCCId);
            if (saveDuration > 0) {
                mPlayer.seekTo(saveDuration);
            }
            mLastCCId = mCCId;
        }

        bufferProgressBar.setVisibility(View.GONE);

        KLog.i("-----", "----11111---");
        setSurfaceViewLayout();
        String durationString = ParamsUtil.millsecondsToStr((int) mPlayer.getDuration());
        videoDuration.setText(durationString);
        if (hotspotMap != null && hotspotMap.size() > 0) {
            // Markers are placed against the duration in seconds, so 125000 ms becomes 125.
            skbProgress.setHotSpotPosition(hotspotMap, mPlayer.getDuration() / 1000);
        }
        // Used by updateDataPosition to detect a video watched to its end.
        mTotalDuration = (int) mPlayer.getDuration();
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        Activity activity = (Activity) this.mContext;
        if (activity.isDestroyed()) {
            return;
        }
        KLog.i("-----", "----22222---");
        setSurfaceViewLayout();
    }

    /**
     * 设置视频显示大小
     */
    private void setSurfaceViewLayout() {
        if (mPlayer != null) {
            KLog.i("-------", "-----00000----");

            RelativeLayout.LayoutParams params = PlayerUtil.getScreenSizeParams(wm, screenSizeArray[1],
                    mPlayer.getVideoWidth(),
                    mPlayer.getVideoHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.textureView.setLayoutParams(params);
        }
    }

    /**
     * 开始播放视频
     */
    private void startvideoPlay() {
        // 延迟1秒开始播放
        mStartHandler.removeCallbacks(startPlayRunnable);
        mStartPending = true;
        mStartHandler.postDelayed(startPlayRunnable, 1000);

        this.ivPlay.setImageResource(R.drawable.smallstop_ic);
        imgCenterPlay.setVisibility(View.GONE);
    }

    /**
     * 改变播放状态，播放和暂停
     */
    private void changePlayStatus() {
        if (!mIsPrepared)
            return;

        if (this.mPlayer.isPlaying()) {
            pauseVideoPlay();
            imgCenterPlay.setVisibility(View.VISIBLE);
            mIsPlaying = false;
        } else {
            startvideoPlay();
            mIsPlaying = true;
        }
    }

    /**
     * 暂停视频播放
     */
    private void pauseVideoPlay() {
        mPlayer.pause();
        this.ivPlay.setImageResource(R.drawable.smallbegin_ic);
    }


    /* **************************************播放进度控制*******************************************
     *                                                        *
     */
    HotspotSeekBar.OnSeekBarChangeListener hotspotOnSeekBarChangeListener = new HotspotSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(HotspotSeekBar seekBar) {

            // Keeps the bar visible for as long as the user is dragging.
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
        }

        @Override
        public void onStopTrackingTouch(HotspotSeekBar seekBar, float progress) {
            //拖动滚动条或点击关键点快速跳转时毫秒
            if (!networkConnected || !mIsPrepared)
                return;

            // progress is a fraction of the duration, so 0.25 of a 200000 ms video seeks to 50000.
            int position = (int) (progress * mPlayer.getDuration());

            mPlayer.seekTo(position);//毫秒
            mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
        }
    };
    /**
     * Filled by the player's hotspot callback and read only in onPrepared.
     */
    TreeMap<Integer, String> hotspotMap;

    /* **************************************生命周期控制********************************************
     *                                                        *
     */
    public void onResume() {
        if (mPlayer == null) {
            return;
        }

        if (isFreeze) {
            isFreeze = false;
            if (mIsPrepared) {
                mPlayer.start();
            }
        } else if (null != isPlaying && isPlaying.booleanValue() && mIsPrepared) {
            // 在屏幕变转或者后台进入前台
            try {
                if (mIsPrepared) {
                    if (mPos != 0) {
                        mCurrentPosition = mPos;
                    }
                    if (mPlayer.isPlaying() || isPlaying) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                    }
                }
                // Marks the player unprepared, so the controls stay inert until the next
                // onPrepared.
                mIsPrepared = false;
                setLayoutVisibility(View.GONE, false);
                bufferProgressBar.setVisibility(View.VISIBLE);
                mPlayer.reset();
                mPlayer.setSurface(surface);
                mPlayer.setDefinition(mContext, defaultDefinition);
                // mCurrentPosition was copied from mPos above, so this resumes at the paused
                // position.
                if (mPos != 0) {
                    mPlayer.seekTo(mCurrentPosition);
                    mPos = 0;
                }
            } catch (Exception e) {
                e.getMessage();
                KLog.i("-------", "----onResume----4-----" + e.getMessage());
            }
        } else {
            // mIsOnPause判断是否是Pause之后在Resume状态
            bufferProgressBar.setVisibility(View.VISIBLE);
            // mPos is cleared here, so the re-prepare blocks below in this case do not seek again.
            if (mPos != 0) {
                mPlayer.seekTo(mPos);
                mPos = 0;
            }
            if (mIsOnPause && isPlaying) {
                try {
                    mPlayer.reset();
                    mPlayer.setSurface(surface);
                    mPlayer.setDefinition(mContext, defaultDefinition);

                    if (mPos != 0) {
                        mPlayer.seekTo(mCurrentPosition);
                        mPos = 0;
                    }
                } catch (Exception e) {

                }
            }

            // Re-prepares the player but keeps it paused, because it was not playing when the screen
            // paused.
            if (mIsOnPause && !isPlaying) {
                try {
                    mPlayer.reset();
                    mPlayer.setSurface(surface);
                    mPlayer.setDefinition(mContext, defaultDefinition);

                    if (mPos != 0) {
                        mPlayer.seekTo(mCurrentPosition);
                        mPos = 0;
                    }
                } catch (Exception e) {

                }
                // Keeps the player paused after re-preparing, and hides the spinner because
                // nothing will play.
                mPlayer.pause();
                bufferProgressBar.setVisibility(View.GONE);
            }
        }
        // Cleared on every path, so the next surface-available callback may re-prepare.
        mIsOnPause = false;
    }

    /**
     * 生命周期管理
     */
    public void onPause() {
        if (mPlayer == null) {
            return;
        }
        mIsOnPause = true;
        try {
            if (mIsPrepared) {
                if (mPlayer.isPlaying() || mStartPending) {
                    isPlaying = true;
                } else {
                    isPlaying = false;
                }
                mPos = (int) mPlayer.getCurrentPosition();
                mPlayer.pause();
            } else {
                isFreeze = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removed so the delayed start cannot fire while the activity is paused.
        mStartHandler.removeCallbacks(startPlayRunnable);
        mStartPending = false;
    }

    /**
     * Persists the position first. It then stops and resets the shared player unless isTurnPay is
     * set, and stops the progress ticks either way.
     */
    public void onStop() {
        PlayerUtil.setLandScapeRequestOrientation(wm, (Activity) mContext);

        updateDataPosition();

        try {
            if (mPlayer != null) {
                if (!isTurnPay) {
                    mPlayer.pause();
                    mPlayer.stop();
                    mPlayer.reset();
                }
                cancelTimerTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the delayed start, the progress ticks and the network poll, and releases the
     * application's player. Nulling mPlayerHandler makes any late timer tick skip its post.
     */
    public void onDestory() {
        cancelTimerTask();
        mStartHandler.removeCallbacks(startPlayRunnable);
        mStartPending = false;
        if (mPlayerHandler != null) {
            // Passing null also removes the pending hidePlayRunnable.
            mPlayerHandler.removeCallbacksAndMessages(null);
            mPlayerHandler = null;
        }
        if (networkInfoTimerTask != null) {
            networkInfoTimerTask.cancel();
        }

        //摧毁DWIjkMediaPlayer播放器
        MApplication.getApp().releaseDWIjkMediaPlayer();
    }

    /**
     * 记录当前观看视频的播放位置
     */
    private void updateDataPosition() {
        if (mPlayer == null) {
            return;
        }

        if (mCurrentPlayPosition <= 0)
            return;

        if (mCurrentPlayPosition >= mTotalDuration) {
            mCurrentPlayPosition = 0;
            mCurrentPosition = 0;
        }

        int videoPosition = DataSet.getVideoPosition(mCCId);
        if (videoPosition > 0) {
            DataSet.updateVideoPosition(mCCId, mCurrentPlayPosition);
        } else {
            DataSet.insertVideoPosition(mCCId, mCurrentPlayPosition);
        }
        // Records that the in-memory positions now belong to this id.
        mLastCCId = mCCId;
    }

    /**
     * 断网时记录的播放位置，网络恢复后从此处继续播放
     */
    private long networkPosition = -1;

    /**
     * 初始化网络计时器
     */
    private void initNetworkTimerTask() {
        if (networkInfoTimerTask != null) {
            networkInfoTimerTask.cancel();
        }
        networkInfoTimerTask = new TimerTask() {

            @Override
            public void run() {
                parseNetworkInfo();
            }
        };
        timer.schedule(networkInfoTimerTask, 0, 600);
    }

    /**
     * 获取当前网络信息
     */
    private void parseNetworkInfo() {
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // 有网络
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // WIFI
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.WIFI) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.WIFI;
            } else {
                // 移动网络
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.MOBILEWEB) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.MOBILEWEB;

                showMobileDialog();
            }

            // On mobile data networkPosition is kept, and the dialog's continue button restarts
            // playback instead.
            if (mPlayer != null && networkPosition != -1 && currentNetworkStatus != NetworkStatus.MOBILEWEB) {
                try {
                    mPlayer.seekTo(networkPosition);
                    mPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                networkPosition = -1;
                // Runs on the timer thread, so the icon change is posted to the UI thread.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.drawable.smallstop_ic);
                    }
                });
            }

            // Each transition to a connected state restarts the progress ticks, which were
            // cancelled when the network dropped.
            startPlayerTimerTask();
            networkConnected = true;

        } else {
            // 无网络
            if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.NETLESS) {
                return;
            }

            currentNetworkStatus = NetworkStatus.NETLESS;
            showNetlessToast();
            if (mPlayer != null) {
                try {
                    mPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saved even if pause threw, so the next Wi-Fi transition resumes from here.
                networkPosition = mPlayer.getCurrentPosition();
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.drawable.smallbegin_ic);
                    }
                });
            }

            cancelTimerTask();
            networkConnected = false;
        }
    }

    /**
     * 显示移动网络对话框
     */
    private void showMobileDialog() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    try {
                        pauseVideoPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Activity activity = (Activity) mContext;
                                if (activity != null && !activity.isFinishing()) {
                                    dialog.dismiss();
                                }
                                activity.finish();
                            }
                        })
                        .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Activity activity = (Activity) mContext;
                                if (activity != null && !activity.isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (mPlayer != null) {
                                    try {
                                        startvideoPlay();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).setMessage("继续播放将消耗手机流量").create();


                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        });
    }

    private void showNetlessToast() {
        PlayerUtil.toastInfo((Activity) mContext, "当前无网络信号，无法播放");
    }

    /**
     * Returns the strictly largest value, or 0 when the top value is tied: (5,2,1) gives 5 and
     * (4,4,0) gives 0.
     */
    private int getMaxValue(int x, int y, int z) {
        return x > y && x > z ? x : (y > x && y > z ? y : (z > x && z > y ? z : 0));
    }
}
