/*
 * Plays one on-demand video with a seek bar, play/pause, speed and orientation controls;
 * subclasses add a view below the player through createContentView and react to the end of a video
 * through onPlayCompleted. initView builds the views and player and starts a one-second ticker.
 * playVideo resets the player and prepares it asynchronously, and onPrepared then seeks to the
 * start point and plays. The prepared flag gates reads of the player. The ticker counts watched
 * seconds into playedRecordNode, which commitStudyTime sends; finish returns and uploads the
 * progress.
 */
package com.torbetro.hpx.activity.cc_ad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.util.ConfigUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * CC点播播放，可倍速：播放"videoId"(在线为CC视频id；"isLocalPlay"时为已下载的视频名)，标题取"videoName"，
 * 从"videoPlay"秒处开始。关闭时以"videoPlay"、"videoTotal"(秒)和"chid"返回播放进度。
 * 其他点播界面继承它，在播放器下方放自己的内容
 */
public class SpeedIjkMediaPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /**
     * Speeds the speed button cycles through. From 2.0 (index 3), a tap gives (3 + 1) % 4 = 0,
     * back to 1.0.
     */
    private static final float[] SPEEDS = new float[]{1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * Sent with ConfigUtil.API_KEY only when the source is a CC video id rather than a file or a
     * URL.
     */
    private static final String CC_USER_ID = "YOUR_CC_USER_ID";

    protected DWIjkMediaPlayer player;
    protected RelativeLayout rl_player;
    protected FrameLayout fl_content;
    protected TextView tv_title;
    private Surface surface;
    private ProgressBar pb_loading;
    private ImageView iv_start_pause;
    private SeekBar seekBar;
    private TextView tv_current_time;
    private TextView tv_duration;
    private TextView tv_speed;
    /**
     * Kept across playVideo calls, and onPrepared reapplies it, so the next video plays at the
     * speed last chosen.
     */
    private int speedIndex = 0;
    /**
     * False from playVideo until onPrepared, and again after an error. While it is false, the
     * ticker, seek release, play button and finish do not use the player's position.
     */
    private boolean prepared;
    /**
     * Resume point in milliseconds for the video being prepared; onPrepared applies it once.
     */
    private long startPosition;
    private final Handler handler = new Handler();
    private ChapterNetOprateMaster chapterNetOprateMaster;
    /**
     * The chapter now playing and how many seconds of it have been watched since it started.
     */
    protected PlayedRecordNode playedRecordNode;

    protected int whereOpenMeTag;
    protected String chid;
    private String videoId;
    private boolean isLocalPlay;

    /**
     * Counts one second per tick while the player is playing, whatever the speed. At 2.0, sixty
     * ticks cover two minutes of video but record only 60 seconds.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                long position = player.getCurrentPosition();
                seekBar.setProgress((int) position);
                tv_current_time.setText(formatTime(position));
                if (player.isPlaying() && playedRecordNode != null) {
                    playedRecordNode.continuedPlayedTime++;
                }
            }
            // Reposts itself even when nothing is prepared, so it keeps running across video
            // changes until onDestroy clears the handler.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getStatusBarTintResource() {
        return R.color.black;
    }

    /**
     * The view shown below the player, or null for a player filling the screen.
     */
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speed_ijk_media_play);
        rl_player = (RelativeLayout) findViewById(R.id.rl_player);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        iv_start_pause = (ImageView) findViewById(R.id.iv_start_pause);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tv_current_time = (TextView) findViewById(R.id.tv_current_time);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        TextureView textureView = (TextureView) findViewById(R.id.playerSurfaceView);
        textureView.setSurfaceTextureListener(this);
        // A subclass returns its view here; null hides the content area and gives the player the
        // full height.
        View content = createContentView();
        if (content != null) {
            fl_content.addView(content);
        } else {
            fl_content.setVisibility(View.GONE);
            setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Used only by commitStudyTime to send the watched seconds.
        chapterNetOprateMaster = new ChapterNetOprateMaster(this);
        player = new DWIjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setHttpsPlay(false);
        player.setDefaultDefinition(DWIjkMediaPlayer.NORMAL_DEFINITION);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_start_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                player.setSpeed(SPEEDS[speedIndex]);
                showSpeed();
            }
        });
        findViewById(R.id.tv_switch_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only requests the orientation; the player and content sizes change in
                // onConfigurationChanged.
                setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags write the label here; the ticker's setProgress is not from the user,
                // and the ticker sets the label itself.
                if (fromUser) {
                    tv_current_time.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, on release, and not on every move. Progress is in milliseconds
                // because the max is set to the duration.
                if (prepared) {
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        showSpeed();
        // Starts the ticker before any video exists; it does nothing until prepared becomes true.
        handler.post(ticker);
    }

    @Override
    protected void initData() {
        videoId = getIntent().getStringExtra("videoId");
        isLocalPlay = getIntent().getBooleanExtra("isLocalPlay", false);
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        chid = getIntent().getStringExtra("chid");
        String videoName = getIntent().getStringExtra("videoName");
        // With no video id nothing is prepared and the player stays empty.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtil.showShort(this, "视频参数错误");
            return;
        }
        // videoPlay is in seconds, so 75 becomes 75000 ms.
        playVideo(videoId, isLocalPlay, TextUtils.isEmpty(videoName) ? "" : videoName, intExtra("videoPlay") * 1000L);
    }

    /**
     * Reads an int extra whatever number type the caller put.
     */
    protected int intExtra(String key) {
        // Reads the raw value so that an Integer, a Long or any other Number works. A missing
        // extra or a non-number, such as the String "75", gives 0.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Plays a CC video id, a downloaded video (its file name, or a path) or a URL, from startMs.
     */
    protected void playVideo(String source, boolean local, String title, long startMs) {
        // Cleared before reset so the ticker and controls stop reading the player while it
        // switches sources.
        prepared = false;
        startPosition = startMs;
        player.reset();
        // A downloaded file goes to localPath, an http or https URL is used as given, and anything
        // else is treated as a CC video id.
        if (local) {
            player.clearMediaData();
            player.setDataSource(localPath(source));
        } else if (source.startsWith("http:") || source.startsWith("https:")) {
            player.clearMediaData();
            player.setDataSource(source);
        } else {
            player.setVideoPlayInfo(source, CC_USER_ID, ConfigUtil.API_KEY, null, this);
        }
        // The surface may not exist yet; onSurfaceTextureAvailable attaches it once it does.
        if (surface != null) {
            player.setSurface(surface);
        }
        tv_title.setText(title);
        pb_loading.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        // Returns at once, and either onPrepared or onError follows.
        player.prepareAsync();
    }

    private String localPath(String source) {
        // Absolute paths and file: URIs pass through unchanged. A bare name such as "abc" becomes
        // abc.mp4 in DOWNLOAD_DIR on external storage.
        if (source.startsWith("/") || source.startsWith("file:")) {
            return source;
        }
        return new File(Environment.getExternalStorageDirectory() + "/" + ConfigUtil.DOWNLOAD_DIR, source + ".mp4").getAbsolutePath();
    }

    /**
     * Starts recording study time for a chapter; the time watched of the previous one is sent.
     */
    protected void recordChapter(ChapterVedioBean chapterVedioBean) {
        // This has to come before the node is replaced, or the seconds counted for the chapter
        // being left would be dropped.
        commitStudyTime();
        playedRecordNode = new PlayedRecordNode(chapterVedioBean, playedRecordNode, 0);
    }

    private void commitStudyTime() {
        if (playedRecordNode != null && playedRecordNode.currentChapterVedioBean != null
                && playedRecordNode.continuedPlayedTime > 0) {
            chapterNetOprateMaster.commitVideoStudyTime(playedRecordNode.currentChapterVedioBean,
                    playedRecordNode.continuedPlayedTime, null);
            // Reset so that the next chapter change or onDestroy does not send the same seconds
            // twice. Nothing is sent while the count is 0.
            playedRecordNode.continuedPlayedTime = 0;
        }
    }

    protected void pausePlay() {
        // May be called before preparation, in which case it only refreshes the button.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        showPlayState();
    }

    private void togglePlay() {
        // Taps before preparation are ignored.
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        showPlayState();
    }

    private void showPlayState() {
        // The button's selected state stands for playing, and it stays unselected until the video
        // is prepared.
        iv_start_pause.setSelected(prepared && player.isPlaying());
    }

    private void showSpeed() {
        // %s prints the float as given, so the labels read "1.0X", "1.25X", "1.5X" and "2.0X".
        tv_speed.setText(String.format(Locale.CHINA, "%sX", SPEEDS[speedIndex]));
    }

    private void setPlayerHeight(int height) {
        ViewGroup.LayoutParams params = rl_player.getLayoutParams();
        params.height = height;
        rl_player.setLayoutParams(params);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static String formatTime(long ms) {
        // 125000 ms gives 125 s and "02:05". Minutes are not capped at 60, so 3725000 ms shows
        // "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        pb_loading.setVisibility(View.GONE);
        seekBar.setMax((int) player.getDuration());
        tv_duration.setText(formatTime(player.getDuration()));
        // A start of 0, or one at or past the end, plays from the beginning.
        if (startPosition > 0 && startPosition < player.getDuration()) {
            player.seekTo(startPosition);
        }
        player.start();
        // Applied on each preparation, so the chosen speed carries over to the next video.
        player.setSpeed(SPEEDS[speedIndex]);
        showPlayState();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        showPlayState();
        onPlayCompleted();
    }

    /**
     * Called when a video has played to its end.
     */
    protected void onPlayCompleted() {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled. prepared stays false until a later playVideo
        // prepares again.
        prepared = false;
        pb_loading.setVisibility(View.GONE);
        showPlayState();
        ToastUtil.showShort(this, "视频播放失败");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A player-only screen already fills the display and keeps that layout in both
        // orientations.
        if (fl_content.getChildCount() == 0) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fl_content.setVisibility(View.GONE);
            setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            fl_content.setVisibility(View.VISIBLE);
            // Portrait returns the player to 200 dp with the content shown below it.
            setPlayerHeight(DensityUtil.dp2px(this, 200));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen before it leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandscape() && fl_content.getChildCount() > 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the player before the surface goes away. Returning true lets the TextureView
        // release the SurfaceTexture.
        player.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    public void finish() {
        // Results are returned only if a video was prepared. Positions are truncated to whole
        // seconds, so 125900 ms gives 125.
        if (prepared) {
            int played = (int) (player.getCurrentPosition() / 1000);
            int total = (int) (player.getDuration() / 1000);
            Intent data = new Intent();
            data.putExtra("videoPlay", played);
            data.putExtra("videoTotal", total);
            data.putExtra("chid", chid);
            setResult(RESULT_OK, data);
            uploadVideoInfo(played, total);
        }
        super.finish();
    }

    private void uploadVideoInfo(int played, int total) {
        // Without a chapter id nothing is uploaded, though finish has already set the result.
        if (TextUtils.isEmpty(chid)) {
            return;
        }
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("1");
        // The caller's whereOpenMeTag, or -1 when the extra was absent.
        intent.putExtra("video_type", whereOpenMeTag);
        intent.putExtra("video_id", chid);
        intent.putExtra("video_total", total);
        intent.putExtra("video_recoed", played);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Sends the last chapter's seconds first, then stops the ticker before release so that no
        // tick reads a released player.
        commitStudyTime();
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
