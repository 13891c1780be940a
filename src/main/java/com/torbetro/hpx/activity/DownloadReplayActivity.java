/*
 * Plays a downloaded, unzipped replay from external storage, keeping its video, document pages,
 * chat and Q&A in step with the playback position. The replay SDK singleton is set up in
 * onViewCreated with this activity's listener, the player and the document view. It reports room
 * info, chat and Q&A through that listener, which stores the messages in fields. A one-second
 * timer then shows only the messages whose time has passed. Playback starts once both onResume and
 * a ready TextureView surface have happened. The position is saved to DataSet on pause and finish
 * and restored at the next prepare.
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bokecc.livemodule.replay.chat.adapter.ReplayChatAdapter;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.live.qa.adapter.LiveQaAdapter;
import com.bokecc.livemodule.live.qa.module.QaInfo;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.base.CCBaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_live.CommonPopup;
import com.torbetro.hpx.cc_live.DonwloadReplayDocComponent;
import com.torbetro.hpx.cc_live.DownloadUtil;
import com.torbetro.hpx.cc_live.ReplayPlayerManager;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.user_info_collect.collector.VideoPageCollector;
import com.torbetro.hpx.view.popup.FloatingPopupWindow;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 功能描述：本地回放Activity
 */

public class DownloadReplayActivity extends CCBaseActivity implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener {

    /**
     * Window manager used to read the screen width and height when sizing the video view.
     */
    private WindowManager wm;
    private View mRoot;

    /**
     * Video view; it is moved between mBigPlay and the floating window when the player manager
     * swaps video and document.
     */
    TextureView mPlayerContainer;
    RelativeLayout playerControlLayout;
    RelativeLayout rlLiveInfosLayout;
    ProgressBar pcPortraitProgressBar;

    RelativeLayout mBigPlay;
    DonwloadReplayDocComponent mDocLayout;

    /**
     * Floating window that holds whichever of the video view or document layout is not shown in
     * mBigPlay.
     */
    FloatingPopupWindow mReplayFloatingView;

    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    ViewPager infoLayoutContainer;

    View chatLayout, qaLayout;

    /**
     * Owns the playback controls; it is built after initView because it needs playerControlLayout
     * and the top layout.
     */
    ReplayPlayerManager replayPlayerManager;

    private static final String TAG = "ReplayActivity";
    private ArrayList<ChatEntity> mChatEntities;
    QaLayoutController qaLayoutController;
    ChatLayoutController chatLayoutController;
    private LinkedHashMap<String, QaInfo> mQaInfoMap; // 回放问答数据

    LayoutInflater inflater;
    /**
     * Singleton replay engine; setReplayParams, start, stop and onDestroy are all called on this
     * same instance.
     */
    private DWLiveLocalReplay dwLiveLocalReplay = DWLiveLocalReplay.getInstance();
    private DWReplayPlayer player; // 直播回放Player
    private CommonPopup mExitPopup;
    private String mVideoName;
    private String mVideoId;

    Surface surface;

    /**
     * Position in milliseconds to seek to at the next onPrepared; it is set from DataSet at
     * startup or when video and document are swapped, and reset to 0 once used.
     */
    private long mChangePosition = 0;

    /**
     * Receives parsed replay data from the SDK; chat and Q&A are only stored here, and the timer
     * task decides when each entry becomes visible.
     */
    private DWLiveLocalReplayListener myDWLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onException(DWLiveException exception) {}

