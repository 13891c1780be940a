/*
 * Draws and drives the on-screen controls for a replay player reached through
 * DWReplayMixCoreHandler: title bar, play/pause, 20-second skips, a speed cycle, full-screen and
 * video/document toggles, and a seek bar. It registers itself as the handler's room listener, so
 * the handler's callbacks feed duration, buffer percent and title into the views. A
 * java.util.Timer task polls the player once a second to move the seek bar and keep the play
 * button in step. Drags on the root view are sorted by direction and start point into seeking,
 * volume or screen-brightness gestures, and every touch also reaches a GestureDetector for single
 * and double taps. The top and bottom bars slide out five seconds after the last interaction and
 * slide back on a tap, while attach and detach rebuild the timer and listener registration.
 */
package com.torbetro.hpx.UI.play.replay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.livemodule.replaymix.DWReplayMixRoomListener;
import com.bokecc.livemodule.utils.DensityUtil;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.BrightnessUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own room listener, as the click handler for every control button and as the touch
 * handler for the root view; actions it cannot perform itself go out through
 * ReplayRoomStatusListener.
 */
public class ReplayMixRoomLayoutDIY extends RelativeLayout implements DWReplayMixRoomListener, View.OnClickListener,
        View.OnTouchListener {

    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTop;
    RelativeLayout rlRoot;
    TextView tvBrightness;
    ImageView ivFastBack;
    SeekBar seekBar;
    ImageView ivFastForward;
    ImageView ivStartPause;
    TextView tvSpeed;
    TextView tvCurrentTime;
    TextView tvDuration;
    TextView tvSwitchScreen;
    TextView tvPlay;
    LinearLayout llError;
    RelativeLayout rlBottom;
    TextView tvRetry, tvSwitchFloat, tvErrorMsg;
    LinearLayout llVolume;
    ProgressBar pbVolume, pbseek;
    LinearLayout llPlayProgress;
    TextView tvProgressTime;
    private AudioManager mAudioManager;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Starts true; once setNetState sets it false, the parameterless changePlayerStatus only shows
     * a toast and leaves the player alone, and that covers the button, the play text and a double
     * tap.
     */
    private boolean mNetState = true;

    /**
     * Unlike the two-argument constructor, this one does not schedule the auto-hide, so the bars
     * stay up until a click or touch schedules it.
     */
    public ReplayMixRoomLayoutDIY(Context context) {
        super(context);
        this.mContext = context;
        this.initViews();
        initRoomListener();
    }


    /**
     * Used when the view is inflated from XML; after building the views and registering as
     * listener it schedules the first 5-second auto-hide.
     */
    public ReplayMixRoomLayoutDIY(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.initViews();
        this.initRoomListener();
        startDismissControlViewTimer();
    }

    /**
     * Receives close, full-screen and video/document requests; each call site checks it for null,
     * so it may stay unset.
     */
    private ReplayRoomStatusListener replayRoomStatusListener;
    /**
     * Clicks on the layout itself go into the same show/hide toggle that a confirmed single tap
     * uses.
     */
    private OnClickListener mRoomAnimatorListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handlerClick();
        }
    };

    /**
     * Created with the view; onDetachedFromWindow cancels and nulls it and onAttachedToWindow
     * builds a new one, because a cancelled java.util.Timer cannot schedule further tasks.
     */
    Timer timer = new Timer();

    /**
     * The running once-a-second refresh, or null when polling is stopped.
     */
    TimerTask timerTask;

    /**
     * Set when startTimerTask finds no Timer, and on detach when a refresh was running; the next
     * attach reads it to decide whether to restart polling.
     */
    private boolean mResumeTimerTask;

    /**
     * 初始化视图
     */
    private void initViews() {
        // Attaches the inflated layout to this view, which must happen before the findViewById
        // calls below can find anything.
        LayoutInflater.from(mContext).inflate(R.layout.replay_mix_room_layout_diy, this, true);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Screen size is read once here; the gesture code later swaps these values or takes a
        // third of the height depending on orientation instead of reading them again.
        mScreenWidth = DensityUtil.getWidth(mContext);
        mScreenHeight = DensityUtil.getHeight(mContext);
        // 初始化控件
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSwitchFloat = (TextView) findViewById(R.id.tv_switch_float);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ivFastBack = (ImageView) findViewById(R.id.iv_fast_back);
        ivFastForward = (ImageView) findViewById(R.id.iv_fast_forward);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        ivStartPause = (ImageView) findViewById(R.id.iv_start_pause);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvSwitchScreen = (TextView) findViewById(R.id.tv_switch_screen);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        llError = (LinearLayout) findViewById(R.id.ll_error);

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        tvBrightness = (TextView) findViewById(R.id.tv_brightness);
        llVolume = (LinearLayout) findViewById(R.id.ll_volume);
        pbVolume = (ProgressBar) findViewById(R.id.pb_volume);
        llPlayProgress = (LinearLayout) findViewById(R.id.ll_play_progress);
        tvProgressTime = (TextView) findViewById(R.id.tv_progress_time);
        pbseek = (ProgressBar) findViewById(R.id.pb_seek);
        tvPlay = (TextView) findViewById(R.id.tv_play);

        // The root view consumes its touches in onTouch, which hands every event to the gesture
        // detector, so taps there reach handlerClick through onSingleTapConfirmed.
        rlRoot.setOnTouchListener(this);

        setOnClickListener(mRoomAnimatorListener);
        tvSwitchFloat.setOnClickListener(this);
        ivStartPause.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);
        tvSwitchScreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivFastForward.setOnClickListener(this);
        ivFastBack.setOnClickListener(this);
        tvPlay.setOnClickListener(this);


        // Room info may not be loaded yet; updateRoomTitle sets the title later when the handler
        // reports it.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            tvTitle.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }

        setOnClickListener(mRoomAnimatorListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int start;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 用户手指拖动SeekBar时触发
                if (fromUser) {
                    // Clamps to the player's duration, which can sit below the bar's max because
                    // showVideoDuration rounds the max to whole seconds: a duration of 61,600 ms
                    // gives a max of 62,000, so a drag to the end is held at 61,600.
                    int duration = (int) getDuration();
                    if (progress > duration) {
                        progress = duration;
                    }
                    // Both times are rounded to whole seconds before formatting, e.g. 61,499 ms
                    // becomes 61,000 and 61,500 becomes 62,000.
                    String formatTime = TimeUtil.getFormatTime(Math.round(progress / 1000D) * 1000);
                    String formatTime1 = TimeUtil.getFormatTime(Math.round(getDuration() / 1000D) * 1000);
                    // Passes 0 for deltaX because this is a bar drag, not a surface swipe;
                    // showSeekProgressUI also calls setCurrentTime, so the thumb snaps to the
                    // rounded second while dragging.
                    showSeekProgressUI(0, formatTime, progress, formatTime1, duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the auto-hide and the polling refresh so the once-a-second setProgress
                // does not pull the thumb back under the finger.
                start = seekBar.getProgress();
                cancelDismissControlViewTimer();
                stopTimerTask();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the gesture overlays and reschedules the auto-hide first, so these run
                // even when the handler or player is missing below.
                touchSurfaceUp();
                DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
                if (null == mixCoreHandler) {
                    return;
                }
                if (null == mixCoreHandler.getPlayer()) {
                    return;
                }
                DWReplayPlayer player = mixCoreHandler.getPlayer();
                // Seeks to the dropped position and starts playback even if it was paused, then
                // restarts the polling that onStartTrackingTouch stopped.
                player.seekTo(seekBar.getProgress());
                player.start();
                startTimerTask();
            }
        });
    }

    public void setNetState(boolean netState) {
        mNetState = netState;
    }

    /**
     * The button's selected flag stands for "playing": selected means pause on this call,
     * unselected means start; the refresh task resets the flag from player.isPlaying() each
     * second.
     */
    public void changePlayerStatus() {
        if (!mNetState) {
            Toast.makeText(mContext, "当前无网络信号，无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (null == mixCoreHandler) {
            return;
        }
        if (null == mixCoreHandler.getPlayer()) {
            return;
        }
        DWReplayPlayer player = mixCoreHandler.getPlayer();
        if (ivStartPause.isSelected()) {
            ivStartPause.setSelected(false);
            player.pause();
        } else {
            ivStartPause.setSelected(true);
            player.start();
        }
    }

    /**
     * Works through DWReplayCoreHandler rather than the mix handler, and acts only when the
     * requested state differs from the button's selected flag, so repeating the same value does
     * nothing.
     */
    public void changePlayerStatus(boolean isPlaying) {
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if (null == coreHandler) {
            return;
        }
        if (null == coreHandler.getPlayer()) {
            return;
        }
        DWReplayPlayer player = coreHandler.getPlayer();
        if (ivStartPause.isSelected() && !isPlaying) {
            ivStartPause.setSelected(false);
            player.pause();
        }

        if (!ivStartPause.isSelected() && isPlaying) {
            ivStartPause.setSelected(true);
            player.start();
        }

    }

    public void changePlaySpeed() {
        DWReplayMixCoreHandler coreHandler = DWReplayMixCoreHandler.getInstance();
        if (null == coreHandler || null == coreHandler.getPlayer()) {
            return;
        }
        // Cycles 1.0 → 1.2 → 1.5 → 1.8 → 2.0 → 1.0 by exact comparison with these literals; any
        // other reported speed falls to the last branch and resets to 1.0.
        float speed = coreHandler.getPlayer().getSpeed(0f);
        if (speed == 1.0f) {
            coreHandler.getPlayer().setSpeed(1.2f);
            tvSpeed.setText("倍速1.2X");
        } else if (speed == 1.2f) {
            coreHandler.getPlayer().setSpeed(1.5f);
            tvSpeed.setText("倍速1.5X");
        } else if (speed == 1.5f) {
            coreHandler.getPlayer().setSpeed(1.8f);
            tvSpeed.setText("倍速1.8X");
        } else if (speed == 1.8f) {
            coreHandler.getPlayer().setSpeed(2.0f);
            tvSpeed.setText("倍速2.0X");
        } else if (speed == 2.0f) {
            coreHandler.getPlayer().setSpeed(1.0f);
            tvSpeed.setText("倍速1.0X");
        } else {
            tvSpeed.setText("倍速1.0X");
            coreHandler.getPlayer().setSpeed(1.0f);
        }

    }

    /**
     * Safe to call from the Timer thread because the update is posted to the seek bar and runs on
     * the UI thread.
     */
    public void setCurrentTime(final long time) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                // Rounds to whole seconds so the label and thumb match the second-rounded max from
                // showVideoDuration, e.g. 125,700 ms becomes 126,000.
                long rightTime = Math.round(time / 1000D) * 1000;
                tvCurrentTime.setText(TimeUtil.getFormatTime(rightTime));
                seekBar.setProgress((int) rightTime);
            }
        });
    }

    public void setVideoDocSwitchText(String text) {
        tvSwitchFloat.setText(text);
    }

    /**
     * Only entering full screen notifies the listener; the button's label is then the state that
     * onClick reads on the next press.
     */
    public void intoFullScreen() {
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.fullScreen();
        }
        tvSwitchScreen.setText("退出全屏");
    }

    /**
     * Only relabels the button; ReplayRoomStatusListener has no exit callback, so nothing outside
     * is told.
     */
    public void quitFullScreen() {
        tvSwitchScreen.setText("全屏");
    }
