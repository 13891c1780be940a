/*
 * Shows a video in a PopupWindow over an Activity and drives the app-wide DWIjkMediaPlayer through
 * prepare, play, pause, seek and release. The constructor inflates a layout, then initView wires
 * the controls and runs initPlayHandler, initPlayInfo and initNetworkTimerTask in that order.
 * Player callbacks (prepared, info, buffering, completion, size) update the shared flags
 * mIsPrepared, mCurrentPosition and isPlaying. One shared Timer runs a 1-second progress task that
 * posts to mPlayerHandler, plus a 600 ms network poll. The host forwards onPause, onResume, onStop
 * and onDestory, and the close paths call onStop then onDestory so the last position is saved
 * before the player is released.
 */
package com.torbetro.hpx.cc_video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.torbetro.common.utils.StatusBarUtil;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.KeepScreenUtils;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ParamsUtil;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the player, sensor and TextureView listener interfaces itself, so every callback
 * below reads and writes the same fields. isFreeze and isPlaying are public so the host can set
 * them before onPrepared or onResume reads them.
 */
public class CCPlayPopupWindow implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener,
        IMediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener, OnDreamWinErrorListener {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View mPopContentView;
    ConnectivityManager cm;
    private TextureView textureView;
    private Surface surface;
    /**
     * Duration in ms, recorded at the end of onPrepared; updateDataPosition compares the last
     * ticked position against it to detect a finished video.
     */
    private int mTotalDuration;
    private ProgressBar bufferProgressBar;
    private DWIjkMediaPlayer mPlayer;
    /**
     * One Timer thread runs both the progress task and the network poll, so their runs never
     * overlap and a slow poll delays progress ticks.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private Handler mPlayerHandler;
    private TextView videoDuration;
    /**
     * Refreshed once a second by mPlayerHandler from the player; onDestory stores it through
     * updateDataPosition.
     */
    private int mCurrentPlayPosition;
    private WindowManager wm;
    /**
     * setSurfaceViewLayout passes only the second entry to PlayerUtil.getScreenSizeParams.
     */
    private final String[] screenSizeArray = {"满屏", "100%", "75%", "50%"};
    /**
     * Cleared by the network poll while no network is active; the seek bar ignores drags while it
     * is false.
     */
    private boolean networkConnected = true;
    /**
     * Last network type seen. The poll acts only when this changes, and null means nothing has
     * been recorded yet.
     */
    private NetworkStatus currentNetworkStatus;
    private int defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private MediaMode currentPlayMode = null;
    private Calendar mCalendar;
    /**
     * Previous accelerometer readings, truncated to ints and starting at 0, used to measure how
     * much each axis moved between events.
     */
    private int mX, mY, mZ;
    /**
     * Whole seconds of the last orientation request, used to throttle further requests.
     */
    private long lastTimeStamp = 0;
    private TextView tvTitle;
    private ShortVideoBean mShortVideoBean;
    private String mCCId;
    private boolean mIsPlaying = false;
    /**
     * Set by onPause when the player is not yet prepared; onPrepared then skips auto-start, and
     * onResume clears it and starts only if prepare has finished.
     */
    public boolean isFreeze = false;
    private LinearLayout playerBottomLayout;
    private TextView playDuration;
    private HotspotSeekBar skbProgress;
    TreeMap<Integer, String> hotspotMap;
    private RelativeLayout mFloating;
    private View mNowView;
    /**
     * True from onPrepared until a reset path (surface destroyed, onResume reload, initPlayInfo)
     * clears it; most controls check it before touching the player.
     */
    private boolean mIsPrepared;
    /**
     * Position in ms to restore on the next onPrepared; it takes precedence over the position
     * stored in DataSet.
     */
    private int mCurrentPosition;
    private ImageView ivPlay;
    /**
     * Position captured by onPause, consumed and set back to 0 by onResume.
     */
    private int mPos = 0;
    private boolean mIsOnPause = false;
    /**
     * Three states: null means the host recorded no choice, so onPrepared auto-starts; true or
     * false is recorded by onPause and onResume from the player's state.
     */
    public Boolean isPlaying;
    /**
     * Pixel offsets subtracted from or added to the anchor point in showP, showH and showUpdate;
     * the window itself is sized from MApplication.width and height.
     */
    private static final int POPUP_WINDOW_WIDTH = 300;
    private static final int POPUP_WINDOW_HEIGHT = 225;

    public CCPlayPopupWindow(Activity context, ShortVideoBean shortVideoBean) {
        this.mContext = context;
        //竖屏视频
        if (shortVideoBean.getIs_vertical() == 1) {
            // Vertical videos get their own layout and a window shortened by the status bar
            // height; other videos fill MApplication.width by MApplication.height.
            mPopContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_ccplay_popup_window_vertical, null);
            mPopupWindow = new PopupWindow(mPopContentView, MApplication.width, MApplication.height - StatusBarUtil.getStatusBarHeight(mContext));
        } else {
            mPopContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_ccplay_popup_window, null);
            mPopupWindow = new PopupWindow(mPopContentView, MApplication.width, MApplication.height);
        }
        // Not focusable, so focus and key events stay with the activity.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        // An alpha of 0xb4 (180 of 255) gives a black background about 70% opaque.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb4000000));
        // Host for views added through addView.
        mFloating = (RelativeLayout) mPopContentView.findViewById(R.id.floating_layout);

        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        mShortVideoBean = shortVideoBean;
        mCCId = shortVideoBean.cc_id;

        // Pre-seeding MOBILEWEB on a mobile connection makes the first network poll return early,
        // so the mobile-data dialog is not shown at start, only when the connection later switches
        // to mobile.
        if (NetWorkStatusUtil.isMobile(context))
            currentNetworkStatus = NetworkStatus.MOBILEWEB;

        initView();

    }

    private void initView() {
        tvTitle = (TextView) mPopContentView.findViewById(R.id.tvTitle);
        tvTitle.setText(mShortVideoBean.title);
        textureView = (TextureView) mPopContentView.findViewById(R.id.playerSurfaceView);
        textureView.setSurfaceTextureListener(this);
        bufferProgressBar = (ProgressBar) mPopContentView.findViewById(R.id.bufferProgressBar);
        playerBottomLayout = (LinearLayout) mPopContentView.findViewById(R.id.playerBottomLayout);

        ivPlay = (ImageView) mPopContentView.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayStatus();
            }
        });
        // Tapping the video toggles the title and bottom bar, but only after prepare; showing them
        // schedules an auto-hide after 3000 ms.
        mPopContentView.findViewById(R.id.rlVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsPrepared) {
                    if (playerBottomLayout.getVisibility() == View.GONE) {
                        setLayoutVisibility(View.VISIBLE, true);
                    } else {
                        setLayoutVisibility(View.GONE, false);
                    }
                }
            }
        });

        playDuration = (TextView) mPopContentView.findViewById(R.id.playDuration);
        skbProgress = (HotspotSeekBar) mPopContentView.findViewById(R.id.skbProgress);
        // hotspotOnSeekBarChangeListener is a field initializer, so it already exists when the
        // constructor body reaches this line.
        skbProgress.setOnSeekBarChangeListener(hotspotOnSeekBarChangeListener);
        skbProgress.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            @Override
            public void onIndicatorTouch(int second) {
                // The indicator reports seconds and the player seeks in ms, so 42 becomes 42000.
                mPlayer.seekTo(second * 1000);
            }
        });
        videoDuration = (TextView) mPopContentView.findViewById(R.id.videoDuration);

        mPopContentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: onStop stops the player, onDestory saves the last ticked position
                // and releases the shared player, then the window closes and the keep-screen-on
                // flag is cleared.
                onStop();
                onDestory();
                mPopupWindow.dismiss();
                KeepScreenUtils.keepScreenLongLight(mContext, false);
            }
        });
        // The handler must exist before either timer task runs, because both post to it, and
        // initNetworkTimerTask runs its first poll at once.
        initPlayHandler();
        initPlayInfo();
        initNetworkTimerTask();
    }

    /**
     * Restarts the 5000 ms auto-hide countdown, removing any pending one first so only one is
     * queued.
     */
    private void resetHideDelayed() {
        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
            mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
        }
    }

    HotspotSeekBar.OnSeekBarChangeListener hotspotOnSeekBarChangeListener = new HotspotSeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(HotspotSeekBar seekBar, float currentProgress) {
            if (networkConnected == true && mIsPrepared) {
                // currentProgress is treated as a fraction of the bar and scaled by the duration
                // in ms: 0.25 of 200000 seeks to 50000.
                currentProgress = currentProgress * mPlayer.getDuration();
                mPlayer.seekTo((int) currentProgress);
                // Re-arms the auto-hide that onStartTrackingTouch cancelled.
                mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
            }
        }

        public void onStartTrackingTouch(HotspotSeekBar seekBar) {
            // Keeps the controls visible while the user drags.
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
        }
    };

    private void initPlayHandler() {
        // Created with the no-argument constructor, so it is bound to the looper of the thread
        // that builds this window, and timer messages are handled there rather than on the Timer
        // thread.
        mPlayerHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mPlayer == null) {
                    return;
                }
                mCurrentPlayPosition = (int) mPlayer.getCurrentPosition();
                int duration = (int) mPlayer.getDuration();
                // Duration is 0 or less before metadata is known, so the UI stays unchanged; at
                // position 65000 of 200000 the label shows the formatted 65000 and the bar is set
                // to 65000 of 200000.
                if (duration > 0) {
                    String time = ParamsUtil.millsecondsToStr(mCurrentPlayPosition);
                    playDuration.setText(time);
                    skbProgress.setProgress(mCurrentPlayPosition, duration);
                }
            }
        };
    }

    private void initPlayInfo() {
        // Cleared so callbacks and controls treat the player as unready until onPrepared.
        mIsPrepared = false;
        // The player is an app-wide instance, so clearMediaData and reset drop whatever the
        // previous user left in it before this window attaches its listeners.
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
            public void onPlayMode(MediaMode mode) {
                currentPlayMode = mode;
            }
        });
        mPlayer.setOnHotspotListener(new OnHotspotListener() {
            @Override
            public void onHotspots(TreeMap<Integer, String> treeMap) {
                // Only the second-keyed map is kept; onPrepared hands it to the seek bar together
                // with the duration in seconds.
                hotspotMap = treeMap;
            }

            @Override
            public void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> linkedHashMap) {
            }
        });

        // Audio-only playback follows the global MediaUtil.PLAY_MODE; every other mode plays
        // video.
        switch (MediaUtil.PLAY_MODE) {
            case AUDIO:
                mPlayer.setAudioPlay(true);
                break;
            default:
                mPlayer.setAudioPlay(false);
                break;
        }

        // Hardware volume keys then adjust the music stream the player uses.
        mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setVideoPlayInfo(mCCId, "YOUR_USER_ID", "YOUR_API_KEY", null, mContext);
            mPlayer.setDefaultDefinition(DWIjkMediaPlayer.NORMAL_DEFINITION);
            // Listeners and the surface are set again after this reset, just before prepare.
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1, 1);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            // surface is still null here unless onSurfaceTextureAvailable already ran; that
            // callback resets and prepares again with the real surface.
            mPlayer.setSurface(surface);
            mPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; start-up continues in onPrepared.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Remembers the child as mNowView and attaches it to the floating layout; removeAllView
     * detaches views but leaves mNowView set.
     */
    public void addView(View child) {
        this.mNowView = child;
        if (mFloating != null)
            mFloating.addView(child);
    }

    public View getNowView() {
        return mNowView;
    }

    public void removeAllView() {
        if (mFloating != null)
            mFloating.removeAllViews();
    }

    public void show(View parent) {
        // Each show variant returns at once if the window is already up, so repeated calls neither
        // re-show nor move it; showUpdate moves a showing window.
        if (isShowing()) {//显示界面
            return;
        }
        // Placed at a fixed 200 px down from the top-left of the parent's window.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 200);
    }

    public void show() {
        if (isShowing()) {//显示界面
            return;
        }
        // Centred on the activity's decor view.
        mPopupWindow.showAtLocation(this.mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showP(View parent, int x, int y) {
        if (isShowing()) {//显示界面
            return;
        }
        KLog.i("------", "---横屏---");
        // Places the top-left corner 300 px left of x, at height y: x=800 gives a left edge of
        // 500.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x - POPUP_WINDOW_WIDTH, y);
    }

    public void showH(View parent, int x, int y) {
        if (isShowing()) {//显示界面
            return;
        }
        // Offsets by both constants: x=800, y=600 places the top-left at (500, 375).
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x - POPUP_WINDOW_WIDTH, y - POPUP_WINDOW_HEIGHT);
    }

    public void showUpdate(int x, int y, boolean orientation) {
        Log.e("------", "---show----" + (x - 150) + "----" + (y - 112));
        if (orientation) {
            // update with -1 width and height keeps the current size and only moves the window;
            // the orientation flag picks whether the 225 px offset goes down or up.
            mPopupWindow.update(x - POPUP_WINDOW_WIDTH, y + POPUP_WINDOW_HEIGHT, -1, -1, true);
        } else {
            mPopupWindow.update(x - POPUP_WINDOW_WIDTH, y - POPUP_WINDOW_HEIGHT, -1, -1, true);
        }
    }

    public void dismiss() {
        // Only closes the window; unlike the close button, it leaves the player and timers
        // running.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null)
            return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Readings are truncated toward zero, so 9.81 becomes 9.
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            mCalendar = Calendar.getInstance();
            // Whole seconds, used only for throttling.
            long stamp = mCalendar.getTimeInMillis() / 1000;

            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);

            // A change above 2 on the axis that moved most, with the seconds difference above 1
            // (so at least 2 whole seconds since the last request), lets the activity follow the
            // sensor again; mX=0 and x=9 gives px=9, over the threshold.
            if (getMaxValue(px, py, pz) > 2 && (stamp - lastTimeStamp > 1)) {
                lastTimeStamp = stamp;
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

            // The current reading becomes the baseline whether or not a request was made.
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // surface is reused by every later setSurface call in this class.
        surface = new Surface(surfaceTexture);
        if (mPlayer == null) {
            mPlayer = MApplication.getApp().getDWIjkPlayer();
        }
        // Skips reloading when the player is already running or the activity is in the background;
        // onResume handles the background case.
        if (mPlayer.isPlaying())
            return;
        if (mIsOnPause) {// 手机处于息屏或者背景
            return;
        }
        try {
            // Re-prepares from scratch so the player renders to the new surface; onPrepared then
            // restores mCurrentPosition saved when the old texture was destroyed.
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1, 1);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setSurface(surface);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer == null) {
            return false;
        }
        // Only a prepared player's position is saved; the next onPrepared seeks to it.
        if (mIsPrepared) {
            mCurrentPosition = (int) mPlayer.getCurrentPosition();
        }
        cancelTimerTask();
        mIsPrepared = false;
        // A paused player is left as it is; only a running one is stopped and reset.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayer.stop();
            mPlayer.reset();
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPlayError(HuodeException exception) {
        // With no network the no-network message is shown; otherwise a toast appears only for a
        // non-empty message other than the exact string compared here.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            PlayerUtil.toastInfo(mContext, mContext.getResources().getString(R.string.no_net_tip));
        } else if (!TextUtils.isEmpty(exception.getMessage()) &&
                !"null ".equals(exception.getMessage())) {
            PlayerUtil.toastInfo(mContext, "视频参数错误");
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int buffer) {
        if (mContext.isDestroyed()) {
            return;
        }
        // Callbacks arriving after the activity is destroyed are dropped; the buffer value goes
        // straight to the seek bar's secondary progress.
        skbProgress.setSecondaryProgress(buffer);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mContext.isDestroyed()) {
            return;
        }
        if (mIsPrepared) {//准备完成
            // Posted to the UI thread because it touches views.
            MApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both positions are zeroed so a later re-prepare does not seek back to the
                    // end; changePlayStatus then toggles according to whether the player reports
                    // playing.
                    mCurrentPlayPosition = 0;
                    mCurrentPosition = 0;
                    mPlayer.seekTo(0);
                    changePlayStatus();
                    PlayerUtil.toastInfo(mContext, "视频已播放完成");
                }
            });
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (mContext.isDestroyed()) {
            // Returns true in every case, reporting the error as handled.
            return true;
        }
        Message message = new Message();
        message.what = i;
        PlayerUtil.toastInfo(mContext, "视频异常，无法播放。");
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (mContext.isDestroyed()) {
            return false;
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The spinner appears only while playback runs, so buffering on a paused player
                // shows nothing.
                if (mPlayer.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                // Buffering end restarts the 5000 ms auto-hide countdown.
                resetHideDelayed();
                break;
        }
        return false;
    }

    /**
     * While true, onStop leaves the player as it is and only cancels the progress task.
     */
    boolean isTurnPay = false;

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mContext.isDestroyed()) {
            return;
        }
        // The task checks mIsPrepared on each tick, so it posts only once the flag below is set.
        startPlayerTimerTask();
        mIsPrepared = true;
        mPlayer.setSpeed(1.0f);
        mPlayer.setVolume(1f, 1f);
        // isFreeze means the host paused before prepare finished; isPlaying null means no choice
        // was recorded, so playback starts by default.
        if (!isFreeze) {
            if (isPlaying == null || isPlaying) {//开启播放
                startvideoPlay();
            }
        }
        // An in-memory position from a surface or resume cycle wins; otherwise the position saved
        // by updateDataPosition for mCCId is used, so a stored 90000 seeks to 90000 ms.
        if (mCurrentPosition > 0) {
            mPlayer.seekTo(mCurrentPosition);
        }
        else{
            //上次播放  是否本地有记录
            int time = DataSet.getVideoPosition(mCCId);
            KLog.i("----","-----上次播放---"+time+"----"+mCCId);
            if(time>0){
                mPlayer.seekTo(time);
            }
        }
        bufferProgressBar.setVisibility(View.GONE);
        KLog.i("-----", "----11111---");
        // The layout is sized now that video dimensions are known; onVideoSizeChanged repeats this
        // on later changes.
        setSurfaceViewLayout();
        String time = ParamsUtil.millsecondsToStr((int) mPlayer.getDuration());
        videoDuration.setText(time);
        if (hotspotMap != null && hotspotMap.size() > 0) {
            // Hotspots are placed against the duration in whole seconds: 200500 ms gives 200.
            skbProgress.setHotSpotPosition(hotspotMap, mPlayer.getDuration() / 1000);
        }
        // Recorded for updateDataPosition's finished-video check.
        mTotalDuration = (int) mPlayer.getDuration();
    }

    private void startPlayerTimerTask() {
        // Cancels any earlier progress task first, so repeated calls (one per network change)
        // leave a single task ticking every 1000 ms.
        cancelTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!mIsPrepared) {
                    return;
                }
                if (mPlayerHandler != null) {
                    // 在主线程中更新UI
                    mPlayerHandler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void setSurfaceViewLayout() {
        if (mPlayer != null) {
            KLog.i("-------", "-----00000----");
            // Uses the second screenSizeArray entry with the video's own width and height, then
            // centres the TextureView in its parent.
            RelativeLayout.LayoutParams params = PlayerUtil.getScreenSizeParams(wm, screenSizeArray[1], mPlayer.getVideoWidth(),
                    mPlayer.getVideoHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(params);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int width1, int sarNum) {
        if (mContext.isDestroyed()) {
            return;
        }
        KLog.i("-----", "----22222---");
        setSurfaceViewLayout();
    }

    /**
     * 播放、暂停
     */
    private void changePlayStatus() {
        // Taps are ignored until prepare finishes.
        if (!mIsPrepared) {
            return;
        }
        if (mPlayer.isPlaying()) {//停止
            pauseVideoPlay();
            // mIsPlaying keeps the user's last choice; onResume reads it to decide whether to
            // pause again after a background reload.
            mIsPlaying = false;
        } else {
            startvideoPlay();
            mIsPlaying = true;
        }
    }

    //开始播放
    private void startvideoPlay() {
        mPlayer.start();
        // The icon follows state: the stop icon while playing, the begin icon while paused.
        ivPlay.setImageResource(R.drawable.smallstop_ic);
    }

    //暂停播放
    private void pauseVideoPlay() {
        mPlayer.pause();
        ivPlay.setImageResource(R.drawable.smallbegin_ic);
    }

    /**
     * activity启动后的回调
     */
    public void onResume() {
        if (mPlayer == null) {
            return;
        }
        // Paused before prepare: clear the flag and start only if prepare has since finished,
        // since onPrepared skipped auto-start.
        if (isFreeze) {
            isFreeze = false;
            if (mIsPrepared) {
                mPlayer.start();
            }
        } else {
            // Was running and is prepared: reload the stream on the current surface, showing the
            // spinner and hiding the controls until the next onPrepared.
            if (isPlaying != null && isPlaying && mIsPrepared) {
                try {
                    // mPos from onPause becomes mCurrentPosition, which the next onPrepared seeks
                    // to; paused at 30000 resumes at 30000.
                    if (mIsPrepared && mPos != 0) {
                        mCurrentPosition = mPos;
                    }
                    // After onPause, mIsOnPause is still true here, so isPlaying becomes true and
                    // the next onPrepared starts playback.
                    if (mPlayer.isPlaying() || mIsOnPause) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                    }
                    mIsPrepared = false;
                    setLayoutVisibility(View.GONE, false);
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    // reset drops the loaded stream; setSurface and setDefinition set it up again
                    // at defaultDefinition.
                    mPlayer.reset();
                    mPlayer.setSurface(surface);
                    mPlayer.setDefinition(mContext, defaultDefinition);
                    if (mPos != 0) {
                        mPlayer.seekTo(mCurrentPosition);
                        mPos = 0;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    KLog.i("-------", "----onResume----4-----" + ex.getMessage());
                }
            } else {

                // Reached when the player was not running, isPlaying is unset, or prepare had not
                // finished; a saved mPos is applied to the current player and cleared, so the mPos
                // checks further down find 0 and skip their seeks.
                bufferProgressBar.setVisibility(View.VISIBLE);
                if (mPos != 0) {
                    mPlayer.seekTo(mPos);
                    mPos = 0;
                }
                // 息屏或者弹出对话框
                if (mIsOnPause && isPlaying) {
                    try {
                        // Reached when isPlaying is true but the player was not prepared: it is
                        // reset and set up again on the current surface.
                        mPlayer.reset();
                        mPlayer.setSurface(surface);
                        mPlayer.setDefinition(mContext, defaultDefinition);
                        if (mPos != 0) {
                            mPlayer.seekTo(mCurrentPosition);
                            mPos = 0;
                        }
                    } catch (Exception ex) {
                    }
                }
                // Back from the background with the user's last choice being paused: reload, then
                // pause and hide the spinner so it stays paused.
                if (mIsOnPause && !mIsPlaying) {
                    try {
                        mPlayer.reset();
                        mPlayer.setSurface(surface);
                        mPlayer.setDefinition(mContext, defaultDefinition);
                        if (mPos != 0) {
                            mPlayer.seekTo(mCurrentPosition);
                            mPos = 0;
                        }
                    } catch (Exception ex) {
                    }
                    mPlayer.pause();
                    bufferProgressBar.setVisibility(View.GONE);
                }
            }
        }
        // Cleared last so every check above still sees whether onPause preceded this call.
        mIsOnPause = false;
    }


    public void onPause() {
        if (mPlayer == null) {
            return;
        }
        // Set first so onSurfaceTextureAvailable, which can run while in the background, skips
        // reloading.
        mIsOnPause = true;
        try {
            // Prepared: record whether it was running and where, in mPos, then pause. Not
            // prepared: set isFreeze so onPrepared will not auto-start.
            if (mIsPrepared) {
                if (mPlayer.isPlaying()) {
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
    }

    //重置
    public void onStop() {
        // PlayerUtil sets the activity's requested orientation before the player is stopped.
        PlayerUtil.setLandScapeRequestOrientation(wm, mContext);
        try {
            if (mPlayer != null) {
                // pause, stop and reset in sequence leave the shared player idle for its next
                // user; the progress task is cancelled in either case.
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

    private void cancelTimerTask() {
        // Cancelling a TimerTask stops only its future runs; the Timer itself keeps serving the
        // network poll.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    //销毁
    public void onDestory() {
        cancelTimerTask();
        if (mPlayerHandler != null) {
            // Clears pending hides and progress messages; later ticks then see a null handler and
            // post nothing.
            mPlayerHandler.removeCallbacksAndMessages(null);
            mPlayerHandler = null;
        }
        if (networkInfoTimerTask != null) {
            networkInfoTimerTask.cancel();
        }
        // The position is saved before the player is released, using the last value ticked by the
        // handler rather than a fresh read.
        updateDataPosition();
        MApplication.getApp().releaseDWIjkMediaPlayer();
    }

    private void updateDataPosition() {
        KLog.i("-----", "----保存---" + mCurrentPlayPosition + "-----" + mTotalDuration + "----" + mCCId);
        // Nothing is saved at 0, which includes before the first tick.
        if (mCurrentPlayPosition <= 0) {
            return;
        }
        // A finished video stores 0: with mTotalDuration 60000 and position 60000, 0 is saved, and
        // onPrepared only seeks when the stored time is above 0, so the next play starts at the
        // beginning.
        if (mCurrentPlayPosition >= mTotalDuration) {
            mCurrentPosition = 0;
            mCurrentPlayPosition = 0;
        }
        // Updates when a positive position is already stored, otherwise inserts.
        if (DataSet.getVideoPosition(mCCId) > 0) {
            DataSet.updateVideoPosition(mCCId, mCurrentPlayPosition);
        } else {
            DataSet.insertVideoPosition(mCCId, mCurrentPlayPosition);
        }
    }


    private void setLayoutVisibility(int Visibility, boolean b) {
        if (mPlayer == null) {
            return;
        }
        // Any pending auto-hide is cancelled first so at most one stays queued.
        if (mPlayerHandler != null && hidePlayRunnable != null) {
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
        }
        isDisplay = b;
        // Hiding also closes the seek bar's popup.
        if (Visibility == View.GONE) {
            if (skbProgress != null)
                skbProgress.dismissPopupWindow();
        }
        if (b == true) {
            // Showing schedules a hide after 3000 ms.
            mPlayerHandler.postDelayed(hidePlayRunnable, 3000);
        }
        playerBottomLayout.setVisibility(Visibility);
        tvTitle.setVisibility(Visibility);
    }

    /**
     * Records whether the controls were last shown.
     */
    private boolean isDisplay = false;

    /**
     * A field initializer, so it exists before the constructor body runs initView.
     */
    private Runnable hidePlayRunnable = new Runnable() {
        public void run() {
            setLayoutVisibility(View.GONE, false);
        }
    };

    private TimerTask networkInfoTimerTask;

    private void initNetworkTimerTask() {
        networkInfoTimerTask = new TimerTask() {
            public void run() {
                parseNetworkInfo();
            }
        };
        // The first poll runs at once, then every 600 ms on the Timer thread, not the UI thread.
        timer.schedule(networkInfoTimerTask, 0, 600);
    }

    /**
     * 根据网络类型变化作出不同操作
     */

    private void parseNetworkInfo() {
        // Acts only when the network type changes; polls that see the same type return early.
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.NETLESS) {
                return;
            }
            // Losing the network pauses, keeps the position in networkPosition, switches the icon
            // on the UI thread, stops progress ticks and blocks seeking.
            currentNetworkStatus = NetworkStatus.NETLESS;
            showNetlessToast();
            if (mPlayer != null) {
                try {
                    mPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        } else {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.WIFI) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.WIFI;
            } else {
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.MOBILEWEB) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.MOBILEWEB;
                // Moving onto mobile data pauses and asks the user; it never resumes playback from
                // this poll.
                showMobileDialog();
            }
            // Resumes only after a no-network pause (networkPosition not -1) and only off mobile
            // data: lost at 45000, WiFi returns, seek to 45000, start, and the sentinel goes back
            // to -1.
            if (mPlayer != null && networkPosition != -1 && currentNetworkStatus != NetworkStatus.MOBILEWEB) {
                try {
                    mPlayer.seekTo(networkPosition);
                    mPlayer.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                networkPosition = -1;
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.drawable.smallstop_ic);
                    }
                });
            }
            // Any connected change restarts the progress task and re-enables seeking.
            startPlayerTimerTask();
            networkConnected = true;
        }
    }

    private void showMobileDialog() {
        // Posted to the UI thread because the timer poll calls it.
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null)
                    try {
                        pauseVideoPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mContext != null && !mContext.isFinishing()) {
                                    dialog.dismiss();
                                }
                                // Cancel closes everything the same way as the close button.
                                onStop();
                                onDestory();
                                mPopupWindow.dismiss();
                                KeepScreenUtils.keepScreenLongLight(mContext, false);
                            }
                        }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mContext != null && !mContext.isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (mPlayer != null) {
                                    try {
                                        // Continue resumes playback on mobile data.
                                        startvideoPlay();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }).setMessage("继续播放将消耗手机流量").create();
                // Shown only while the activity is still alive.
                if (mContext != null && !mContext.isFinishing()) {
                    alertDialog.show();
                }
            }
        });
    }


    private void showNetlessToast() {
        PlayerUtil.toastInfo(mContext, "当前无网络信号，无法播放");
    }

    /**
     * -1 means no position is waiting to be restored after a network loss.
     */
    private long networkPosition = -1;

    // 得到三个值中最大的一个
    private int getMaxValue(int x, int y, int z) {
        // Returns the strictly largest value; a tie for the top gives 0, so (3, 3, 1) returns 0
        // and such an event never requests rotation.
        int value = 0;
        if (x > y && x > z) {
            value = x;
        } else if (y > x && y > z) {
            value = y;
        } else if (z > x && z > y) {
            value = z;
        }

        return value;
    }

    /**
     * States the network poll compares against to detect a change.
     */
    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS;
    }
}