        // Rebuilds the whole Q&A map from the sorted set, keyed by question id in the set's order.
        // Unanswered questions with publish flag 0 are dropped; answered questions are kept
        // whatever the flag. A repeated id replaces the stored QaInfo but keeps the key's first
        // position, as LinkedHashMap does.
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> replayQATreeSet) {
            // 整理所有的QA消息
            LinkedHashMap<String, QaInfo> map = new LinkedHashMap<>(); // 所有QA信息
            TreeSet<ReplayAnswerMsg> replayAnswerMsgs; // 回答内容
            // Times are turned into strings so the timer task can parse them with Integer.valueOf
            // and compare them with whole playback seconds.
            for (ReplayQAMsg replayQAMsg : replayQATreeSet) {
                // 处理问题
                ReplayQuestionMsg replayQuestionMsg = replayQAMsg.getReplayQuestionMsg();
                Question question = new Question();
                question.setContent(replayQuestionMsg.getContent())
                        .setId(replayQuestionMsg.getQuestionId())
                        .setQuestionUserId(replayQuestionMsg.getQuestionUserId())
                        .setQuestionUserName(replayQuestionMsg.getQuestionUserName())
                        .setTime(String.valueOf(replayQuestionMsg.getTime()))
                        .setUserAvatar(replayQuestionMsg.getQuestionUserAvatar());
                // 处理回答
                replayAnswerMsgs = replayQAMsg.getReplayAnswerMsgs();
                QaInfo info;
                // Example: a question with no answers and publish flag 0 is skipped; with flag 1
                // it is shown with no answers.
                if (replayAnswerMsgs.size() < 1) { // 未回答问题，若为私密问题跳过，否则显示
                    if (replayQuestionMsg.getIsPublish() == 0) { // 私密问题
                        continue;
                    } else {
                        info = new QaInfo(question);
                        map.put(question.getId(), info);
                    }
                } else { // 已回答问题，连同回答一起显示
                    info = new QaInfo(question);
                    Answer ans;
                    // Each answer is tied to its question through the question id, so the Q&A
                    // adapter can place it under that question.
                    for (ReplayAnswerMsg answerMsg : replayAnswerMsgs) {
                        ans = new Answer();
                        ans.setUserAvatar(answerMsg.getUserAvatar())
                                .setQuestionId(question.getId())
                                .setContent(answerMsg.getContent())
                                .setAnswerUserId(answerMsg.getUserId())
                                .setAnswerUserName(answerMsg.getUserName())
                                .setReceiveTime(String.valueOf(answerMsg.getTime()))
                                .setUserRole(answerMsg.getUserRole());
                        info.addAnswer(ans);
                    }
                    map.put(question.getId(), info);
                }
            }
            // The map is replaced as a whole, so the timer task never iterates a map that is still
            // being filled.
            mQaInfoMap = map;
            DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // Converts every replayed chat message into a ChatEntity, in set order, and swaps in the
        // new list; the timer task filters it by time.
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> replayChatTreeSet) {
            // 转换所有的聊天消息
            ArrayList<ChatEntity> chatEntities = new ArrayList<>();
            for (ReplayChatMsg replayChatMsg : replayChatTreeSet) {
                chatEntities.add(getReplayChatEntity(replayChatMsg));
            }
            mChatEntities = chatEntities;
            DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // Broadcast messages are only written to the log; a null list is ignored.
        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            // 打印所有的广播消息
            if (broadCastMsgList == null)
                return;
            if (broadCastMsgList.size() > 0) {
                for (ReplayBroadCastMsg broadCastMsg : broadCastMsgList) {
                    Log.i(TAG, "广播内容 ：" + broadCastMsg.getContent() + ", 发布时间：" + broadCastMsg.getTime());
                }
            }
        }

        // Page changes are only logged; the document view passed to setReplayParams is given to
        // the SDK, and this listener does not draw pages.
        @Override
        public void onPageChange(String docId, String docName, int currentPage, int totalPage) {
            // 直播PPT翻页
            Log.i(TAG, "文档ID ：" + docId + ", 文档名称：" + docName + ", 当前页码：" + currentPage + ", 总共页数：" + totalPage);
        }

        // Room and template info arrive here; the title and tab pages are set up on the UI thread,
        // because the tabs depend on the template's view flags.
        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {
            DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    replayPlayerManager.setTitle(mVideoName);
                    // The guard keeps a second onInfo from appending the same tabs and pages to
                    // the index-aligned lists again.
                    if (!hasInitViewPager) {
                        initViewPager();
                    }
                }
            });
        }

        // After initialization the room info is requested, which in turn leads to onInfo.
        @Override
        public void onInitFinished() {
            // 初始化完成，并获取配置文件信息之后的回调
            DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DWLiveLocalReplay.getInstance().getReplayLiveInfo();
                }
            });
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList) {
        }
    };


    /**
     * isPrepared is set in onPrepared and cleared in onPause; isOnResumeStart records whether
     * onResume already started playback, so the surface callback does not start it twice.
     */
    boolean isOnPause = false;
    boolean isOnResumeStart = false;
    boolean isPrepared = false;

    /**
     * Ensures the page-entry time is recorded only on the first prepare, not after each resume.
     */
    boolean mIsFirst = true;

    /**
     * A single Timer thread runs the chat and Q&A filter; only its task is cancelled and replaced.
     */
    Timer timer = new Timer();

    /**
     * Current filter task; startTimerTask cancels it before scheduling a new one.
     */
    TimerTask timerTask;

    // 暂停时的播放位置
    long currentPosition;

    /**
     * These three lists are kept index-aligned: entry i of each is the page, tab id and radio
     * button of one tab, in document, chat, Q&A order.
     */
    List<View> infoList = new ArrayList<>();
    List<Integer> tagIdList = new ArrayList<>();
    List<RadioButton> tagRBList = new ArrayList<>();

    /**
     * 模板中表示显示该界面的取值
     */
    private String viewVisibleTag = "1";
    /**
     * Set once initViewPager has filled the tab lists.
     */
    private boolean hasInitViewPager = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_replay;
    }


    /**
     * On portrait the tab area is shown; on landscape it is hidden and the video view is resized
     * to fit the whole screen through getVideoSizeParams. In both cases the controls stay visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        replayPlayerManager.setScreenVisible(true, true);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayoutVisibility(View.VISIBLE);
            playerControlLayout.setVisibility(View.VISIBLE);
            replayPlayerManager.onConfiChanged(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPortraitLayoutVisibility(View.GONE);
            playerControlLayout.setVisibility(View.VISIBLE);
            mPlayerContainer.setLayoutParams(getVideoSizeParams());
            replayPlayerManager.onConfiChanged(false);
        }
    }

    /**
     * Setup order matters: views first, then the player manager that uses them, then the player,
     * and only then setReplayParams, which needs the player and the document view.
     */
    @Override
    protected void onViewCreated() {
        wm =(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // DataSet must be opened before the saved position is read at the end of this method.
        DataSet.init(this);
        videoPageCollector = VideoPageCollector.getInstance();
        initView();

        // The listener below swaps the video view and the document layout between mBigPlay and the
        // floating window. Both containers are emptied first, because a view can only have one
        // parent.
        replayPlayerManager = new ReplayPlayerManager(this,playerControlLayout,mRoot,findViewById(R.id.rl_pc_live_top_layout));
        replayPlayerManager.setListener(new ReplayPlayerManager.DownloadReplayListener() {
            @Override
            public void switchVideoDoc(boolean isPlayerBig) {
                // The current position is kept so that the next onPrepared can seek back to it.
                if(player != null){
                    mChangePosition = player.getCurrentPosition();
                }
                KLog.i("-----","---到-----" + mChangePosition );
                if(isPlayerBig){

                    mBigPlay.removeAllViews();
                    mReplayFloatingView.removeAllView();

                    mBigPlay.addView(mPlayerContainer);
                    mReplayFloatingView.addView(mDocLayout);

                }else{
                    mBigPlay.removeAllViews();
                    mReplayFloatingView.removeAllView();

                    mBigPlay.addView(mDocLayout);
                    mReplayFloatingView.addView(mPlayerContainer);
                }
            }
        });

        // initLocalReplay may call finish when no file name was passed; the position lookup below
        // still runs.
        replayPlayerManager.init();
        initClosePopup();
        initPlayer();
        initLocalReplay();
        // Restores the position saved for this video id; onPrepared seeks to it if it is above 0.
        mChangePosition = DataSet.getVideoPosition(mVideoId);

        KLog.i("-----","---获取---" + mChangePosition + "----" + mVideoId);

    }

    /**
     * Binds the layout views by id and builds the floating window; a tap on the top layout goes to
     * the player manager's play click.
     */
    private void initView(){
        mPlayerContainer = (TextureView) findViewById(R.id.textureview_pc_live_play);
        playerControlLayout = (RelativeLayout) findViewById(R.id.replay_player_control_layout);
        rlLiveInfosLayout = (RelativeLayout)findViewById(R.id.pc_live_infos_layout);
        pcPortraitProgressBar = (ProgressBar)findViewById(R.id.pc_portrait_progressBar);

        tagRadioGroup = (RadioGroup)findViewById(R.id.rg_infos_tag);
        docTag = (RadioButton)findViewById(R.id.live_portrait_info_document);
        chatTag = (RadioButton) findViewById(R.id.live_portrait_info_chat);
        qaTag = (RadioButton) findViewById(R.id.live_portrait_info_qa);

        infoLayoutContainer = (ViewPager)findViewById(R.id.live_portrait_container_viewpager);

        // Taps on the top video area are handled by the player manager; the touch listener returns
        // false so clicks still get through.
        findViewById(R.id.rl_pc_live_top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayPlayerManager.OnPlayClick();
            }
        });

        findViewById(R.id.rl_pc_live_top_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });

        mBigPlay = (RelativeLayout)findViewById(R.id.rlBigPlay);
        mReplayFloatingView = new FloatingPopupWindow(this);

    }

    /**
     * The exit confirmation closes the activity with finish, which also saves the position;
     * tapping outside or pressing back only dismisses it.
     */
    private void initClosePopup(){
         /* init exit popup*/
        mExitPopup = new CommonPopup(this);
        mExitPopup.setOutsideCancel(true);
        mExitPopup.setKeyBackCancel(true);
        mExitPopup.setTip("您确认结束观看吗?");
        mExitPopup.setOKClickListener(new CommonPopup.OnOKClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * The TextureView listener must be set before the surface appears, or
     * onSurfaceTextureAvailable would not start playback.
     */
    private void initPlayer(){
        mPlayerContainer.setSurfaceTextureListener(this);

        player = new DWReplayPlayer(this);

        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);

    }

    private VideoPageCollector videoPageCollector;

    /**
     * Reads the file name, title and video id from the Intent and points the replay engine at the
     * unzipped folder of that download.
     */
    private void initLocalReplay(){
        /**
         * 初始化本地回放
         */
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");
        mVideoName = intent.getStringExtra("name");
        mVideoId = intent.getStringExtra("videoId");
        // With no file name nothing can be played, so the activity closes before any document
        // layout or replay parameters exist.
        if(fileName == null) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);
        initDocLayout(inflater);

        KLog.i("-----","---视频名称--" + fileName);

        // The download sits under the external storage root in the Constants.PPT_DONWLOAD folder;
        // DownloadUtil gives the folder it was unzipped into.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PPT_DONWLOAD, fileName);
        dwLiveLocalReplay.setReplayParams(myDWLiveLocalReplayListener, player,  mDocLayout.getDocView(),
                DownloadUtil.getUnzipDir(file));
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    /**
     * 回放消息转化为聊天消息
     *
     * @param replayChatMsg 回放的消息
     * @return 聊天消息
     */
    private ChatEntity getReplayChatEntity(ReplayChatMsg replayChatMsg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(replayChatMsg.getUserId());
        chatEntity.setUserName(replayChatMsg.getUserName());
        // Every replayed message is marked public and from the publisher; its time is kept as a
        // string the timer compares with whole playback seconds.
        chatEntity.setPrivate(false);
        chatEntity.setPublisher(true);
        chatEntity.setMsg(replayChatMsg.getContent());
        chatEntity.setTime(String.valueOf(replayChatMsg.getTime()));
        chatEntity.setUserAvatar(replayChatMsg.getAvatar());
        return chatEntity;
    }

    /**
     * Saves the playback position for this video and starts the upload service with the video id,
     * after the finish request.
     */
    @Override
    public void finish() {
        super.finish();
        if(player != null){
            long position = player.getCurrentPosition();
            // Only positions in the range 0 to below the duration are kept, cast to int; e.g.
            // 65000 with a 60000 duration saves 0.
            int mPosition = (int) (position < getPlayer().getDuration() && position >= 0 ? position : 0);
            KLog.i("-----","---保存---" + mPosition + "----" + mVideoId);
            // A stored position above 0 is updated; otherwise a new row is inserted.
            if(DataSet.getVideoPosition(mVideoId) > 0){
                DataSet.updateVideoPosition(mVideoId, mPosition);
            }else{
                DataSet.insertVideoPosition(mVideoId, mPosition);
            }
        }

        // Action "1" with video_type 4 is sent to UploadInfoService, and the collector's network
        // label is set first.
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("1");
        intent.putExtra("video_type",4);
        intent.putExtra("video_id", mVideoId);
        videoPageCollector.setNet_work("本地缓存");
        startService(intent);
    }

    /**
     * Tears down in order: player manager, filter task, player (pause, stop, release), floating
     * window, then the replay engine.
     */
    @Override
    protected void onDestroy() {
        replayPlayerManager.onDestroy();
        /**
         * 清除定时器
         */
        if(timerTask != null)
            timerTask.cancel();
        if(player != null){
            player.pause();
            player.stop();
            player.release();
        }
        mReplayFloatingView.dismiss();
        dwLiveLocalReplay.onDestroy();
        super.onDestroy();
    }

    /**
     * Pauses playback, remembers the position for the next prepare, stops the replay engine and
     * the filter timer, then saves the position and notifies the upload service.
     */
    @Override
    protected void onPause() {
        // Clearing isPrepared marks that a new prepare is expected once the replay is restarted in
        // onResume.
        isPrepared = false;
        isOnPause = true;
        if (player != null) {
            player.pause();
            // currentPosition is reused by onPrepared to seek back after the replay restarts.
            currentPosition = player.getCurrentPosition();
        }

        dwLiveLocalReplay.stop();

        stopTimerTask();
        super.onPause();
        // Same saving rule as finish: out-of-range positions are saved as 0, and the row is
        // updated or inserted.
        if(player != null){
            long position = player.getCurrentPosition();
            int mPosition = (int) (position < getPlayer().getDuration() && position >= 0 ? position : 0);
            KLog.i("-----","---保存---" + mPosition + "----" + mVideoId);
            if(DataSet.getVideoPosition(mVideoId) > 0){
                DataSet.updateVideoPosition(mVideoId, mPosition);
            }else{
                DataSet.insertVideoPosition(mVideoId, mPosition);
            }
        }

        // Unlike finish, this request also carries type 0.
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("1");
        intent.putExtra("video_type",4);
        intent.putExtra("type", 0);
        intent.putExtra("video_id", mVideoId);
        videoPageCollector.setNet_work("本地缓存");
        startService(intent);

    }

    /**
     * Playback can start from here or from onSurfaceTextureAvailable, whichever finds both a
     * resumed activity and a surface.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset each resume so that a surface created later still starts the replay.
        isOnResumeStart = false;
        if (surface != null) {
            dwLiveLocalReplay.start(surface);
            isOnResumeStart = true;
        }


        // The delayed check runs 200 ms later, after the window is laid out, and only when the
        // floating window is not showing.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mReplayFloatingView.isShowing()) {
                    getResources().getDisplayMetrics();
                    isPortrait();
                }
            }
        }, 200);

    }


    /**
     * Reads the platform status_bar_height dimension; returns 0 when the resource is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Wraps the new SurfaceTexture in a Surface and starts the replay with it, unless onResume
     * already started it.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (!isOnResumeStart)
            dwLiveLocalReplay.start(this.surface);
    }

    /**
     * Dropping the Surface makes the next onResume wait for a new one instead of starting with a
     * destroyed one.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface = null;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Starts playback, restores the position, hides the loading bar, applies the layout for the
     * current orientation, updates the controls and starts the chat and Q&A filter.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        isPrepared = true;
        player.start();
        KLog.i("----","---准备好--");
        // The page-entry time is recorded only for the first prepare of this activity.
        if(mIsFirst){
            videoPageCollector.recordEnterTime();
            mIsFirst = false;
        }
        // currentPosition is the pause position; mChangePosition runs after it, so a saved or swap
        // position wins when both are set.
        if (currentPosition > 0) {
            player.seekTo(currentPosition);
        }

        // Reset to 0 so that a later prepare, after a resume, uses the pause position instead.
        if(mChangePosition > 0){
            player.seekTo(mChangePosition);
            mChangePosition = 0;
        }

        pcPortraitProgressBar.setVisibility(View.GONE);
        playerControlLayout.setVisibility(View.VISIBLE);
        if (isPortrait()) {
            setPortraitLayoutVisibility(View.VISIBLE);
        } else {
            setPortraitLayoutVisibility(View.GONE);
        }
        if(replayPlayerManager != null){
            replayPlayerManager.onPrepared();
            replayPlayerManager.setDurationTextView(player.getDuration());
        }
        replayPlayerManager.changePlayIconStatus(player.isPlaying());

        // Restarts the one-second filter now that the player can report a position.
        startTimerTask();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    /**
     * Updates the play button from the player's current playing state.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        replayPlayerManager.changePlayIconStatus(player.isPlaying());
    }

    /**
     * 开启聊天回放数据
     */
    private void startTimerTask() {
        // Cancels any earlier task so only one filter runs at a time.
        stopTimerTask();
        // Each tick posts work to the UI thread that shows chat entries and questions whose time
        // is at or before the current second.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mChatEntities == null || mChatEntities.size() < 0) {
                } else {
                    DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ChatEntity> chatEntities = new ArrayList<>();
                            // The division is done on the long first, so e.g. 12999 ms gives 12; a
                            // message at "12" shows, one at "13" waits.
                            int currentTime = Math.round(player.getCurrentPosition() / 1000);
                            for (ChatEntity chatEntity : mChatEntities) {
                                // Entries with no time string are never shown; a time that is not
                                // a number would make Integer.valueOf throw.
                                if (!TextUtils.isEmpty(chatEntity.getTime())) {
                                    if (currentTime >= Integer.valueOf(chatEntity.getTime())) {
                                        chatEntities.add(chatEntity);
                                    }
                                }
                            }
                            if (chatLayoutController != null) {
                                chatLayoutController.addChatEntities(chatEntities);
                            }
                        }
                    });
                }
                /*qa*/
                if (mQaInfoMap == null || mQaInfoMap.size() < 0) {
                } else {
                    DownloadReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Questions are put into a new map in the stored order, keyed by
                            // question id, so the controller sees them in replay order.
                            LinkedHashMap<String, QaInfo> quesionList = new LinkedHashMap<>();
                            int currentTime = Math.round(player.getCurrentPosition() / 1000);
                            for (Map.Entry<String, QaInfo> entry : mQaInfoMap.entrySet()) {
                                QaInfo qaInfo = entry.getValue();

                                String id = entry.getKey().toString();
                                // A question is shown only once its own time is reached; its
                                // answers appear with it.
                                if (!TextUtils.isEmpty(qaInfo.getQuestion().getTime())) {
                                    if (currentTime >= Integer.valueOf(qaInfo.getQuestion().getTime())) {
                                        quesionList.put(id, qaInfo);
                                    }
                                }
                            }
                            if (qaLayoutController != null) {
                                qaLayoutController.addReplayQAInfos(quesionList);
                            }
                        }
                    });
                }

            }
        };
        // Runs at once and then every 1000 ms on the shared Timer thread.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Cancels the current task only; the Timer stays usable for the next schedule.
     */
    private void stopTimerTask() {
        if(timerTask != null)
            timerTask.cancel();
    }

    /**
     * 设置竖屏时文档、聊天、问答的最外层的布局可见性
     *
     * @param visibility
     */
    private void setPortraitLayoutVisibility(int visibility) {
        rlLiveInfosLayout.setVisibility(visibility);

    }

    /**
     * 设置横屏布局时，文档、聊天、问答、播放器控制栏的可见性
     *
     * @param visibility
     */
    private void setLandScapeVisibility(int visibility) {
        playerControlLayout.setVisibility(visibility);
        rlLiveInfosLayout.setVisibility(visibility);
    }

    /**
     * A zero width or height is ignored, so the view keeps its last size.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
        if (width == 0 || height == 0) {
            return;
        }
        mPlayerContainer.setLayoutParams(getVideoSizeParams());
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio, scaling down when it is too
     * big and up when it is smaller, and centers it.
     */
    private RelativeLayout.LayoutParams getVideoSizeParams() {
        RelativeLayout.LayoutParams params = null;
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight =wm.getDefaultDisplay().getHeight();
        // A missing size falls back to 600x400; on a 1920x1080 screen the ratios are 3.2 and 2.7,
        // the smaller is used, giving 1620x1080.
        int videoWidth = player.getVideoWidth() == 0? 600 : player.getVideoWidth();
        int videoHeight = player.getVideoHeight() == 0? 400 : player.getVideoHeight();
        float multiplier = 0;
        // Example of scaling down: a 3840x1080 video on 1920x1080 gives ratios 2 and 1; the
        // larger, 2, is used, giving 1920x540.
        if (videoWidth > screenWidth || videoHeight > screenHeight) {
            float widthRatio = videoWidth / (float) screenWidth;
            float heightRatio = videoHeight / (float) screenHeight;
            multiplier = Math.max(widthRatio, heightRatio);
            params = new RelativeLayout.LayoutParams((int) Math.ceil(videoWidth / multiplier), (int) Math.ceil(videoHeight / multiplier));
        } else {
            // Example of scaling up: a 1280x720 video on 1920x1080 gives ratios 1.5 and 1.5, so
            // the view becomes 1920x1080.
            float widthRatio = screenWidth / (float) videoWidth;
            float heightRatio = screenHeight / (float) videoHeight;
            multiplier = Math.min(widthRatio, heightRatio);
            params = new RelativeLayout.LayoutParams((int) Math.ceil(videoWidth * multiplier), (int) Math.ceil(videoHeight * multiplier));
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
    /**
     * 判断是否为竖屏
     */
    @Override
    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Back first returns from landscape to portrait, then lets the chat controller handle it, and
     * only then asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (chatLayoutController != null) {
            if (chatLayoutController.onBackPressed()) return;
        }
        mExitPopup.show(mRoot);
    }

    /**
     * Fills the index-aligned tab lists from the template flags, in document, chat, Q&A order,
     * then links radio buttons and pages both ways.
     */
    private void initViewPager() {
        /*设置tag*/
        if (viewVisibleTag.equals(dwLiveLocalReplay.getTemplateInfo().getPdfView())) {
            tagIdList.add(R.id.live_portrait_info_document);
            tagRBList.add(docTag);
            // The document is drawn in mDocLayout, so its tab gets an empty page that keeps each
            // tab at the index of its page.
            infoList.add(new View(this));
            docTag.setVisibility(View.VISIBLE);
        }
        // Chat and Q&A each add their own tab id, button and page, keeping the three lists in the
        // same order.
        if (viewVisibleTag.equals(dwLiveLocalReplay.getTemplateInfo().getChatView())) {
            initChatLayout(inflater);
        }
        if (viewVisibleTag.equals(dwLiveLocalReplay.getTemplateInfo().getQaView())) {
            initQaLayout(inflater);
        }

        // Pages come straight from infoList, and each view is its own key, so isViewFromObject
        // compares them by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return infoList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(infoList.get(position));
                return infoList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(infoList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        infoLayoutContainer.setAdapter(adapter);
        // Selecting a page checks the tab at the same index; checking a tab moves to the page at
        // that tab id's index.
        infoLayoutContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tagRBList.get(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                infoLayoutContainer.setCurrentItem(tagIdList.indexOf(checkedId), true);
            }
        });
        // The chat tab opens first if it exists; otherwise the first tab does. A template with no
        // tabs opens none.
        if (tagRBList.contains(chatTag)) {
            chatTag.performClick();
        } else {
            if (tagRBList.size() > 0) {
                tagRBList.get(0).performClick();
            }
        }
        hasInitViewPager = true;
    }


    /**
     * The document component lives in the floating window at first, and its DocView is later
     * passed to the replay engine.
     */
    private void initDocLayout(LayoutInflater inflater) {
        mDocLayout = new DonwloadReplayDocComponent(this);
        mReplayFloatingView.addView(mDocLayout);
    }

    /**
     * Adds the chat tab and page, and builds the controller that the timer task feeds.
     */
    private void initChatLayout(LayoutInflater inflater) {
        tagIdList.add(R.id.live_portrait_info_chat);
        tagRBList.add(chatTag);
        chatTag.setVisibility(View.VISIBLE);
        chatLayout = inflater.inflate(R.layout.live_portrait_chat_layout, null);
        infoList.add(chatLayout);
        chatLayoutController = new ChatLayoutController(this, chatLayout);
        chatLayoutController.initChat();
    }

    /**
     * Adds the Q&A tab and page, and builds the controller that the timer task feeds.
     */
    private void initQaLayout(LayoutInflater inflater) {
        tagIdList.add(R.id.live_portrait_info_qa);
        tagRBList.add(qaTag);
        qaTag.setVisibility(View.VISIBLE);
        qaLayout = inflater.inflate(R.layout.live_portrait_qa_layout, null);
        infoList.add(qaLayout);
        qaLayoutController = new QaLayoutController(this, qaLayout);
        qaLayoutController.initQaLayout();
    }


    /**
     * 直播端最外层的聊天布局控制
     */
    public class ChatLayoutController {
        /**
         * The chat list view, and the push chat layout that is hidden because replay has no input.
         */
        RecyclerView mChatList;
        LinearLayout mChatLayout;
        Context mContext;
        ReplayChatAdapter mChatAdapter;

        /**
         * Number of entries last handed to the adapter; it is compared on each tick so unchanged
         * lists cause no update.
         */
        int mChatInfoLength;

        public ChatLayoutController(Context context, View root) {
            mContext = context;
            ButterKnife.bind(this, root);
            mChatList = (RecyclerView) root.findViewById(R.id.chat_container);
            mChatLayout = (LinearLayout) root.findViewById(R.id.id_push_chat_layout);
            mChatInfoLength = 0;

            mChatLayout.setVisibility(View.GONE);
        }

        /**
         * Sets up the list with a vertical linear layout and the replay chat adapter; this must
         * run before addChatEntities.
         */
        public void initChat() {
            if (!User.hasLogin(mContext) || TextUtils.isEmpty(User.getInstance().getUser_icon())) {
            } else {
                User.getInstance().getUser_icon();
            }
            mChatList.setLayoutManager(new LinearLayoutManager(mContext));
            mChatAdapter = new ReplayChatAdapter(mContext);
            mChatList.setAdapter(mChatAdapter);
        }

        public void addChatEntities(ArrayList<ChatEntity> chatEntities) {
            // Hands the entries to the adapter and scrolls only when the number of visible entries
            // changes, and then to the last index (size - 1).
            if (mChatInfoLength != chatEntities.size()) {
                mChatAdapter.add(chatEntities);
                mChatList.scrollToPosition(chatEntities.size() - 1);
                mChatInfoLength = chatEntities.size();
            }
        }

        /**
         * Chat never consumes back here, so onBackPressed goes on to the exit popup.
         */
        public boolean onBackPressed() {
            return false;
        }
    }

    /**
     * 直播端最外层的问答布局控制
     */
    public class QaLayoutController {
        /**
         * The Q&A list view, and the question input layout that is hidden in replay.
         */
        RecyclerView mQaList;
        RelativeLayout mInputLayout;
        Context mContext;
        LiveQaAdapter mQaAdapter;

        /**
         * Number of questions last shown; the list is rebuilt only when this changes.
         */
        int mQaInfoLength;

        public QaLayoutController(Context context, View root) {
            mContext = context;
            ButterKnife.bind(this, root);
            mQaList = (RecyclerView) root.findViewById(R.id.rv_qa_container);
            mInputLayout = (RelativeLayout) root.findViewById(R.id.rl_qa_input_layout);
            mQaInfoLength = 0;

            mInputLayout.setVisibility(View.GONE);
        }

        /**
         * Sets up the list and adapter; this must run before addReplayQAInfos.
         */
        public void initQaLayout() {
            mQaList.setLayoutManager(new LinearLayoutManager(mContext));
            mQaAdapter = new LiveQaAdapter(mContext);
            mQaList.setAdapter(mQaAdapter);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(DownloadReplayActivity.this, DividerItemDecoration.VERTICAL);
        }

        public void clearQaInfo() {
            mQaAdapter.resetQaInfos();
        }

        /**
         * Rebuilds the adapter from scratch: it is cleared, then each question is followed by its
         * answers, in map order.
         */
        public void addReplayQAInfos(LinkedHashMap<String, QaInfo> qaInfoMap) {
            if (mQaInfoLength != qaInfoMap.size()) {
                // Hands the questions with their answers to the adapter and scrolls only when the
                // number of visible questions changes, and then to the last one.
                clearQaInfo();
                for (QaInfo qaInfo : qaInfoMap.values()) {
                    addQuestion(qaInfo.getQuestion());
                    for (Answer answer : qaInfo.getAnswers()) addAnswer(answer);
                }
                // Scrolls by the number of questions, e.g. 5 questions scroll to index 4.
                mQaList.scrollToPosition(qaInfoMap.size() - 1);
                mQaInfoLength = qaInfoMap.size();
            }
        }

        public void addQuestion(Question question) {
            mQaAdapter.addQuestion(question);
        }

        public void addAnswer(Answer answer) {
            mQaAdapter.addAnswer(answer);
        }
    }


    /**
     * 回放端最外层的文档布局控制
     */
    public class DocLayoutController {
        /**
         * Looks up the DocView under a given root view and exposes it through getDocView.
         */
        DocView mDocView;
        Context mContext;

        public DocLayoutController(Context context, View root) {
            mContext = context;
            ButterKnife.bind(this, root);
            mDocView = (DocView) root.findViewById(R.id.live_docview);
        }

        public DocView getDocView() {
            return mDocView;
        }
    }

    /**
     * Starts or pauses the player directly, as asked by the controls.
     */
    public void setPlayerStatus(boolean isPlay){
        if(isPlay){
            player.start();
        }else{
            player.pause();
        }
    }

    /**
     * Requests landscape when true and portrait when false.
     */
    public void setScreenStatus(boolean isScreen){
        if(isScreen){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if(mReplayFloatingView != null){
                getResources().getDisplayMetrics();
            }
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if(mReplayFloatingView != null){
                getResources().getDisplayMetrics();
            }
        }
    }

    /**
     * Seeks to an absolute position in milliseconds.
     */
    public void setSeekPosition(int position){
        player.seekTo(position);
    }

    /**
     * Jumps 20 seconds ahead only if that stays within the duration; e.g. 50000 with a 60000
     * duration would give 70000, so nothing happens.
     */
    public void setSeekFast(){
        long currentPosition = player.getCurrentPosition() + 20 * 1000;
        if(currentPosition <= player.getDuration()){
            player.seekTo(currentPosition);
        }
    }

    /**
     * Jumps 20 seconds back only if the result is not negative; e.g. 15000 gives -5000, so nothing
     * happens.
     */
    public void setSeekForward(){
        long currentPosition = player.getCurrentPosition() - 20 * 1000;
        if(currentPosition >= 0){
            player.seekTo(currentPosition);
        }
    }

}
