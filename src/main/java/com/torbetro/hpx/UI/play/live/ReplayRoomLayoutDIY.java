/*
 * Provides the on-screen control overlay for replay video playback. It inflates top and bottom
 * bars, wires their buttons, a seek bar and touch gestures to the shared DWReplayCoreHandler
 * player, and registers itself as that handler's room listener for duration, buffering, completion
 * and error callbacks. A java.util.Timer task polls the player once per second and posts position
 * and play-state updates to the UI thread. A delayed runnable slides the bars away after 5 seconds
 * of inactivity. Horizontal drags seek, vertical drags on the left change screen brightness and on
 * the right change music volume, and host screens get share, fullscreen, float and close requests
 * through ReplayRoomStatusListener.
 */
package com.torbetro.hpx.UI.play.live;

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
import com.bokecc.livemodule.replay.DWReplayRoomListener;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.livemodule.utils.DensityUtil;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLineInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQualityinfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.BrightnessUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间播放控制器
 */

public class ReplayRoomLayoutDIY extends RelativeLayout implements DWReplayRoomListener, View.OnTouchListener, View.OnClickListener {


    /**
     * Gesture indicators looked up in initViews(); the volume, brightness and seek previews are
     * made visible while a drag is in progress and hidden again by touchSurfaceUp().
     */
    LinearLayout llVolume;
    LinearLayout llPlayProgress;
    TextView tvProgressTime;
    ProgressBar pbseek;
    private ReplayVideoView mVideoView;
    /**
     * Host callback for share, fullscreen, float-switch and close actions; every call site
     * null-checks it, so leaving it unset only makes those buttons do nothing beyond the local UI
     * change.
     */
    private ReplayRoomStatusListener replayRoomStatusListener;

    /**
     * Set false when a seek-bar drag begins and true when it ends; while it is true,
     * updateBufferPercent ignores incoming buffer updates.
     */
    private boolean isFromUser = false;
    TextView tvCurrentTime;
    TextView tvDuration;
    TextView tvRetry;
    TextView tvErrorMsg;
    LinearLayout llError;
    TextView tvSwitchFloat;
    TextView tvShare;
    TextView tvPlay;
    TextView tvSpeed;
    TextView tvSwitchScreen;
    RelativeLayout rlBottom;
    RelativeLayout rlTop;
    TextView tvBrightness;
    ImageView ivBack;
    ImageView ivFastBack;
    ImageView ivFastForward;
    SeekBar seekBar;
    ImageView ivStartPause;
    private static final String TAG = "ReplayRoomLayout";
    RelativeLayout rlRoot;
    ProgressBar pbVolume;
    private AudioManager mAudioManager;
    /**
     * Screen size captured once in initViews(); the gesture code swaps width and height by the
     * current orientation instead of reading them again.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * One timer thread shared by every polling task; release() cancels it and sets it to null,
     * after which startTimerTask builds tasks but schedules none.
     */
    Timer timer = new Timer();

    private OnPlayProgressListener playProgressListener;


    /**
     * Receives the seek-bar progress in milliseconds when it changes programmatically, such as
     * from the once-a-second polling, and not for changes made by the user's finger.
     */
    public interface OnPlayProgressListener {
        public void onProgress(int progress);
    }


    public void setVideoView(ReplayVideoView videoView) {
        this.mVideoView = videoView;
    }

    /**
     * Registers the callback that is told the new position after a drag of the seek bar ends
     * earlier than it began.
     */
    public void setSeekListener(SeekListener mChatListener) {
        this.mChatListener = mChatListener;
    }

    private SeekListener mChatListener;

    /**
     * onBackSeek gets the target position in milliseconds; it is fired only from
     * onStopTrackingTouch, and only for a backward move.
     */
    public interface SeekListener {
        public void onBackSeek(long time);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        this.playProgressListener = listener;
    }

