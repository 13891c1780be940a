/*
 * Drives the control bar of a local replay player. init must run right after construction, because
 * it looks up the bar's views and wires the back, play/pause, fullscreen, video/document swap and
 * seek handlers that the other methods use. The player is fetched from the activity on each use.
 * Play toggling and seeking are ignored until onPrepared, which also starts a once-per-second loop
 * that updates the seek bar and time text. A main-looper Handler runs both that loop and the
 * delayed hide, and onDestroy clears both.
 */
package com.torbetro.hpx.cc_live;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.DownloadReplayActivity;

import java.util.Locale;

/**
 * 本地回放的播放控制栏：标题、返回、播放/暂停、进度、全屏、视频与文档互换；控制栏 5 秒后自动隐藏
 */
public class ReplayPlayerManager {
    /**
     * Milliseconds the bar stays visible after an interaction before hideRunnable hides it.
     */
    private static final long HIDE_DELAY = 5000;

    private DownloadReplayActivity mActivity;
    private View mControlLayout;
    private View mRoot;
    private View mTopLayout;
    private DownloadReplayListener mListener;

    private TextView mTitle;
    private ImageView mPlayIcon;
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mDuration;
    private ImageView mFullScreen;

    /**
     * True while the video is in the large area; each tap on the switch flips it and reports the
     * new value to the listener.
     */
    private boolean isPlayerBig = true;
    /**
     * Set by onPrepared and never cleared here; it guards play toggling and seeking.
     */
    private boolean isPrepared;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface DownloadReplayListener {
        /**
         * @param isPlayerBig 视频是否在大窗口
         */
        void switchVideoDoc(boolean isPlayerBig);
    }

    public ReplayPlayerManager(DownloadReplayActivity activity, View controlLayout, View root, View topLayout) {
        mActivity = activity;
        mControlLayout = controlLayout;
        mRoot = root;
        mTopLayout = topLayout;
    }

    public void setListener(DownloadReplayListener listener) {
        mListener = listener;
    }

    public void init() {
        mTitle = (TextView) mControlLayout.findViewById(R.id.tv_title);
        mPlayIcon = (ImageView) mControlLayout.findViewById(R.id.iv_play);
        mSeekBar = (SeekBar) mControlLayout.findViewById(R.id.seekbar);
        mCurrentTime = (TextView) mControlLayout.findViewById(R.id.tv_current_time);
        mDuration = (TextView) mControlLayout.findViewById(R.id.tv_duration);
        mFullScreen = (ImageView) mControlLayout.findViewById(R.id.iv_full_screen);

        mControlLayout.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        mPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DWReplayPlayer player = mActivity.getPlayer();
                if (player == null || !isPrepared) {
                    return;
                }
                // Toggles the player, then reads isPlaying again, so the icon follows the player's
                // actual state rather than the intended one.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                changePlayIconStatus(player.isPlaying());
                // Any interaction shows the bar and restarts the five-second hide timer.
                setScreenVisible(true, true);
            }
        });
        mFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen only flips the requested orientation; the icon state is updated later
                // through onConfiChanged.
                mActivity.setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mControlLayout.findViewById(R.id.tv_video_doc_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPlayerBig = !isPlayerBig;
                if (mListener != null) {
                    mListener.switchVideoDoc(isPlayerBig);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the time text here, because progressRunnable already sets
                // the text when it moves the bar.
                if (fromUser) {
                    mCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the hide timer while dragging so the bar stays visible;
                // onStopTrackingTouch restarts the timer.
                mHandler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DWReplayPlayer player = mActivity.getPlayer();
                if (player != null && isPrepared) {
                    // The seek bar's max is the duration in milliseconds, so its progress is a
                    // millisecond position that goes straight to seekTo.
                    player.seekTo(seekBar.getProgress());
                }
                setScreenVisible(true, true);
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 点击播放区域：显示或隐藏控制栏
     */
    public void OnPlayClick() {
        // Hides the bar when it is visible; otherwise shows it with auto-hide.
        setScreenVisible(mControlLayout.getVisibility() != View.VISIBLE, true);
    }

    /**
     * @param autoHide 显示后是否在 5 秒后自动隐藏
     */
    public void setScreenVisible(boolean visible, boolean autoHide) {
        // Cancelling first means only the timer from the latest call can hide the bar.
        mHandler.removeCallbacks(hideRunnable);
        mControlLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && autoHide) {
            mHandler.postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    public void onConfiChanged(boolean isPortrait) {
        mFullScreen.setSelected(!isPortrait);
    }

    public void onPrepared() {
        isPrepared = true;
        // Removing the loop before posting it keeps a repeated onPrepared from running two loops
        // at once.
        mHandler.removeCallbacks(progressRunnable);
        mHandler.post(progressRunnable);
    }

    public void setDurationTextView(long duration) {
        // The millisecond duration is cast to int, which holds up to about 24.8 days.
        mSeekBar.setMax((int) duration);
        mDuration.setText(formatTime(duration));
    }

    public void changePlayIconStatus(boolean isPlaying) {
        mPlayIcon.setSelected(isPlaying);
    }

    public void onDestroy() {
        // A null token removes every pending callback and message, which stops both the progress
        // loop and the hide timer.
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return mActivity.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mControlLayout.setVisibility(View.GONE);
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            DWReplayPlayer player = mActivity.getPlayer();
            if (player != null) {
                long position = player.getCurrentPosition();
                mSeekBar.setProgress((int) position);
                mCurrentTime.setText(formatTime(position));
            }
            // Reposts itself every second, even when no player is available, until onDestroy
            // clears the handler.
            mHandler.postDelayed(this, 1000);
        }
    };

    private static String formatTime(long ms) {
        // Drops the sub-second part. For example, 3,725,000 ms is 3725 s and shows as 01:02:05,
        // while 125,000 ms shows as 02:05.
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
