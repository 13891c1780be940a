/*
 * Shows a BJPlayerView video player next to an image view and a list. initView only binds those
 * three views. initPlayView uses the bound player, so it must come after initView; it attaches
 * top, bottom and center presenters, sets partner and play options, and installs a listener that
 * mostly logs events. playBJYVideo passes a video id and its token to the player.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.ToastUtil;

public class MyCourseNewActivity extends BaseActivity {

    private BJPlayerView mBjPlayerView;
    private ListView mListView;
    private ImageView mImgLive;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_course_new);
        mBjPlayerView = (BJPlayerView) findViewById(R.id.videoView);
        mImgLive = (ImageView) findViewById(R.id.img_live);
        mListView = (ListView) findViewById(R.id.listview_myclass);
    }

    private void initPlayView() {
        BJTopViewPresenter mTopView = new BJTopViewPresenter(mBjPlayerView
                .getTopView());
        // The back button in the player's top bar closes the whole activity, not just the player.
        mTopView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCourseNewActivity.this.finish();
            }
        });
        mBjPlayerView.setCustomSectionList(null);
        mBjPlayerView.setBottomPresenter(new BJBottomViewPresenter(mBjPlayerView
                .getBottomView()));
        mBjPlayerView.setTopPresenter(mTopView);
        mBjPlayerView.setCenterPresenter(new BJCenterViewPresenter(mBjPlayerView
                .getCenterView()));
        mBjPlayerView.initPartner(0L /* YOUR_PARTNER_ID */, 2);
        mBjPlayerView.setHeadTailPlayMethod(0);
        // The colour is ARGB with zero alpha, so the padding around the video edges is fully
        // transparent.
        mBjPlayerView.setVideoEdgePaddingColor(0x00000000);
        mBjPlayerView.setOnPlayerViewListener(new OnPlayerViewListener() {
            // Most of these callbacks only write to the debug log or do nothing; only onError
            // changes anything.
            @Override
            public void onVideoPrepared(BJPlayerView playerView) {
                Log.d(TAG, "onVideoPrepared: ");
            }

            @Override
            public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {
                Log.d(TAG, "onVideoInfoInitialized: ");
            }

            @Override
            public void onPlay(BJPlayerView playerView) {
                Log.d(TAG, "onPlay: ");
            }

            @Override
            public void onPause(BJPlayerView playerView) {

            }

            // Every error shows a message with its code through ToastUtil.snakeBarToast. Only code
            // -2 also calls playVideo again; other codes stop at the message.
            @Override
            public void onError(BJPlayerView playerView, int i) {
                ToastUtil.snakeBarToast(MyCourseNewActivity.this, "视频播放失败" + i);
                if (i == -2) {
                    playerView.playVideo();
                }
            }

            @Override
            public void onSpeedUp(BJPlayerView playerView, float v) {

            }

            @Override
            public void onSeekComplete(BJPlayerView playerView, int i) {

            }

            @Override
            public void onVideoDefinition(BJPlayerView playerView, int i) {

            }

            @Override
            public void onPlayCompleted(BJPlayerView playerView,
                                        VideoItem videoItem, SectionItem sectionItem) {
                Log.d(TAG, "onPlayCompleted: ");
            }

            // Receives the current playback position, which is only logged; nothing in this
            // activity keeps track of progress.
            @Override
            public void onUpdatePosition(BJPlayerView playerView, int i) {
                Log.d(TAG, "onUpdatePosition: " + i);
            }
        });
    }

    /**
     * Passes the id and token straight to the player without any checks, so a zero id or an empty
     * token reaches the player unchanged.
     */
    private void playBJYVideo(long videoId, String token) {
        mBjPlayerView.setVideoId(videoId, token);
    }
}