    /**
     * Must run after mContext is set, because it reads the audio service and screen size from it
     * and inflates the layout with this view as parent; all later code assumes the views found
     * here are non-null.
     */
    private void initViews() {

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = DensityUtil.getWidth(mContext);
        mScreenHeight = DensityUtil.getHeight(mContext);

        LayoutInflater.from(mContext).inflate(R.layout.replay_room_layout_diy, this, true);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvShare = (TextView) findViewById(R.id.tv_share);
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
        // Root touches go to onTouch, which handles both gestures and taps; clicks on this layout
        // itself toggle the bars through handlerClick.
        rlRoot.setOnTouchListener(this);
        setOnClickListener(mRoomAnimatorListener);

        tvShare.setOnClickListener(this);
        tvSwitchFloat.setOnClickListener(this);
        ivStartPause.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);
        tvSwitchScreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        ivFastForward.setOnClickListener(this);
        ivFastBack.setOnClickListener(this);
        tvPlay.setOnClickListener(this);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress at the start of a drag, compared on release to detect a backward seek.
            int start;

            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, such as setCurrentTime from the polling task, are only
                // forwarded to playProgressListener and do not open the seek preview.
                if (!fromUser) {
                    if (playProgressListener == null)
                        return;
                    playProgressListener.onProgress(progress);
                    return;
                }
                int newProgress = progress;
                // The bar's max is the rounded duration, so a drag to the far end can go past the
                // exact duration; for example, a max of 125000 with a duration of 124600 is
                // clamped to 124600.
                if (progress > (int) getDuration()) {
                    newProgress = (int) getDuration();
                }
                // Times are rounded to whole seconds before formatting: 61499 ms becomes 61000,
                // and 61500 becomes 62000.
                String currentPosition = TimeUtil.getFormatTime(Math.round(newProgress / 1000.0) * 1000);
                String duration = TimeUtil.getFormatTime(Math.round(getDuration() / 1000.0) * 1000);
                showSeekProgressUI(0, currentPosition, newProgress, duration, (int) getDuration());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, the auto-hide countdown and the polling task are
                // stopped, so the bars stay up and the polled position cannot overwrite the
                // dragged one.
                isFromUser = false;
                cancelDismissControlViewTimer();
                stopTimerTask();
                start = seekBar.getProgress();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isFromUser = true;
                // touchSurfaceUp hides the preview indicators and restarts the auto-hide
                // countdown; it seeks by itself only when a gesture seek was in progress.
                touchSurfaceUp();
                DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
                if (replayCoreHandler == null || replayCoreHandler.getPlayer() == null) {
                    return;
                }
                // Polling is not restarted here; startTimerTask is called again only by
                // videoPrepared and bufferEnd.
                replayCoreHandler.getPlayer().seekTo(seekBar.getProgress());
                if (mChatListener != null) {
                    // Only a backward move notifies mChatListener: starting at 90000 and releasing
                    // at 30000 gives -60000, so 30000 is reported.
                    if (seekBar.getProgress() - start < 0)
                        mChatListener.onBackSeek(seekBar.getProgress());
                }
            }
        });

    }

    /**
     * Network flag set by the host. It defaults to true; when false, the no-argument toggle
     * refuses to play and shows a toast.
     */
    private boolean mNetState = true;

    /**
     * Both constructors store the context before initViews, which needs it, then register as the
     * room listener and start the first auto-hide countdown.
     */
    public ReplayRoomLayoutDIY(Context context) {
        super(context);
        mContext = context;
        initViews();
        initRoomListener();
        startDismissControlViewTimer();
    }

    public ReplayRoomLayoutDIY(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initRoomListener();
        startDismissControlViewTimer();
    }

    public void setNetState(boolean state) {
        mNetState = state;
    }

    /**
     * Uses the selected state of the start/pause icon as the record of playback: selected means
     * playing, so a tap pauses and shows the large play label, and otherwise it starts and hides
     * that label. The polling task later sets the icon from player.isPlaying() again.
     */
    public void changePlayerStatus() {
        if (!mNetState) {
            Toast.makeText(mContext, "当前无网络信号，无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null || replayCoreHandler.getPlayer() == null) {
            return;
        }
        if (this.ivStartPause.isSelected()) {
            this.ivStartPause.setSelected(false);
            tvPlay.setVisibility(VISIBLE);
            replayCoreHandler.pause();
        } else {
            this.ivStartPause.setSelected(true);
            tvPlay.setVisibility(GONE);
            replayCoreHandler.start();
        }
        startDismissControlViewTimer();
    }

    /**
     * Moves the player toward the requested state only when the icon shows the opposite one, so
     * repeated calls with the same value do nothing. Unlike the no-argument version, it ignores
     * the network flag and leaves tvPlay as it is.
     */
    public void changePlayerStatus(boolean play) {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null || replayCoreHandler.getPlayer() == null) {
            return;
        }
        DWReplayPlayer dwPlayer = replayCoreHandler.getPlayer();
        if (this.ivStartPause.isSelected() && !play) {
            this.ivStartPause.setSelected(false);
            dwPlayer.pause();
        }
        if (!this.ivStartPause.isSelected() && play) {
            this.ivStartPause.setSelected(true);
            dwPlayer.start();
        }
    }

    /**
     * Cycles the speed 1.0, 1.2, 1.5, 1.8, 2.0 and back to 1.0. Exact float comparison matches
     * because only these literals are set here, and any other speed falls back to 1.0.
     */
    public void changePlaySpeed() {
        if (DWLiveReplay.getInstance().getSpeed() == 1.0f) {
            DWLiveReplay.getInstance().setSpeed(1.2f);
            this.tvSpeed.setText("倍速1.2X");
        } else if (DWLiveReplay.getInstance().getSpeed() == 1.2f) {
            DWLiveReplay.getInstance().setSpeed(1.5f);
            this.tvSpeed.setText("倍速1.5X");
        } else if (DWLiveReplay.getInstance().getSpeed() == 1.5f) {
            DWLiveReplay.getInstance().setSpeed(1.8f);
            this.tvSpeed.setText("倍速1.8X");
        } else if (DWLiveReplay.getInstance().getSpeed() == 1.8f) {
            DWLiveReplay.getInstance().setSpeed(2.0f);
            this.tvSpeed.setText("倍速2.0X");
        } else if (DWLiveReplay.getInstance().getSpeed() == 2.0f) {
            DWLiveReplay.getInstance().setSpeed(1.0f);
            this.tvSpeed.setText("倍速1.0X");
        } else {
            this.tvSpeed.setText("倍速1.0X");
            DWLiveReplay.getInstance().setSpeed(1.0f);
        }
    }


    /**
     * Posted to the UI thread because the timer thread also calls it. The value is rounded to
     * whole seconds, so 4499 ms shows and sets 4000. Setting progress fires onProgressChanged with
     * fromUser false when the value differs.
     */
    public void setCurrentTime(final long time) {
        this.seekBar.post(new Runnable() {
            @Override
            public void run() {
                long currentTime = Math.round(time / 1000.0) * 1000;
                tvCurrentTime.setText(TimeUtil.getFormatTime(currentTime));
                seekBar.setProgress((int) currentTime);
            }
        });
    }

    /**
     * Notifies the host first, then relabels the toggle; onClick decides the direction from this
     * label text, so these texts and that check must stay in step.
     */
    public void intoFullScreen() {
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.fullScreen();
        }
        this.tvSwitchScreen.setText("退出全屏");
        tvShare.setVisibility(GONE);

        tvSwitchFloat.setVisibility(VISIBLE);
    }

    public void quitFullScreen() {
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.exitFullScreen();
        }
        this.tvSwitchScreen.setText("全屏");
        // Share comes back only if isShowShare last allowed it.
        if (isShowShare) {
            tvShare.setVisibility(VISIBLE);
        }

        tvSwitchFloat.setVisibility(GONE);
    }

    /**
     * The text set here steers onClick: only the exact label '全屏' makes the next tap enter
     * fullscreen.
     */
    public void setScreenSwitchText(String text) {
        this.tvSwitchScreen.setText(text);
    }


    public void setVideoDocSwitchText(String text) {
        this.tvSwitchFloat.setText(text);
    }


    /**
     * If no core handler exists yet, nothing is registered and no player callbacks reach this
     * view.
     */
    private void initRoomListener() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null) {
            return;
        }
        replayCoreHandler.setReplayRoomListener(this);
    }


    /**
     * Maps percent onto seek-bar units: with a max of 600000 ms and 25 percent, the secondary
     * progress becomes 150000.
     */
    @Override
    public void updateBufferPercent(final int percent) {
        if (isFromUser) {
            return;
        }
        this.seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setSecondaryProgress((int) ((double) seekBar.getMax() * percent / 100.0));
            }
        });
    }

    /**
     * The duration rounded to whole seconds becomes the seek-bar max, so progress is counted in
     * milliseconds; for example, 124600 becomes 125000.
     */
    @Override
    public void showVideoDuration(final long playerDuration) {
        this.seekBar.post(new Runnable() {
            @Override
            public void run() {
                long duration = Math.round(playerDuration / 1000.0) * 1000;
                tvDuration.setText(" / " + TimeUtil.getFormatTime(duration));
                seekBar.setMax((int) duration);
            }
        });
    }

    @Override
    public void videoPrepared() {
        startTimerTask();

    }

    /**
     * Polling stops and both bars are hidden while buffering.
     */
    @Override
    public void bufferStart() {
        stopTimerTask();
        this.rlTop.setVisibility(View.INVISIBLE);
        this.rlBottom.setVisibility(View.INVISIBLE);

    }

    @Override
    public void bufferEnd() {
        // Turns tap handling back on after onPlayComplete or onPlayError turned it off, and
        // resumes polling.
        controllerShouldResponseFinger = true;
        this.rlTop.setVisibility(VISIBLE);
        this.rlBottom.setVisibility(VISIBLE);
        this.llError.setVisibility(GONE);
        startTimerTask();

    }

    @Override
    public void startRending() {

    }

    /**
     * End state: taps no longer toggle the bars, both bars are hidden, the message panel offers a
     * replay, and the bar is pinned to its max so the finished position reads full.
     */
    @Override
    public void onPlayComplete() {
        rlTop.post(new Runnable() {
            @Override
            public void run() {
                controllerShouldResponseFinger = false;
                rlTop.setVisibility(View.INVISIBLE);
                rlBottom.setVisibility(View.INVISIBLE);
                llError.setVisibility(View.VISIBLE);
                tvErrorMsg.setText("播放结束");
                tvRetry.setText("重新播放");
                seekBar.setProgress(seekBar.getMax());
                stopTimerTask();
            }
        });
    }

    /**
     * Same layout as the end state, but with load-failure and retry texts, and the seek bar keeps
     * its last position.
     */
    @Override
    public void onPlayError(int errorCode) {
        rlTop.post(new Runnable() {
            @Override
            public void run() {
                controllerShouldResponseFinger = false;
                rlTop.setVisibility(View.INVISIBLE);
                rlBottom.setVisibility(View.INVISIBLE);
                llError.setVisibility(View.VISIBLE);
                tvErrorMsg.setText("视频加载失败");
                tvRetry.setText("点击重试");
                stopTimerTask();
            }
        });
    }

    /**
     * Quality, line, exception and audio-mode callbacks are accepted but do nothing here.
     */
    @Override
    public void onHDReceivedVideoQuality(List<ReplayQualityinfo> replayQualityinfo, ReplayQualityinfo qualityinfo3) {

    }

    @Override
    public void onHDReceivedVideoAudioLines(List<ReplayLineInfo> replayLineInfo, int count) {

    }

    @Override
    public void onException(DWLiveException e) {

    }

    @Override
    public void onHDAudioMode(DWLiveReplay.Audio audio) {

    }

    @Override
    public void onClick(View view) {
        // Every click pauses the auto-hide countdown and restarts it at the end, giving the bars
        // another 5 seconds; when the handler or player is missing, the seek branches return
        // before that restart.
        cancelDismissControlViewTimer();
        int id = view.getId();
        if (id == R.id.tv_share) {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.onClickShare();
            }
        } else if (id == R.id.tv_switch_float) {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.switchVideoDoc();
            }
        } else if (id == R.id.iv_start_pause) {
            changePlayerStatus();
        } else if (id == R.id.tv_speed) {
            changePlaySpeed();
        } else if (id == R.id.tv_switch_screen) {
            // The direction is chosen from the current label text rather than from a stored flag.
            if ("全屏".equals(tvSwitchScreen.getText().toString())) {
                intoFullScreen();
            } else {
                quitFullScreen();
            }
        } else if (id == R.id.iv_back) {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.closeRoom();
            }
        } else if (id == R.id.tv_retry) {
            // Hides the message panel and starts playback again; the bars stay hidden until
            // bufferEnd or a tap shows them.
            controllerShouldResponseFinger = true;
            this.llError.setVisibility(GONE);
            DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
            if (replayCoreHandler != null) {
                replayCoreHandler.start();
            }
        } else if (id == R.id.iv_fast_forward) {
            DWReplayCoreHandler replayCoreHandler2 = DWReplayCoreHandler.getInstance();
            if (replayCoreHandler2 == null) {
                return;
            }
            DWReplayPlayer replayPlayer = replayCoreHandler2.getPlayer();
            if (replayPlayer == null) {
                return;
            }
            // A player that has stopped with under 500 ms left is treated as sitting at the end,
            // so the 20-second jump is measured from the duration; otherwise it is measured from
            // the current position, so 30000 ms jumps to 50000.
            if (!replayPlayer.isPlaying() && replayPlayer.getDuration() - replayPlayer.getCurrentPosition() < 500) {
                setCurrentTime((replayPlayer.getDuration() + 20 * 1000));
                replayPlayer.seekTo((replayPlayer.getDuration() + 20 * 1000));
            } else {
                setCurrentTime((replayPlayer.getCurrentPosition() + 20 * 1000));
                replayPlayer.seekTo((replayPlayer.getCurrentPosition() + 20 * 1000));
            }

        } else if (id == R.id.iv_fast_back) {
            DWReplayCoreHandler replayCoreHandler1 = DWReplayCoreHandler.getInstance();
            if (replayCoreHandler1 == null) {
                return;
            }
            DWReplayPlayer replayPlayer1 = replayCoreHandler1.getPlayer();
            if (replayPlayer1 == null) {
                return;
            }
            if (!replayPlayer1.isPlaying() && replayPlayer1.getDuration() - replayPlayer1.getCurrentPosition() < 500) {
                long currentPosition1 = 0;
                // Rewinding is clamped at zero: 15000 ms goes to 0 and 45000 goes to 25000; a
                // player stopped near the end rewinds from the duration.
                currentPosition1 = replayPlayer1.getDuration() > 20 * 1000 ? replayPlayer1.getDuration() - 20 * 1000 : 0;
                setCurrentTime(currentPosition1);
                replayPlayer1.seekTo(currentPosition1);
            } else {
                long currentPosition2 = 0;
                currentPosition2 = replayPlayer1.getCurrentPosition() > 20 * 1000 ? replayPlayer1.getCurrentPosition() - 20 * 1000 : 0;
                setCurrentTime(currentPosition2);
                replayPlayer1.seekTo(currentPosition2);
            }
        } else if (id == R.id.tv_play) {
            changePlayerStatus();
        }
        startDismissControlViewTimer();
    }


    public void setReplayRoomStatusListener(ReplayRoomStatusListener replayRoomStatusListener) {
        this.replayRoomStatusListener = replayRoomStatusListener;
    }

    public interface ReplayRoomStatusListener {
        void onClickShare();

        void fullScreen();

        void exitFullScreen();

        void switchVideoDoc();

        void onClickDocScaleType(int type);

        void closeRoom();
    }


    /**
     * Schedules hideRoomLayout after mDismissControlTime. An earlier pending posting is not
     * removed here, so onClick and onTouch cancel first.
     */
    protected void startDismissControlViewTimer() {
        mPostDismiss = true;
        postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mPostDismiss = false;
        removeCallbacks(dismissControlTask);
    }

    /**
     * The current polling task; startTimerTask cancels the previous one first, so at most one is
     * scheduled.
     */
    TimerTask timerTask;

    private void startTimerTask() {
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
                if (replayCoreHandler == null) {
                    return;
                }
                final DWReplayPlayer player = replayCoreHandler.getPlayer();
                if (player == null) {
                    return;
                }
                // When the player has stopped with under 500 ms left, the duration is shown, so
                // the bar reads full instead of stopping just short of it.
                if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                    setCurrentTime(player.getDuration());
                } else {
                    setCurrentTime(player.getCurrentPosition());
                }
                // Posted because this runs on the timer thread; the icon's selected state follows
                // isPlaying, which fixes any drift left by changePlayerStatus.
                ivStartPause.post(new Runnable() {
                    @Override
                    public void run() {
                        ivStartPause.setSelected(player.isPlaying());

                    }
                });
            }
        };

        // Once release() has nulled the timer, the task is built but never scheduled.
        if (timer == null)
            return;
        // First run at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels only the task; the timer thread stays alive for later tasks.
     */
    public void stopTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Cancelling the shared timer drops every task scheduled on it, and nulling it keeps later
     * startTimerTask calls from scheduling anything.
     */
    public void release() {
        startTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    Context mContext;
    private boolean isShowShare;
    /**
     * Gate for tapping the bars in and out: false until bufferEnd or retry sets it, and reset to
     * false on completion or error.
     */
    private boolean controllerShouldResponseFinger;
    /**
     * Auto-hide delay in milliseconds.
     */
    long mDismissControlTime = 5000;
    boolean mPostDismiss = false;
    /**
     * Runs on the UI thread through postDelayed.
     */
    Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mContext != null) {
                hideRoomLayout();
            }
        }
    };

    private OnClickListener mRoomAnimatorListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handlerClick();
        }
    };

    /**
     * Uses rlTop.isShown() as the visibility state: hidden bars are shown with a fresh 5-second
     * countdown, and visible bars are hidden at once.
     */
    private void handlerClick() {
        if (!controllerShouldResponseFinger) {
            return;
        }
        if (!rlTop.isShown()) {
            showRoomLayout();
            startDismissControlViewTimer();
        } else {
            hideRoomLayout();
        }
    }

    private void showRoomLayout() {
        // Made visible before animating, so the slide back to translationY 0 from the offset that
        // hideRoomLayout left is seen.
        rlTop.setVisibility(VISIBLE);
        rlBottom.setVisibility(VISIBLE);
        ObjectAnimator showBottomAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", 0);
        ObjectAnimator showTopAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(showTopAnimator).with(showBottomAnimator);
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


        // Slides the bottom bar down by its own height and the top bar up by its own height over
        // 500 ms; showRoomLayout later animates both back to 0.
        ObjectAnimator hindBottomAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", rlBottom.getHeight());
        ObjectAnimator hindTopAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", rlTop.getHeight() * (-1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(hindTopAnimator).with(hindBottomAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        // Adding the listener just after start still receives onAnimationEnd, because the
        // animation runs on later frames; that end marks both bars GONE.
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

    float fingerDownX = 0;
    float fingerDownY = 0;
    float moveX = 0;
    float moveY = 0;
    /**
     * Pixel distance a finger must move before a drag is classified; it is also the minimum step
     * for a brightness change.
     */
    int mThreshold = 80;
    boolean isChangeBrightness = false;
    boolean isChangeVolume = false;
    /**
     * At most one of these is set per gesture: all are cleared on ACTION_DOWN, and
     * confirmTriggerEvent picks one only while all are false.
     */
    boolean isChangeSeekbar = false;
    int fingerDownPlayPosition;
    protected int mGestureDownVolume;

    int mSeekTimePosition;
    /**
     * Not assigned anywhere in this class, so it stays 0 in the edge checks of
     * confirmTriggerEvent.
     */
    int mSeekEndOffset;
    /**
     * Divides the drag-to-time scale; at 1, a drag across the full width covers the whole
     * duration.
     */
    float mSeekRatio = 1;
    long fingerDownTime;
    long fingerUpTime;

    /**
     * Returns true to consume every event, so taps and double taps reach the GestureDetector fed
     * at the end rather than normal click dispatch. Any touch pauses the auto-hide countdown until
     * touchSurfaceUp restarts it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cancelDismissControlViewTimer();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fingerDownTime = System.currentTimeMillis();
                isChangeVolume = isChangeSeekbar = isChangeBrightness = false;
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

                // The gesture type is chosen once, on the first move past the threshold, and kept
                // until the next ACTION_DOWN.
                if (!isChangeBrightness && !isChangeVolume && !isChangeSeekbar) {
                    confirmTriggerEvent(absDeltaX, absDeltaY);
                }
                touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                touchSurfaceUp();
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Built during field initialization, after the super constructor has set getContext(). A
     * double tap toggles playback, and a confirmed single tap toggles the bars.
     */
    protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            changePlayerStatus();
            return super.onDoubleTap(event);
        }



        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            handlerClick();
            return super.onSingleTapConfirmed(e);
        }
    });

    /**
     * Swaps the stored width and height in landscape; in portrait the vertical reference is a
     * third of the screen height. Horizontal motion of at least mThreshold selects seeking;
     * otherwise vertical motion selects brightness on the left half and volume on the right half
     * of the reference width.
     */
    private void confirmTriggerEvent(float absDeltaX, float absDeltaY) {
        int screenWidthLand;
        int screenWidthSmall;
        if (AppUtils.getCurrentScreenLand((Activity) mContext)) {
            screenWidthLand = mScreenHeight;
        } else {
            screenWidthLand = mScreenWidth;
        }
        if (AppUtils.getCurrentScreenLand((Activity) mContext)) {
            screenWidthSmall = mScreenWidth;
        } else {
            screenWidthSmall = mScreenHeight / 3;
        }
        // One axis must exceed mThreshold: with mThreshold 80, a move of exactly 80 px on X and 30
        // on Y classifies nothing yet, while 81 on X selects seeking.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            if (absDeltaX >= mThreshold) {
                stopTimerTask();
                if (Math.abs(screenWidthLand - fingerDownX) > mSeekEndOffset) {
                    isChangeSeekbar = true;
                    // The seek offset is measured from the position at the moment of
                    // classification, not at finger-down.
                    fingerDownPlayPosition = (int) getCurrentPositionWhenPlaying();
                }
            } else {
                //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                boolean moveUpOffsetY = Math.abs(screenWidthSmall - fingerDownY) > mSeekEndOffset;
                if (fingerDownX < screenWidthLand * 0.5f && moveUpOffsetY) {//左侧改变亮度
                    isChangeBrightness = true;
                } else if (fingerDownX > screenWidthLand * 0.5f && moveUpOffsetY) {//右侧改变声音
                    isChangeVolume = true;
                    // Later volume changes are applied relative to the level read here.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    /**
     * Recomputes the reference width and height on every move using the same orientation rule as
     * confirmTriggerEvent; both stay 0 if there is no context.
     */
    private void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int curWidth = 0;
        int curHeightLand = 0;
        if (mContext != null) {
            curWidth = AppUtils.getCurrentScreenLand((Activity) mContext) ? mScreenHeight : mScreenWidth;
            if (AppUtils.getCurrentScreenLand((Activity) mContext)) {
                curHeightLand = mScreenWidth;
            } else {
                curHeightLand = mScreenHeight / 3;
            }
        }

        if (isChangeSeekbar) {
            int duration = (int) getDuration();
            // A drag across the full reference width spans the whole duration: with a duration of
            // 600000 and a width of 1920, a 192 px drag moves 60000 ms.
            mSeekTimePosition = (int) (fingerDownPlayPosition + duration * deltaX / curWidth / mSeekRatio);
            if (mSeekTimePosition > duration) {
                mSeekTimePosition = duration;
            }
            String seekTime = TimeUtil.getFormatTime(Math.round(mSeekTimePosition / 1000.0) * 1000);
            String totalTime = TimeUtil.getFormatTime(Math.round(getDuration() / 1000.0) * 1000);
            showSeekProgressUI(deltaX, seekTime, mSeekTimePosition, totalTime, duration);
        } else if (isChangeVolume) {
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // deltaY is negated so upward drags raise the volume; a drag of a third of the
            // reference height spans the full range. With max 15 and a reference of 640 px, 64 px
            // up adds 4 steps (4.5 truncated).
            int deltaV = (int) (max * deltaY * 3 / curHeightLand);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            // Indicator percent is the starting level plus the drag: starting at 5 of 15 and
            // moving 64 px up on 640 gives 33 + 30 = 63.
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeightLand);
            showVolumeUI(deltaY, volumePercent);
        } else if (isChangeBrightness) {
            // Brightness changes in steps: once the finger moves past mThreshold, fingerDownY is
            // reset to the current y, so the next step is measured from here; upward motion gives
            // a positive percent.
            if (Math.abs(deltaY) > mThreshold) {
                float percent = (-deltaY / (curHeightLand));
                onBrightnessSlide(percent);
                fingerDownY = y;
            }
        }
    }

    private void touchSurfaceUp() {
        //触摸屏幕结束，视频跳转
        if (tvBrightness.getVisibility() == VISIBLE) {
            tvBrightness.setVisibility(GONE);
        }
        if (llVolume.getVisibility() == VISIBLE) {
            llVolume.setVisibility(GONE);
        }
        if (llPlayProgress.getVisibility() == VISIBLE) {
            llPlayProgress.setVisibility(GONE);
        }
        // isChangeSeekbar stays set until the next ACTION_DOWN, so the final seek uses the last
        // preview position from touchSurfaceMove.
        if (isChangeSeekbar) {
            DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
            if (replayCoreHandler == null) {
                return;
            }
            DWReplayPlayer replayPlayer = replayCoreHandler.getPlayer();
            if (replayPlayer == null) {
                return;
            }
            replayPlayer.seekTo(mSeekTimePosition);
            setCurrentTime(mSeekTimePosition);
        }
        startDismissControlViewTimer();
    }

    /**
     * Shared by drag gestures and seek-bar dragging; it also moves the seek bar through
     * setCurrentTime, which fires onProgressChanged with fromUser false when the rounded value
     * differs.
     */
    private void showSeekProgressUI(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                    int totalTimeDuration) {
        if (llPlayProgress.getVisibility() != VISIBLE) {
            llPlayProgress.setVisibility(VISIBLE);
        }
        tvProgressTime.setText(seekTime + " / " + totalTime);
        // Avoids dividing by an unknown duration of 0; 30000 of 120000 gives 25.
        if (totalTimeDuration > 0) {
            pbseek.setProgress(seekTimePosition * 100 / totalTimeDuration);
        }

        setCurrentTime(seekTimePosition);

    }

    private void showVolumeUI(float deltaY, int volumePercent) {
        if (llVolume.getVisibility() != VISIBLE) {
            llVolume.setVisibility(VISIBLE);
        }

        pbVolume.setProgress(volumePercent);
    }

    /**
     * 滑动改变亮度
     */
    protected void onBrightnessSlide(float percent) {
    	// Reads the current brightness on a 0-255 scale as a fraction, adds the slide percent and
    	// clamps to 0.01-1.0 before writing it back on 0-255. A reading of 0 is treated as 0.5, so
    	// a +0.2 slide gives 0.7, about 178.
    	float brightness = BrightnessUtil.getScreenBrightness(mContext) / 255f;

        if (brightness <= 0.00f) {
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        float deltaPercent = brightness + percent;
		if (deltaPercent>1.0f)deltaPercent = 1.0f;
		if (deltaPercent<0.01f)deltaPercent = 0.01f;
        showBrightnessUI(deltaPercent);
        BrightnessUtil.setBrightness(mContext, (int) (deltaPercent * 255));

    }

    private void showBrightnessUI(float deltaPercent) {
        if (tvBrightness.getVisibility() != VISIBLE) {
            tvBrightness.setVisibility(VISIBLE);
        }
        // Shows the fraction as a truncated whole percent.
        tvBrightness.setText((int) (deltaPercent * 100) + "%");
    }


    /**
     * Returns 0 when there is no handler or player; showSeekProgressUI then skips its percent and
     * the clamps cap at 0.
     */
    private long getDuration() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null) {
            return 0;
        }
        DWReplayPlayer dwPlayer = replayCoreHandler.getPlayer();
        if (dwPlayer == null) {
            return 0;
        }
        return dwPlayer.getDuration();

    }

    public long getCurrentPositionWhenPlaying() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null) {
            return 0;
        }
        DWReplayPlayer dwPlayer = replayCoreHandler.getPlayer();
        if (dwPlayer == null) {
            return 0;
        }
        long position = 0;
        // Same near-end rule as the polling task: a stopped player with under 500 ms left reports
        // its duration, so gesture seeks start from the end.
        if (dwPlayer.isPlaying() || dwPlayer.getDuration() - dwPlayer.getCurrentPosition() >= 500)
            position = dwPlayer.getCurrentPosition();
        else
            position = dwPlayer.getDuration();
        return position;
    }

    /**
     * 用户是否可分享直播
     */
    public void isShowShare(boolean state) {
        // Remembered so quitFullScreen brings share back only when it is allowed; the visibility
        // is also applied at once.
        this.isShowShare = state;
        if (state) {
            tvShare.setVisibility(VISIBLE);
        } else {
            tvShare.setVisibility(GONE);
        }
    }


}
