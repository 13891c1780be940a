/*
 * Plays Baijiayun videos in a player view above a bottom area whose layout depends on the launch
 * extras: with sid "-1" (local cache) it shows a single play-list fragment, otherwise a four-tab
 * pager of catalogue, textbooks, related courses and comments. Play requests arrive through
 * IBJYPlayAction; "bjy" items are loaded in place by BJYPlayController, and other items are handed
 * to SpeedIjkMediaPlayActivity. The player's position updates fill a videoId-to-position map,
 * which is saved through BJYHelper on each in-page play and on finish so the controller can resume
 * later. Orientation changes switch between a full-screen player and a 180dp player with its
 * bottom panels.
 */
package com.torbetro.hpx.video_baijiayun;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.databinding.ActivityByjplayBinding;
import com.torbetro.hpx.fragment.video.VideoComentsFragmentByCZ;
import com.torbetro.hpx.fragment.video.VideoLinkedBooksFragment;
import com.torbetro.hpx.fragment.video.VideoLinkedCourseFragment;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.share.VideoShareHelper;
import com.torbetro.hpx.user_info_collect.collector.VideoPageCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.video_baijiayun.group.BJYHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百家云视频播放
 */
public class BJYPlayActivity extends BaseActivity implements IBJYPlayAction, IVideoComment {
    @ViewInject(R.id.videoView)
    BJPlayerView playerView;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.fl_local_play_list_container)
    View fl_local_play_list_container;//没有侧边栏，用这个填充框架填充播放列表
    @ViewInject(R.id.ll_play_list_part)
    View ll_play_list_part;
    @ViewInject(R.id.ll_bottom_consult_part_new_by_cz)
    View ll_bottom_consult_part_new_by_cz;
    @ViewInject(R.id.tab)
    TabLayout tab;

    /**
     * Page titles for the pager, in adapter order; refreshCommentCount rewrites index 3 to carry
     * the comment count.
     */
    private String[] tabLayoutTabNames = new String[]{"目录", "配套教材", "相关课程", "评论"};

    private ActivityByjplayBinding mBinding;
    private BJYHelper bjyHelper;
    private BJYPlayController playController;
    private BJYPlayItem currentPlayItem;


    private BaseFragmentPagerAdapter<Fragment> bottomFuncPagerAdapter;

    /**
     * Last reported play position per videoId, written in onUpdatePosition and persisted by
     * bjyHelper.save in play and finish.
     */
    private Map<Long, Integer> tempPlayPositionMap;

    private BJY_VideoContentFragment videoContentFragmentByCZ;//目录


    //判断来源，如果是中间页的话跳来的true
    private boolean isFromHomePage;


    private Serializable playItems;//from中间页或者直播(或者列表)的视频播放列表

    /**
     * Chooses the layout in initTabLayout and videoNormalScreen, and the network tag sent in
     * uploadVideoInfo.
     */
    private String sid = "-1";//为"-1"时表示本地缓存

    private String playTitle;//剧场播放时显示的标题
    /**
     * -7 marks theater mode, which forces landscape on resume, overrides the title and finishes on
     * a back key down.
     */
    private int whereOpenMeTag = -1;//哪里打开此Activity的tag 用于区分再次进入屏幕方向的设置
    private VideoPageCollector videoPageCollector;


    public BJYPlayActivity() {
        // Created in the constructor so it exists before any player callback writes to it.
        tempPlayPositionMap = new HashMap<>();

    }


    @Override
    protected int getStatusBarTintResource() {
        return R.color.transparent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        sid = getIntent().getStringExtra("sid");

        playItems = getIntent().getSerializableExtra("playItems");

        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);

        isFromHomePage = getIntent().getBooleanExtra("isFromHomePage", false);

        playTitle = getIntent().getStringExtra("playTitle");


        bjyHelper = BJYHelper.getInstance(MApplication.getContext());
        videoPageCollector = VideoPageCollector.getInstance();
        // Clears the network tag at start; uploadVideoInfo sets it again before each upload.
        videoPageCollector.setNet_work(null);

        // The content view must be set before ViewUtils.inject, which looks up the annotated views
        // in this layout.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_byjplay);

        ViewUtils.inject(this);

        BJYPlayActivityEventHandler eventHandler = new BJYPlayActivityEventHandler();
        eventHandler.init(this, mBinding.getRoot());
        eventHandler.setSid(sid);
        // 为布局文件指定事件处理器，从而使该事件处理器中的事件处理方法可以处理界面上的事件
        mBinding.setEventHandler(eventHandler);

        // initPlayView runs first so playController exists before the catalogue fragment's delayed
        // playVedio(0) in local mode.
        initPlayView();
        initTabLayout();


    }

    @Override
    protected void doSomethingAtResume() {
        super.doSomethingAtResume();
        // In theater mode landscape is re-requested on each resume, so returning from another
        // screen does not leave the player in portrait.
        if (whereOpenMeTag == -7) {
            //剧场：恢复时保持横屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void initTabLayout() {
        //如果文件不是系列课程的文件则是localCache，只需要列表，不需要配套教材,相关课程
        if (sid.equals("-1")) {
            tab.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            fl_local_play_list_container.setVisibility(View.VISIBLE);
            ll_bottom_consult_part_new_by_cz.setVisibility(View.GONE);


            // A local variable, not the field, so the field stays null in local mode and
            // onPlayCompleted skips its selection update.
            final BJY_VideoContentFragment videoContentFragmentByCZ = BJY_VideoContentFragment.create(this);
            FragmentUtil.putSerializable(videoContentFragmentByCZ, "playItems", playItems, "sid", sid);

            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_local_play_list_container, videoContentFragmentByCZ);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();

            // The 500 ms delay gives the just-committed transaction time to attach the fragment
            // before it is asked to play item 0.
            MApplication.postDelay(new Runnable() {
                @Override
                public void run() {
                    videoContentFragmentByCZ.playVedio(0);
                }
            }, 500);


        } else {//网络课程
            tab.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            fl_local_play_list_container.setVisibility(View.GONE);
            ll_bottom_consult_part_new_by_cz.setVisibility(View.VISIBLE);

            tab.addTab(tab.newTab().setText("目录"));
            tab.addTab(tab.newTab().setText("配套教材"));
            tab.addTab(tab.newTab().setText("相关课程"));
            tab.addTab(tab.newTab().setText("评论"));


            // Tab selection drives the pager, logs analytics for tabs 0 and 2, hides the consult
            // bar only on the comments tab (3), and closes the soft keyboard.
            tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int tabPosition = tab.getPosition();
                    viewpager.setCurrentItem(tabPosition);
                    if (tabPosition == 0) {//埋点
                        MobclickAgent.onEvent(User.mContext, "BTSJ_FREECOU_C_03");
                    } else if (tabPosition == 2) {//埋点
                        MobclickAgent.onEvent(User.mContext, "BTSJ_FREECOU_C_04");
                    }

                    if (tabPosition == 3) {//评论
                        ll_bottom_consult_part_new_by_cz.setVisibility(View.GONE);
                    } else {
                        ll_bottom_consult_part_new_by_cz.setVisibility(View.VISIBLE);
                    }

                    SystemUtil.hideInputManager(BJYPlayActivity.this);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


            /**
             * 目录/配套教材/相关课程/评论
             */
            videoContentFragmentByCZ = BJY_VideoContentFragment.create(this);

            // The field is assigned only in network mode, so onPlayCompleted can move the
            // catalogue selection only here.
            FragmentUtil.putSerializable(videoContentFragmentByCZ, "playItems", playItems, "sid", sid);

            VideoLinkedBooksFragment videoLinkedBooksFragment = new VideoLinkedBooksFragment();
            FragmentUtil.putString(videoLinkedBooksFragment, "sid", sid);

            VideoLinkedCourseFragment videoLinkedCourseFragment = new VideoLinkedCourseFragment();
            FragmentUtil.putString(videoLinkedCourseFragment, "sid", sid);


            // Fragment order must match the tab names, because showComment and refreshCommentCount
            // cast item 3 to the comments fragment.
            bottomFuncPagerAdapter = new BaseFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),
                    new Fragment[]{
                            videoContentFragmentByCZ,
                            videoLinkedBooksFragment,
                            videoLinkedCourseFragment,
                            VideoComentsFragmentByCZ.create(this)
                    }
            ) {
                @Override
                public CharSequence getPageTitle(int position) {
                    String title;
                    switch (position) {
                        case 0:
                            title = tabLayoutTabNames[0];
                            break;
                        case 1:
                            title = tabLayoutTabNames[1];
                            break;
                        case 2:
                            title = tabLayoutTabNames[2];
                            break;
                        case 3:
                            title = tabLayoutTabNames[3];
                            break;
                        default:
                            title = "XX";
                            break;
                    }
                    return title;
                }
            };
            viewpager.setAdapter(bottomFuncPagerAdapter);
            viewpager.setCurrentItem(0);//默认选中目录
            // A limit of 3 keeps all four pages alive, so the comments page keeps its state while
            // another tab is shown.
            viewpager.setOffscreenPageLimit(3);
            // Rebuilds the tabs from the adapter's page titles, replacing the four tabs added by
            // hand above.
            tab.setTabsFromPagerAdapter(bottomFuncPagerAdapter);//给Tabs设置适配器

            //ViewPager的页面改变监听
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));


        }


    }


    private void initPlayView() {



        BJTopViewPresenter mTopView = new BJTopViewPresenter(playerView.getTopView());
        // The top bar's back button closes the activity, which also runs the upload and position
        // save in finish.
        mTopView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (whereOpenMeTag == -7) {//剧场
            mTopView.setOnBackClickInterceptor(this);
        }
        playerView.setCustomSectionList(null);
        playerView.setBottomPresenter(new BJBottomViewPresenter(playerView.getBottomView()));
        playerView.setTopPresenter(mTopView);
        playerView.setCenterPresenter(new BJCenterViewPresenter(playerView.getCenterView()));
        playerView.initPartner(37096089, 2);
        playerView.setHeadTailPlayMethod(0);
        playerView.setVideoEdgePaddingColor(Color.TRANSPARENT);
        // Player callbacks feed the activity's state: chapter saved on play, position map on
        // updates, auto-advance on completion and enter time on prepare.
        playerView.setOnPlayerViewListener(new OnPlayerViewListener() {
            @Override
            public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {
                Log.d(TAG, "onVideoInfoInitialized: ");
                // In theater mode the caller's title replaces whatever title the player set from
                // the video info.
                if (BJYPlayActivity.this.whereOpenMeTag == -7 && BJYPlayActivity.this.playTitle != null) {
                    playerView.getTopViewPresenter().setTitle(BJYPlayActivity.this.playTitle);
                }
            }

            @Override
            public void onPlay(BJPlayerView playerView) {
                Log.d(TAG, "onPlay: ");
                // Stores the playing chapter's chid under the course sid; it depends on
                // currentPlayItem having been set by play before the player starts.
                SPUtil.saveString(User.mContext,sid,currentPlayItem.chid);
            }

            @Override
            public void onPause(BJPlayerView playerView) {

            }

            @Override
            public void onError(BJPlayerView playerView, int i) {
                ToastUtil.snakeBarToast(BJYPlayActivity.this, "视频播放失败" + i);

                // Error code -2 triggers one more playVideo call; every other code only shows the
                // toast with its number.
                if (i == -2) {
                    playerView.playVideo();
                }
            }

            @Override
            public void onUpdatePosition(BJPlayerView playerView, int i) {
                Log.d(TAG, "onUpdatePosition: " + i);
                // Guarded because position updates can arrive while no video item is loaded.
                if (playerView.getVideoItem() != null) {
                    tempPlayPositionMap.put(playerView.getVideoItem().videoId, i);
                }

            }

            @Override
            public void onSeekComplete(BJPlayerView playerView, int i) {

            }

            @Override
            public void onSpeedUp(BJPlayerView playerView, float v) {

            }

            @Override
            public void onVideoDefinition(BJPlayerView playerView, int i) {

            }

            @Override
            public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem) {
                Log.d(TAG, "onPlayCompleted: ");
                // Auto-advance goes through the share-gated playNext, then moves the catalogue
                // highlight to the new index, for example from 2 to 0 when a three-item list
                // wraps.
                playNext(new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer position) {
                        if (videoContentFragmentByCZ != null) {//头部更新选中
                            BJYPlayActivity.this.videoContentFragmentByCZ.select(position);
                        }

                    }
                });
            }

            @Override
            public void onVideoPrepared(BJPlayerView playerView) {
                Log.d(TAG, "onVideoPrepared: ");
                // Starts the collector's timing only once the video is prepared, not when the play
                // request is made.
                videoPageCollector.recordEnterTime();
            }

        });

        // Created last so the controller wraps the fully configured player view.
        playController = new BJYPlayController(this, playerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            // The player gets the new configuration first; then the surrounding panels are laid
            // out for the new orientation.
            playerView.onConfigurationChanged(newConfig);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                videoFullScreen();
            } else {//竖屏
                videoNormalScreen();
            }

        }

    }

    public void onFullScreen() {
        // Only requests sensor landscape; the resulting configuration change is what calls
        // videoFullScreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }


    /**
     * 设置控件显示隐藏通过代码设置
     */
    private void videoFullScreen() {
        tab.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        fl_local_play_list_container.setVisibility(View.GONE);//没有侧边栏
        ll_bottom_consult_part_new_by_cz.setVisibility(View.GONE);

        //设置全屏
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        // MATCH_PARENT on both sides lets the player fill the screen while all sibling panels are
        // gone.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);
    }

    private void videoNormalScreen() {

        //关闭全屏
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait player height is fixed at 180dp, converted to pixels for this device.
        layoutParams.height = DensityUtil.dp2px(this, 180);
        playerView.setLayoutParams(layoutParams);

        // Restores the same panel visibility that initTabLayout chose for the mode.
        if (sid.equals("-1")) {
            tab.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            fl_local_play_list_container.setVisibility(View.VISIBLE);//没有侧边栏,用fragment填充布局进度显示
            ll_bottom_consult_part_new_by_cz.setVisibility(View.GONE);
        } else {
            tab.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            fl_local_play_list_container.setVisibility(View.GONE);
            ll_bottom_consult_part_new_by_cz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the player view does not consume the
        // press.
        if (!playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void play(BJYPlayItem playItem) {

        // Uploads before currentPlayItem is replaced, so the report is for the item that was
        // playing until now.
        uploadVideoInfo();


        MobclickAgent.onEvent(User.mContext, "BTSJ_FREECOU_C_07");//埋点
        //百家云视频在当前页播放，其他视频跳转到单独的播放页
        if (playItem.v_iscc.equals("bjy")) {
            currentPlayItem = playItem;
            playController.play(playItem);
            // Saves the position map after each in-page play request.
            bjyHelper.save(tempPlayPositionMap);
            showComment(playItem);
        } else {
            Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", playItem.paths);
            intent.putExtra("videoName", playItem.ctitle);
            intent.putExtra("whereOpenMeTag", 2);
            intent.putExtra("chid", playItem.chid);
            context.startActivity(intent);
        }

    }

    @Override
    public void play(final List<BJYPlayItem> playItems, final int position) {
        uploadVideoInfo();


        // Set before the share check so the async callback and later uploads refer to the chosen
        // item.
        currentPlayItem = playItems.get(position);
        //1，从中间页来且点击的不是第一个时才判断是否已分享
        if (isFromHomePage && position > 0) {
            //2，判断是不是分享课
            VideoShareHelper.getInstance().checkIfShared(this, currentPlayItem.sid, new CacheManager.SingleBeanResultObserver<Boolean>() {
                @Override
                public void result(Boolean isShared) {
                    //3，如果已分享则打开播放器
                    if (isShared) {
                        if (currentPlayItem.v_iscc.equals("bjy")) {
                            playController.play(playItems, position);
                        } else {
                            Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
                            intent.putExtra("videoId", currentPlayItem.paths);
                            intent.putExtra("videoName", currentPlayItem.ctitle);
                            intent.putExtra("whereOpenMeTag", 2);
                            intent.putExtra("chid", currentPlayItem.chid);
                            context.startActivity(intent);
                        }
                    }
                }

            });
        } else {
            //否则直接打开播放器
            if (currentPlayItem.v_iscc.equals("bjy")) {
                playController.play(playItems, position);
            } else {
                Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
                intent.putExtra("videoId", currentPlayItem.paths);
                intent.putExtra("videoName", currentPlayItem.ctitle);
                intent.putExtra("whereOpenMeTag", 2);
                intent.putExtra("chid", currentPlayItem.chid);
                context.startActivity(intent);
            }
        }

        // These run right away, outside the share callback, whenever the chosen item is a "bjy"
        // one.
        if (currentPlayItem.v_iscc.equals("bjy")) {
            bjyHelper.save(tempPlayPositionMap);
            showComment(currentPlayItem);
        }

    }

    @Override
    public void playNext() {
        // The same home-page share gate applies, checked against the current item's sid.
        if (isFromHomePage) {
            VideoShareHelper.getInstance().checkIfShared(this, currentPlayItem.sid, new CacheManager.SingleBeanResultObserver<Boolean>() {
                @Override
                public void result(Boolean isShared) {
                    //如果已分享则允许播放下一个
                    if (isShared) {
                        playController.playNext();
                    }
                }

            });
        } else {
            playController.playNext();
        }
    }

    /**
     * 播放下一个并同步播放列表选中位置
     */
    @Override
    public void playNext(final CacheManager.SingleBeanResultObserver<Integer> selectPositionObserver) {
        // Like playNext, but the controller reports the new index to the observer so the play list
        // can follow.
        if (isFromHomePage) {
            VideoShareHelper.getInstance().checkIfShared(BJYPlayActivity.this, currentPlayItem.sid, new CacheManager.SingleBeanResultObserver<Boolean>() {
                @Override
                public void result(Boolean isShared) {
                    //如果已分享则允许播放下一个
                    if (isShared) {
                        playController.playNext(selectPositionObserver);
                    }
                }
            });
        } else {
            playController.playNext(selectPositionObserver);
        }
    }


    @Override
    public void showComment(ChapterVedioBean chapterVedioBean) {
        // The adapter exists only in network mode, so in local mode no comments are loaded.
        if (bottomFuncPagerAdapter != null) {
            //根据BottomTab的位置获取评论Fragment
            VideoComentsFragmentByCZ videoComentsFragmentByCZ = (VideoComentsFragmentByCZ) bottomFuncPagerAdapter.getItem(3);
            videoComentsFragmentByCZ.getComments(chapterVedioBean);
        }
    }

    @Override
    public void refreshCommentCount(int count) {
        if (bottomFuncPagerAdapter != null) {
            // A count of 5 gives "评论(5)"; both the pager title and the existing tab's text are
            // updated.
            tabLayoutTabNames[3] = "评论(".concat(String.valueOf(count)).concat(")");
            bottomFuncPagerAdapter.notifyDataSetChanged();
            tab.getTabAt(3).setText(tabLayoutTabNames[3]);
        }
    }

    @Override
    public BaseFragmentByCZ getFragment(int i) {
        // The index follows the adapter order: 0 catalogue, 1 textbooks, 2 related courses, 3
        // comments.
        return (BaseFragmentByCZ) bottomFuncPagerAdapter.getItem(i);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the last item and persists positions as the activity closes.
        uploadVideoInfo();
        bjyHelper.save(tempPlayPositionMap);
    }

    private void uploadVideoInfo() {
        if (currentPlayItem != null) {
            Intent intent = new Intent(this, UploadInfoService.class);
            intent.setAction("1");
            // Theater plays are reported as type 4; every other caller's tag is passed on
            // unchanged.
            if (whereOpenMeTag == -7) {//剧场
                intent.putExtra("video_type", 4);//专门区分剧场视频
            } else {
                intent.putExtra("video_type", whereOpenMeTag);
            }
            intent.putExtra("video_id", currentPlayItem.chid);
            // Marks local-cache plays with the "本地缓存" network tag and clears it for network plays.
            videoPageCollector.setNet_work(sid.equals("-1") ? "本地缓存" : null);
            startService(intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In theater mode a back key down finishes at once; the event is still passed to the
        // normal dispatch afterwards.
        if (whereOpenMeTag == -7 && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //剧场，back key down的时候 finish掉
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