// ====================================================================================================

    /**
     * 初始化房间监听器
     */
    private void initRoomListener() {
        // If the handler does not exist yet, registration is tried again on each attach to the
        // window.
        DWReplayMixCoreHandler coreHandler = DWReplayMixCoreHandler.getInstance();
        if (coreHandler == null) {
            return;
        }
        coreHandler.setDwReplayMixRoomListener(this);
    }

    /**
     * The title is set through post, so this callback can arrive on any thread.
     */
    @Override
    public void updateRoomTitle(final String title) {
        if (null != tvTitle) {
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(title);
                }
            });
        }

    }

    @Override
    public void videoPrepared() {
        // Polling begins only once the player reports it is prepared, so the refresh has a
        // duration to work with.
        startTimerTask();
    }


    /**
     * 更新缓冲百分比
     */
    @Override
    public void updateBufferPercent(final int percent) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                // Buffer percent is scaled to the bar's millisecond max: max 120,000 and 25
                // percent give a secondary progress of 30,000.
                seekBar.setSecondaryProgress((int) (seekBar.getMax() * (double) percent / 100));
            }
        });
    }

    /**
     * 显示视频时长
     *
     * @param playerDuration 视频时长
     */
    @Override
    public void showVideoDuration(final long playerDuration) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                // The max is in milliseconds rounded to whole seconds, the same units
                // setCurrentTime uses for the progress.
                long rightTime = Math.round(playerDuration / 1000D) * 1000;
                tvDuration.setText(" / " + TimeUtil.getFormatTime(rightTime));
                seekBar.setMax((int) rightTime);
            }
        });
    }


    @Override
    public void onPlayOtherReplayVideo() {
        if (null != tvSpeed) {
            tvSpeed.post(new Runnable() {
                @Override
                public void run() {
                    // Resets only the label to 1.0X when another replay starts.
                    tvSpeed.setText("倍速1.0X");
                }
            });
        }
    }
    // ===============================自定义部分===================================

    @Override
    public void onClick(View view) {
        // Holds off auto-hide during the click; the timer is scheduled again at the end of this
        // method.
        cancelDismissControlViewTimer();
        int id = view.getId();
        if (id == R.id.tv_switch_float) {  // 视频/文档切换
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.switchVideoDoc();
            }
        } else if (id == R.id.iv_start_pause) {  // 开始播放
            changePlayerStatus();
        } else if (id == R.id.tv_speed) {  // 倍数

            changePlaySpeed();

        } else if (id == R.id.tv_switch_screen) {  // 全屏
            // The button text is the only full-screen state kept, so the comparison needs the
            // exact label set by quitFullScreen.
            if ("全屏".equals(tvSwitchScreen.getText().toString())) {
                intoFullScreen();
            } else {
                quitFullScreen();
            }
        } else if (id == R.id.iv_back) {  // 退出房间
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.closeRoom();
            }
        } else if (id == R.id.iv_fast_forward) {  // 快进
            DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
            if (null == mixCoreHandler) {
                return;
            }
            DWReplayPlayer player = mixCoreHandler.getPlayer();
            if (null == player) {
                return;
            }
            // When the player is stopped within 500 ms of the end, the 20-second jump is measured
            // from the duration instead of the position; both branches update the label and thumb
            // first, then seek and start playback.
            if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                setCurrentTime(player.getDuration() + 20 * 1000);
                player.seekTo(player.getDuration() + 20 * 1000);
                player.start();
            } else {
                setCurrentTime(player.getCurrentPosition() + 20 * 1000);
                player.seekTo(player.getCurrentPosition() + 20 * 1000);
                player.start();
            }

        } else if (id == R.id.iv_fast_back) {  // 快退
            DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
            if (null == mixCoreHandler) {
                return;
            }
            DWReplayPlayer player = mixCoreHandler.getPlayer();
            if (null == player) {
                return;
            }
            // Steps back 20 s and floors at 0: a stopped player at the end of a 300,000 ms video
            // goes to 280,000, and a position of 15,000 goes to 0.
            if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                long duration = player.getDuration();
                setCurrentTime(duration > 20 * 1000 ? duration - 20 * 1000 : 0);
                player.seekTo(duration > 20 * 1000 ? duration - 20 * 1000 : 0);
            } else {
                long currentPosition = player.getCurrentPosition();
                setCurrentTime(currentPosition > 20 * 1000 ? currentPosition - 20 * 1000 : 0);
                player.seekTo(currentPosition > 20 * 1000 ? currentPosition - 20 * 1000 : 0);
            }
        } else if (id == R.id.tv_play) {  // 开始播放
            changePlayerStatus();
        }
        startDismissControlViewTimer();
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener replayRoomStatusListener) {
        this.replayRoomStatusListener = replayRoomStatusListener;
    }

    /**
     * Implemented by the host to close the room, enter full screen and swap video and document.
     */
    public interface ReplayRoomStatusListener {

        void closeRoom();

        void fullScreen();

        void switchVideoDoc();
    }

    /**
     * Cancelling first keeps at most one refresh scheduled on the Timer; with no Timer, the view
     * is detached and the request is only remembered for the next attach.
     */
    private void startTimerTask() {
        stopTimerTask();
        if (timer == null) {
            mResumeTimerTask = true;
            return;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
                if (null == mixCoreHandler) {
                    return;
                }
                if (null == mixCoreHandler.getPlayer()) {
                    return;
                }
                final DWReplayPlayer player = mixCoreHandler.getPlayer();

                // 重新设置进度|每隔1秒刷新
                if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                    // A stopped player within 500 ms of the end is shown at its full duration so
                    // the bar reaches its right edge rather than stopping just short.
                    setCurrentTime(player.getDuration());
                } else {
                    setCurrentTime(player.getCurrentPosition());
                }
                ivStartPause.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread; keeps the play button's selected flag equal to
                        // the player's real state, which both changePlayerStatus variants rely on.
                        ivStartPause.setSelected(player.isPlaying());
                    }
                });
            }
        };
        // Runs at once and then every 1000 ms on the Timer's own thread, which is why each view
        // update inside is posted.
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopTimerTask() {
        if (null != timerTask) {
            // A cancelled TimerTask cannot be scheduled again, so startTimerTask always builds a
            // new one. The Timer itself stays alive until the view is detached.
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers because onDetachedFromWindow cleared the handler's listener.
        initRoomListener();
        if (timer == null) {
            timer = new Timer();
            // The field creates a Timer with the view, so this branch runs only after a detach has
            // cancelled the previous one.
            if (mResumeTimerTask) {
                startTimerTask();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must be read before stopTimerTask clears timerTask, or the running state would always
        // record as false.
        mResumeTimerTask = timerTask != null;
        stopTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        DWReplayMixCoreHandler coreHandler = DWReplayMixCoreHandler.getInstance();
        if (coreHandler != null) {
            // Unregisters so the handler stops calling into a view that is no longer shown.
            coreHandler.setDwReplayMixRoomListener(null);
        }
    }

    private void showRoomLayout() {
        // The bars may be GONE and shifted off-screen by hideRoomLayout; they are made visible and
        // slid back to zero offset over 500 ms together.
        rlTop.setVisibility(VISIBLE);
        rlBottom.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator rlBottomSetAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", 0);
        ObjectAnimator rlTopSetAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", 0);
        animatorSet.play(rlTopSetAnimator).with(rlBottomSetAnimator);//两个动画同时开始
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void hideRoomLayout() {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // Slides the bottom bar down by its own height and the top bar up by its own height over
        // 1000 ms, then sets both to GONE when the animation ends.
        ObjectAnimator rlBottomSetAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", rlBottom.getHeight());
        ObjectAnimator rlTopSetAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", -rlTop.getHeight());
        animatorSet.play(rlTopSetAnimator).with(rlBottomSetAnimator);//两个动画同时开始
        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlBottom.setVisibility(GONE);
                rlTop.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 获取视频时长
     */
    private long getDuration() {
        // Returns 0 when no player is available; callers then skip the percent bar in
        // showSeekProgressUI or cap seek targets at 0.
        DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (null == mixCoreHandler) {
            return 0;
        }
        if (null == mixCoreHandler.getPlayer()) {
            return 0;
        }
        DWReplayPlayer mPlayer = mixCoreHandler.getPlayer();
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    /**
     * 获取当前视频播放位置
     */
    public long getCurrentPositionWhenPlaying() {
        DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (null == mixCoreHandler) {
            return 0;
        }
        if (null == mixCoreHandler.getPlayer()) {
            return 0;
        }
        DWReplayPlayer mPlayer = mixCoreHandler.getPlayer();
        if (mPlayer == null) {
            return 0;
        }
        // Reports the duration once a stopped player is within 500 ms of the end. Otherwise it
        // returns the position.
        if (!mPlayer.isPlaying() && (mPlayer.getDuration() - mPlayer.getCurrentPosition()) < 500) {
            return mPlayer.getDuration();
        } else {
            return mPlayer.getCurrentPosition();
        }
    }

    /**
     * Gesture state shared between onTouch, confirmTriggerEvent, touchSurfaceMove and
     * touchSurfaceUp; at most one of the three isChange flags is set per gesture.
     */
    float fingerDownX = 0, fingerDownY = 0;
    float moveX = 0, moveY = 0;
    int fingerDownPlayPosition;
    /**
     * Pixels a drag must travel before a gesture mode is chosen; brightness also uses it as its
     * step size.
     */
    int mThreshold = 80; //进度条滑动阈值
    boolean isChangeBrightness = false;
    boolean isChangeVolume = false;
    boolean isChangeSeekbar = false;
    int mSeekTimePosition;
    int mSeekEndOffset;
    protected int mGestureDownVolume;
    long fingerDownTime = 0;
    long fingerUpTime = 0;
    /**
     * Divides the swipe distance when mapping it to time; at 1, a swipe across the full width
     * covers the full duration.
     */
    float mSeekRatio = 1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Auto-hide is held while the finger is down and rescheduled by touchSurfaceUp.
        cancelDismissControlViewTimer();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press clears all three modes so the next drag picks its mode afresh.
                fingerDownTime = System.currentTimeMillis();
                isChangeVolume = false;
                isChangeSeekbar = false;
                isChangeBrightness = false;
                fingerDownX = x;
                fingerDownY = y;
                moveX = 0;
                moveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - fingerDownX;
                float deltaY = y - fingerDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // The mode is chosen once per gesture; after that every move goes to the chosen
                // mode, even if the drag changes direction.
                if (!isChangeBrightness && !isChangeVolume && !isChangeSeekbar) {
                    confirmTriggerEvent(absDeltaX, absDeltaY);
                }
                touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                touchSurfaceUp();
                break;
        }
        // Every event also reaches the gesture detector for taps; returning true keeps the rest of
        // the event stream coming to this listener.
        gestureDetector.onTouchEvent(event);

        return true;
    }

    private void confirmTriggerEvent(float absDeltaX, float absDeltaY) {
        // In landscape the stored height is used as the width and the stored width as the height;
        // in portrait the width is used as is and the height is a third of the stored height.
        int mScreenWidth = AppUtils.getCurrentScreenLand((Activity) mContext) ? this.mScreenHeight : this.mScreenWidth;
        int mScreenHeight = AppUtils.getCurrentScreenLand((Activity) mContext) ? this.mScreenWidth : this.mScreenHeight/3;

        // Nothing is chosen until the drag passes 80 px on either axis; horizontal wins whenever
        // the horizontal travel is at least 80 px.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            if (absDeltaX >= mThreshold) {
                stopTimerTask();
                // Enters seek mode when the press point lies more than mSeekEndOffset from the
                // width, recording the start position that touchSurfaceMove adds the swipe to.
                boolean toCenterDistance = Math.abs(mScreenWidth - fingerDownX) > mSeekEndOffset;
                if (toCenterDistance) {
                    isChangeSeekbar = true;
                    fingerDownPlayPosition = (int) getCurrentPositionWhenPlaying();
                }
            } else {
                boolean halfSeekDistance = Math.abs(mScreenHeight - fingerDownY) > mSeekEndOffset;
                // A vertical drag on the left half adjusts brightness and on the right half
                // adjusts volume; a press exactly on the centre line chooses neither.
                if (fingerDownX < mScreenWidth * 0.5f && halfSeekDistance) {  // 设置亮度
                    isChangeBrightness = true;
                } else if (fingerDownX > mScreenWidth * 0.5f && halfSeekDistance) {  // 设置音量
                    isChangeVolume = true;
                    // Volume changes are added to this starting level, not to the current one, so
                    // each move sets an absolute level.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    private void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = 0;
        int height = 0;
        if (mContext != null) {
            width = AppUtils.getCurrentScreenLand((Activity) mContext) ? mScreenHeight : this.mScreenWidth;
            height = AppUtils.getCurrentScreenLand((Activity) mContext) ? this.mScreenWidth : this.mScreenHeight/3;
        }
        if (isChangeSeekbar) {
            int duration = (int) getDuration();
            // Maps the swipe onto the timeline: starting at 100,000 ms in a 600,000 ms video, a
            // 270 px swipe on a 1,080 px width targets 100,000 + 600,000 × 270 / 1,080 = 250,000
            // ms, capped at the duration.
            int toPosition = (int) (fingerDownPlayPosition + duration * deltaX / width / mSeekRatio);
            if (toPosition > duration) {
                toPosition = duration;
            }
            mSeekTimePosition = toPosition;
            String seekTime = TimeUtil.getFormatTime(Math.round(mSeekTimePosition / 1000D) * 1000);
            String totalTime = TimeUtil.getFormatTime(Math.round(getDuration() / 1000D) * 1000);
            showSeekProgressUI(deltaX, seekTime, toPosition, totalTime, duration);
        } else if (isChangeVolume) {
            // Screen y grows downward, so the sign is flipped to make an upward drag raise the
            // volume.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Three times the drag height spans the full range: max 15, height 600 and a 100 px
            // upward drag give 15 × 100 × 3 / 600 = 7.5, truncated to 7 steps.
            int deltaV = (int) (max * deltaY * 3 / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            // Starting at volume 5 of 15, the same drag shows 5 × 100 / 15 = 33 by integer
            // division plus 50, so 83 percent.
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / height);
            showVolumeUI(-deltaY, volumePercent);
        } else if (isChangeBrightness) {
            // Brightness moves in steps: only after 80 px of travel, and resetting fingerDownY
            // makes the next step count from here; a 90 px upward drag on a 600 px height adds
            // 0.15.
            if (Math.abs(deltaY) > mThreshold) {
                onBrightnessSlide(-deltaY / height);
                fingerDownY = y;
            }
        }
    }

    private void touchSurfaceUp() {
        // Every gesture overlay is hidden on release, whichever mode was active.
        if (tvBrightness.getVisibility() == VISIBLE) {
            tvBrightness.setVisibility(GONE);
        }
        if (llVolume.getVisibility() == VISIBLE) {
            llVolume.setVisibility(GONE);
        }
        if (llPlayProgress.getVisibility() == VISIBLE) {
            llPlayProgress.setVisibility(GONE);
        }
        // A surface seek is only committed when the finger lifts: the player jumps to the last
        // previewed position, starts, and polling resumes after being stopped in
        // confirmTriggerEvent.
        if (isChangeSeekbar) {
            DWReplayMixCoreHandler mixCoreHandler = DWReplayMixCoreHandler.getInstance();
            if (null == mixCoreHandler) {
                return;
            }
            if (null == mixCoreHandler.getPlayer()) {
                return;
            }
            DWReplayPlayer player = mixCoreHandler.getPlayer();
            if (player == null) {
                return;
            }
            player.seekTo(mSeekTimePosition);
            player.start();
            setCurrentTime(mSeekTimePosition);
            startTimerTask();
        }
        startDismissControlViewTimer();
    }

    /**
     * 拖动的时候显示手势控制UI界面
     *
     * @param deltaX       横向滑动距离（未使用）
     * @param formatTime   格式化后的拖动到的时间
     * @param newPosition  快进到那个位置
     * @param durationTime 格式化后的视频总时长
     * @param duration     视频或音频的总长度
     */
    private void showSeekProgressUI(float deltaX, String formatTime, int newPosition, String durationTime, int duration) {
        // The overlay's bar is a percentage: 250,000 of 600,000 ms gives 41; with a duration of 0
        // that bar is left as it was.
        if (llPlayProgress.getVisibility() != VISIBLE) {
            llPlayProgress.setVisibility(VISIBLE);
        }
        tvProgressTime.setText(formatTime + " / " + durationTime);
        if (duration > 0) {
            pbseek.setProgress(newPosition * 100 / duration);
        }
        // Moves the main seek bar and time label along with the overlay while dragging.
        setCurrentTime(newPosition);

    }

    /**
     * 手动改变音量
     *
     * @param deltaY         位置
     * @param volumePercent  当前音量百分比
     */
    private void showVolumeUI(float deltaY, int volumePercent) {
        // The bar shows the computed percent directly, e.g. 83 from the drag in touchSurfaceMove.
        if (llVolume.getVisibility() != VISIBLE) {
            llVolume.setVisibility(VISIBLE);
        }
        pbVolume.setProgress(volumePercent);
    }

    protected void onBrightnessSlide(float percent) {
        // Converts the 0–255 system value to 0–1; a reading of 0 starts from 0.5, and readings
        // below 0.01 are raised to 0.01.
        float brightness = BrightnessUtil.getScreenBrightness(mContext) / 255f;
        if (brightness <= 0.00f) {
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        // 调整亮度
        float screenBrightness = brightness + percent;
        // Result is held in 0.01–1.0: starting at 128/255 ≈ 0.502 and adding 0.2 gives 0.702,
        // written back as 179.
        if (screenBrightness > 1.0f) {
            screenBrightness = 1.0f;
        } else if (screenBrightness < 0.01f) {
            screenBrightness = 0.01f;
        }
        showBrightnessUI(screenBrightness);
        BrightnessUtil.setBrightness(mContext, (int) (screenBrightness * 255));
    }

    private void showBrightnessUI(float screenBrightness) {
        if (tvBrightness.getVisibility() != VISIBLE) {
            tvBrightness.setVisibility(VISIBLE);
        }
        // Shows the clamped value as a whole percent, e.g. 0.702 shows as 70%.
        tvBrightness.setText((int) (screenBrightness * 100) + "%");
    }


    /**
     * Field initializers run after the superclass constructor, so getContext() is available here
     * even though mContext has not been set yet.
     */
    protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new
            GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap toggles play and pause exactly like the play button, including
                    // the no-network toast.
                    changePlayerStatus();
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Confirmed only after the double-tap window passes, so a double tap does not
                    // also show or hide the bars.
                    handlerClick();
                    return super.onSingleTapConfirmed(e);
                }
            });

    long mDismissControlTime = 5000;

    boolean mPostDismiss = false;

    protected void startDismissControlViewTimer() {
        mPostDismiss = true;
        // Hides the bars 5,000 ms after the last interaction unless cancelled first.
        postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mPostDismiss = false;
        removeCallbacks(dismissControlTask);
    }

    Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            // The task may run after scheduling with no context set; it then does nothing.
            if (mContext == null) {
                return;
            }
            hideRoomLayout();
        }
    };

    Context mContext;


    private void handlerClick() {
        // isShown stays true during the 1-second hide animation, because GONE is only set when it
        // ends, so a tap then starts another hide rather than a show.
        if (rlTop.isShown()) {
            hideRoomLayout();
        } else {
            showRoomLayout();
            startDismissControlViewTimer();
        }
    }
}
