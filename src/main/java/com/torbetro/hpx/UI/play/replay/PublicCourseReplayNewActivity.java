/*
 * Plays a recorded live session through the replay SDK, with an operate panel and chat and course
 * tabs beneath the video. initView reads the live id, type, history id, caller tag and a start
 * position in seconds from the intent. initData starts the video view, schedules a seek to that
 * position and asks the presenter for the play details that build the fragments. Picking a record
 * in the course tab calls playVideoBack, which logs in to that record and repeats the
 * start-and-seek step. finish reports the position back to the caller and, when a history id
 * exists, to an upload service, then calls the base finish.
 */
package com.torbetro.hpx.UI.play.replay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.live.ReplayRoomLayoutDIY;
import com.torbetro.hpx.UI.play.replay.componentFragment.ChatComponentFragment;
import com.torbetro.hpx.UI.play.replay.componentFragment.CourseComponentFragment;
import com.torbetro.hpx.UI.play.replay.componentFragment.OperateComponentFragment;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PlayDetailPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.threelist.TreePoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播回放(CC)：在回放登录之后打开，从"playProgress"处开始播放，下方为聊天与课程。
 * 关闭时以"videoPlay"、"videoTotal"(秒)和"chid"返回播放进度
 */
public class PublicCourseReplayNewActivity extends IBaseActivity {

    /**
     * Titles are indexed by pager position, so their order must match the fragment array built in
     * showComponents.
     */
    private final String[] tabTitles = new String[]{"聊天", "课程"};
    private View rl_video;
    private ReplayVideoView replayVideoView;
    private ReplayRoomLayoutDIY replayRoomLayout;
    private String liveId;
    private String liveType;
    private String videoHistoryId;
    private int whereOpenMeTag;
    /**
     * Held in seconds. seekToProgress multiplies it by 1000 to compare with the player's
     * millisecond duration.
     */
    private long playProgress;
    /**
     * Created when the activity is constructed, so runnables posted here run on that thread. Both
     * the seek polling and the login callbacks rely on this.
     */
    private final Handler handler = new Handler();
    /**
     * Counts the polling attempts of a pending seek. playVideoBack resets it so a new record gets
     * the full retry budget.
     */
    private int seekTries;

