/*
 * Plays a downloaded replay from local storage, drawing video onto a TextureView surface and, for
 * the courseware type, also showing a document view. initData resolves the folder from the
 * "playType" and "fileName" extras, creates the player, and passes the listener, player, document
 * view and folder to the local replay. Playback starts only once both the player and the surface
 * exist, triggered by whichever of the two arrives second. The room layout's buttons close the
 * screen, toggle orientation, or switch between video and document.
 */
package com.torbetro.hpx.UI.play.replay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.cc_live.DownloadUtil;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 离线回放：播放已下载并解压的CC回放。"playType"为"offline"时"fileName"是下载的回放文件名，
 * 为"offlinePPT"时是课件回放的解压目录名
 */
public class ReplayMixPlayActivity extends IBaseActivity implements TextureView.SurfaceTextureListener {

    private View rl_video;
    private DocView docView;
    private ReplayMixRoomLayoutDIY replayMixRoomLayout;
    /**
     * Stays null when initData exits early on a missing file name, which also keeps
     * onSurfaceTextureAvailable from starting playback.
     */
    private DWReplayPlayer player;
    /**
     * Set when the texture becomes available and cleared when it is destroyed. initData starts
     * playback only if it is already set.
     */
    private Surface surface;
    private final DWLiveLocalReplay localReplay = DWLiveLocalReplay.getInstance();
    /**
     * True shows the document view. It starts true only for the "offlinePPT" type and is flipped
     * by the switch button.
     */
    private boolean showDoc;

    private final DWLiveLocalReplayListener localReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onException(final DWLiveException exception) {
            // The toast goes through runOnUiThread so it appears on the UI thread whichever thread
            // reports the error.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(ReplayMixPlayActivity.this, exception.getMessage());
                }
            });
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {
        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {
        }

        @Override
        public void onPageChange(String docId, String docName, int currentPage, int totalPage) {
        }

        @Override
        public void onInfo(TemplateInfo templateInfo, final RoomInfo roomInfo) {
            // A null room info leaves the title unchanged.
            if (roomInfo != null) {
                replayMixRoomLayout.updateRoomTitle(roomInfo.getName());
            }
        }

        @Override
        public void onInitFinished() {
            // Once the local replay has finished initializing, this requests the room information
            // used for the title.
            localReplay.getReplayLiveInfo();
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_replay_mix_play;
    }

    @Override
    protected void initView() {
        rl_video = findViewById(R.id.rl_video);
        docView = (DocView) findViewById(R.id.doc_view);
        replayMixRoomLayout = (ReplayMixRoomLayoutDIY) findViewById(R.id.replay_mix_room_layout);
        ((TextureView) findViewById(R.id.playerSurfaceView)).setSurfaceTextureListener(this);
    }

    @Override
    protected void initData() {
        String playType = getIntent().getStringExtra("playType");
        String fileName = getIntent().getStringExtra("fileName");
        // Without a file name there is nothing to locate, so the screen closes before any player
        // is created.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtil.showShort(this, "本地视频不存在");
            finish();
            return;
        }
        String dir;
        // The courseware type is read from the presentation download folder on external storage.
        // Every other type, including "offline", uses the unzip folder of the downloaded file.
        if ("offlinePPT".equals(playType)) {
            showDoc = true;
            dir = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PPT_DONWLOAD, fileName).getAbsolutePath();
        } else {
            dir = DownloadUtil.getUnzipDir(new File(DownloadService.DOWNLOAD_PATH, fileName));
        }
        showVideoOrDoc();
        player = new DWReplayPlayer(this);
        // The controls act on the mixed-replay player.
        DWReplayMixCoreHandler.getInstance().setPlayer(player);
        // Parameters must be set before start, which is called just below or later from
        // onSurfaceTextureAvailable.
        localReplay.setReplayParams(localReplayListener, player, docView, dir);
        if (surface != null) {
            localReplay.start(surface);
        }
    }

    private void showVideoOrDoc() {
        // The document view is shown or hidden, and the switch label changes along with showDoc.
        docView.setVisibility(showDoc ? View.VISIBLE : View.GONE);
        replayMixRoomLayout.setVideoDocSwitchText(showDoc ? "视频" : "文档");
    }

    @Override
    protected void setAllEvent() {
        replayMixRoomLayout.setReplayRoomStatusListener(new ReplayMixRoomLayoutDIY.ReplayRoomStatusListener() {
            @Override
            public void closeRoom() {
                finish();
            }

            @Override
            public void fullScreen() {
                // Toggles orientation: from landscape it requests portrait, otherwise landscape.
                // The layout change follows in onConfigurationChanged.
                setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void switchVideoDoc() {
                showDoc = !showDoc;
                showVideoOrDoc();
            }
        });
    }

    @Override
    protected void progress() {
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        // In landscape the video container fills the height and the room layout goes full screen.
        // In portrait the container returns to a fixed 200 dp height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            replayMixRoomLayout.intoFullScreen();
        } else {
            params.height = DensityUtil.dp2px(this, 200);
            replayMixRoomLayout.quitFullScreen();
        }
        rl_video.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only returns to portrait and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // If initData has already built the player, this is the second of the two steps, so
        // playback starts here.
        if (player != null) {
            localReplay.start(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        // Returning true tells the TextureView it may release the texture, and clearing the field
        // stops any later start from using the old surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused. A null player from an early exit is skipped.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the local replay is shut down before the player is released.
        replayMixRoomLayout.stopTimerTask();
        localReplay.stop();
        localReplay.onDestroy();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
