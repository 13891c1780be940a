// Stand-in for BJPlayerView of the BaiJiaYun video player: no decoding or rendering; it keeps its source, position and state, moves the position once a second while playing and calls its listener.
package com.baijiahulian.player;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;

import java.util.List;

public class BJPlayerView extends FrameLayout {
    private static final int TICK_MS = 1000;

    private final FrameLayout videoView;
    private final LinearLayout topView;
    private final FrameLayout centerView;
    private final FrameLayout bottomView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BJTopViewPresenter topPresenter;
    private OnPlayerViewListener listener;
    private VideoItem videoItem;
    private boolean prepared;
    private boolean playing;
    private boolean resumeOnStart;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            position++;
            if (listener != null) listener.onUpdatePosition(BJPlayerView.this, position);
            if (videoItem.duration > 0 && position >= videoItem.duration) {
                playing = false;
                if (listener != null) listener.onPlayCompleted(BJPlayerView.this, videoItem, null);
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new FrameLayout(context);
        videoView.addView(new SurfaceView(context));
        topView = new LinearLayout(context);
        centerView = new FrameLayout(context);
        bottomView = new FrameLayout(context);
        addView(videoView);
        addView(centerView);
        addView(topView);
        addView(bottomView);
    }

    public FrameLayout getVideoView() {
        return videoView;
    }

    public LinearLayout getTopView() {
        return topView;
    }

    public FrameLayout getCenterView() {
        return centerView;
    }

    public FrameLayout getBottomView() {
        return bottomView;
    }

    public void setTopPresenter(BJTopViewPresenter presenter) {
        topPresenter = presenter;
    }

    public BJTopViewPresenter getTopViewPresenter() {
        return topPresenter;
    }

    public void setCenterPresenter(BJCenterViewPresenter presenter) {
    }

    public void setBottomPresenter(BJBottomViewPresenter presenter) {
    }

    public void initPartner(long partnerId, int deployType) {
    }

    public void setHeadTailPlayMethod(int method) {
    }

    public void setVideoEdgePaddingColor(int color) {
        videoView.setBackgroundColor(color);
    }

    public void setCustomSectionList(List<SectionItem> sections) {
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    /** An online video; its length is not known without the cloud. */
    public void setVideoId(long videoId, String token) {
        stopTicking();
        videoItem = new VideoItem();
        videoItem.videoId = videoId;
        videoItem.token = token;
        prepared = false;
        position = 0;
    }

    /** A local file; its length is read from the file when it can be. */
    public void setVideoPath(String path) {
        stopTicking();
        videoItem = new VideoItem();
        videoItem.videoPath = path;
        videoItem.duration = readDuration(path);
        prepared = false;
        position = 0;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public String getVideoPath() {
        return videoItem == null ? null : videoItem.videoPath;
    }

    public int getDuration() {
        return videoItem == null ? 0 : videoItem.duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void playVideo() {
        playVideo(position);
    }

    /** Plays from the given second; the first play of a source reports it prepared. */
    public void playVideo(int startPosition) {
        if (videoItem == null) {
            if (listener != null) listener.onError(this, -1);
            return;
        }
        if (!prepared) {
            prepared = true;
            if (listener != null) {
                listener.onVideoInfoInitialized(this, null);
                listener.onVideoPrepared(this);
            }
        }
        position = Math.max(0, startPosition);
        stopTicking();
        playing = true;
        if (listener != null) listener.onPlay(this);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pauseVideo() {
        if (!playing) return;
        stopTicking();
        if (listener != null) listener.onPause(this);
    }

    public void onResume() {
        if (resumeOnStart) {
            resumeOnStart = false;
            playVideo();
        }
    }

    public void onPause() {
        resumeOnStart = playing;
        pauseVideo();
    }

    public void onDestroy() {
        stopTicking();
        videoItem = null;
        prepared = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** This stand-in has no full-screen state of its own, so it never takes the back press. */
    public boolean onBackPressed() {
        return false;
    }

    private void stopTicking() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path.startsWith("file://") ? path.substring(7) : path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