    private final PlayDetailPresenter playDetailPresenter = new PlayDetailPresenter(this);
    private final ResultView playDetailView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            // Any code other than "200" is treated like a failure, and the fragments are built
            // without details.
            showComponents("200".equals(result.getCode()) ? (PlayDetailInfo) result.getData() : null);
        }

        @Override
        public void onError(String error) {
            // On error the tabs are still built, just with null info and a null announcement.
            showComponents(null);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_public_course_replay_new;
    }

    @Override
    protected void initView() {
        liveId = getIntent().getStringExtra("live_id");
        // "live_id" takes precedence, and "videoId" is read only when it is missing or empty.
        if (TextUtils.isEmpty(liveId)) {
            liveId = getIntent().getStringExtra("videoId");
        }
        liveType = getIntent().getStringExtra("liveType");
        videoHistoryId = getIntent().getStringExtra("video_history_id");
        // Defaults to -1 when the caller passes no tag. The value is forwarded to the upload
        // service as the video type.
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        // The raw extra is read so callers may pass the position as any numeric type. For example,
        // an Integer 45 becomes 45L, while a missing or non-numeric value becomes 0 and skips the
        // seek.
        Object progress = getIntent().getExtras() == null ? null : getIntent().getExtras().get("playProgress");
        if (progress == null) {
            progress = getIntent().getExtras() == null ? null : getIntent().getExtras().get("videoPlay");
        }
        playProgress = progress instanceof Number ? ((Number) progress).longValue() : 0;

        rl_video = findViewById(R.id.rl_video);
        replayVideoView = (ReplayVideoView) findViewById(R.id.replay_video_view);
        replayRoomLayout = (ReplayRoomLayoutDIY) findViewById(R.id.replay_room_layout);
        // The room layout drives this video view, so the two must be linked before initData starts
        // playback.
        replayRoomLayout.setVideoView(replayVideoView);
    }

    @Override
    protected void initData() {
        replayVideoView.start();
        // Playback starts first, and the seek is attempted only once the player reports a
        // duration.
        seekToProgress();
        playDetailPresenter.onCreate();
        playDetailPresenter.attachView(playDetailView);
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("live_type", liveType);
        playDetailPresenter.playDetail(params);
    }

    /**
     * Seeks to the saved position once the replay has loaded; gives up after ten seconds.
     */
    private void seekToProgress() {
        // A zero or negative position means play from the start, so no polling is scheduled.
        if (playProgress <= 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
                // A duration above zero is taken as the sign that the replay has loaded. Until
                // then the runnable re-posts itself every 500 ms, and the counter allows twenty
                // runs, from 500 ms through 10000 ms, before it stops.
                if (player != null && player.getDuration() > 0) {
                    // A position at or past the end is ignored. For example, 90 s becomes 90000 ms
                    // and is sought only if the duration exceeds it.
                    if (playProgress * 1000 < player.getDuration()) {
                        player.seekTo(playProgress * 1000);
                    }
                } else if (++seekTries < 20) {
                    handler.postDelayed(this, 500);
                }
            }
        }, 500);
    }

    /**
     * Plays the record picked in the course catalog from its saved position.
     */
    public void playVideoBack(TreePoint parent, TreePoint point) {
        // The record's history id and saved position replace the current ones, so finish and the
        // next seek use the new record.
        videoHistoryId = point.video_history_id;
        playProgress = point.video_recoed;
        seekTries = 0;
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("YOUR_CC_USER_ID");
        info.setRoomId(point.roomId);
        info.setLiveId(point.cc_liveid);
        info.setRecordId(point.cc_videoid);
        // Both login branches post their work through the handler, so view and toast calls run on
        // the handler's thread.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        replayVideoView.start();
                        seekToProgress();
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PublicCourseReplayNewActivity.this, "登录失败：错误码：" + e.getErrorCode() + "--" + e.getMessage());
                    }
                });
            }
        }, info);
        DWLiveReplay.getInstance().startLogin();
    }

    private void showComponents(PlayDetailInfo info) {
        // Without this check, a presenter reply arriving while the activity is finishing would
        // commit fragments to a closing activity.
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("liveType", liveType);
        // All three fragments share this one bundle, and info and announcement may be null when
        // the details failed.
        bundle.putParcelable("info", info);
        bundle.putString("announcement", info == null ? null : info.getNotice());
        bundle.putBoolean("isFromPublicCourse", getIntent().getBooleanExtra("isFromPublicCourse", false));

        OperateComponentFragment operateFragment = new OperateComponentFragment();
        operateFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even if the reply arrives after the
        // activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_operate, operateFragment).commitAllowingStateLoss();

        ChatComponentFragment chatFragment = new ChatComponentFragment();
        chatFragment.setArguments(bundle);
        CourseComponentFragment courseFragment = new CourseComponentFragment();
        courseFragment.setArguments(bundle);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Each call builds a new adapter with fresh chat and course fragments and links the tab
        // bar to it again.
        viewPager.setAdapter(new BaseFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),
                new Fragment[]{chatFragment, courseFragment}) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }

    @Override
    protected void setAllEvent() {
        replayRoomLayout.setReplayRoomStatusListener(new ReplayRoomLayoutDIY.ReplayRoomStatusListener() {
            @Override
            public void onClickShare() {
            }

            @Override
            public void fullScreen() {
                // Only the orientation is requested here. The layout switch happens in
                // onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void exitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void switchVideoDoc() {
            }

            @Override
            public void onClickDocScaleType(int type) {
            }

            @Override
            public void closeRoom() {
                finish();
            }
        });
    }

    @Override
    protected void progress() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        // In landscape the video container takes the full height, and in portrait it returns to a
        // fixed 200 dp. The panel, tabs and pager are hidden in landscape so only the video
        // remains.
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dp2px(this, 200);
        rl_video.setLayoutParams(params);
        int visibility = landscape ? View.GONE : View.VISIBLE;
        findViewById(R.id.fl_operate).setVisibility(visibility);
        findViewById(R.id.tab).setVisibility(visibility);
        findViewById(R.id.viewpager).setVisibility(visibility);
        if (landscape) {
            replayRoomLayout.intoFullScreen();
        } else {
            replayRoomLayout.quitFullScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only rotates to portrait and consumes the key, so a second back press
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        DWReplayCoreHandler.getInstance().pause();
    }

    @Override
    public void finish() {
        DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
        // If there is no player or no known duration yet, no result is set and no upload starts,
        // so the caller receives the default result.
        if (player != null && player.getDuration() > 0) {
            // Integer division drops the millisecond remainder. For example, 125400 ms played of
            // 3600000 ms gives videoPlay 125 and videoTotal 3600.
            int played = (int) (player.getCurrentPosition() / 1000);
            int total = (int) (player.getDuration() / 1000);
            Intent data = new Intent();
            data.putExtra("videoPlay", played);
            data.putExtra("videoTotal", total);
            data.putExtra("chid", videoHistoryId);
            setResult(RESULT_OK, data);
            // Progress is uploaded only when a history id is known, and the "1" action and the
            // caller tag go straight to the service.
            if (!TextUtils.isEmpty(videoHistoryId)) {
                Intent intent = new Intent(this, UploadInfoService.class);
                intent.setAction("1");
                intent.putExtra("video_type", whereOpenMeTag);
                intent.putExtra("video_id", videoHistoryId);
                intent.putExtra("video_total", total);
                intent.putExtra("video_recoed", played);
                startService(intent);
            }
        }
        super.finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    protected void onDestroy() {
        // Pending seek runnables are removed first so none runs after the room layout and video
        // view are torn down.
        handler.removeCallbacksAndMessages(null);
        replayRoomLayout.release();
        replayVideoView.destroy();
        playDetailPresenter.onStop();
        super.onDestroy();
    }
}
