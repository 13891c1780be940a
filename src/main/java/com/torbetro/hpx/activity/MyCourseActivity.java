/*
 * Shows a purchased course as two tabbed lists, the course list and the highlight replays, and
 * routes a tapped lesson into playback. A tap enters itemOnclick. Until mIsSign is true, it first
 * requests the sign-in count. The reply reaches mHandler, which either opens a make-up sign-in
 * dialog (whose button calls historySign) or goes straight to turnToVideoPlay. turnToVideoPlay
 * asks for confirmation on mobile data, then playVideoBack opens the on-demand player or logs in
 * to the replay SDK through doLiveLogin. mTreePoint and mIsFinish carry the tapped lesson across
 * these asynchronous steps, and player results are forwarded to the visible fragment.
 */
package com.torbetro.hpx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.UI.play.replay.PublicCourseReplayNewActivity;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.threelist.TreePoint;
import com.torbetro.hpx.util.threelist.TreePointCourseBean;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * me： 我已购的课
 * page：我已购的课 -》 详情列表页面
 */
public class MyCourseActivity extends BaseActivity implements View.OnClickListener{

    private static final int RESULT_TYPE_UPDATE = 0;
    /**
     * Main-thread handler created in onCreate; the replay login listener posts its callbacks
     * through it before touching dialogs or starting activities.
     */
    private Handler handler;
    private LinearLayout mLlEmpty;
    private LinearLayout mRlTop;
    public String mSid;
    public String mTitle;
    private TextView mTvTitle;
    private ArrayList<TreePoint> reasonPointList = new ArrayList<>();
    private HashMap<Integer, TreePoint> reasonMap = new HashMap();
    private ThreadDaoImpl dao;
    /**
     * Receives network results on the main thread, keyed by the MSG_TYPE_* codes below. Every
     * branch except MSG_TYPE_HIS_SIGN first dismisses the loading dialog that the requesting
     * method showed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_SIGN_COUNT:
                    mCustomDialogUtil.dismissDialog();
                    try {
                        // The reply is a JSON string. If parsing fails, the exception is only
                        // printed and the parked lesson is not played.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        int is_need = jsonObject.optInt("is_need");
                        if (is_need == 0) { //由于没签到过，先提示补签
                            showHisSignDialog(jsonObject.optInt("count"));
                        } else { //进入课程播放
                            // Setting this lets later taps in this activity skip the sign-in
                            // request and play directly.
                            mIsSign = true;
                            turnToVideoPlay(mTreePoint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_TYPE_SIGN_COUNT_ERROR: //请求签到次数失败
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(MyCourseActivity.this, "签到失败");
                    break;
                case MSG_TYPE_HIS_SIGN: //补签
                    // historySign posts this 1000 ms after a successful make-up sign-in, so its
                    // success toast appears before the lesson parked in mTreePoint starts.
                    turnToVideoPlay(mTreePoint);
                    break;
                case MSG_TYPE_LIVE_DATA:
                    mCustomDialogUtil.dismissDialog();
                    // The object is the VideoLiveInfo parsed by getCourseLiveData; null means
                    // there is no live course, so a toast is shown instead of launching the live
                    // player.
                    PayClassBean.VideoLiveInfo videoLiveInfo = (PayClassBean.VideoLiveInfo) msg.obj;
                    if (videoLiveInfo != null) {
                        PlayHelper.livePlay(MyCourseActivity.this, videoLiveInfo.roomId, videoLiveInfo.livename, videoLiveInfo.id);
                    } else {
                        ToastUtil.showToast(MyCourseActivity.this, "暂无直播课程", R.mipmap.cuo, 1000L);
                    }
                    break;
                case MSG_TYPE_LIVE_DATA_ERROR: {
                    // The error text is attached to the message, but this branch only closes the
                    // loading dialog.
                    mCustomDialogUtil.dismissDialog();
                    break;
                }
            }
        }
    };
    /**
     * Message codes shared by mHandler and the request callbacks that feed it.
     */
    private static final int MSG_TYPE_SIGN_COUNT = 0;
    private static final int MSG_TYPE_SIGN_COUNT_ERROR = 1;
    private static final int MSG_TYPE_HIS_SIGN = 2;
    private static final int MSG_TYPE_LIVE_DATA = 3;
    private static final int MSG_TYPE_LIVE_DATA_ERROR = 4;

    private CustomDialogUtil mCustomDialogUtil;
    private HttpService52Util mHttpService52Util;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * One fragment per entry in titles: index 0 is the course list and index 1 the replays.
     * onClick and onActivityResult index into it directly.
     */
    private List<CourseVideosListFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"课程列表","精彩回放"};
    /**
     * Lesson tapped while sign-in was pending; it is read again when the sign-in reply or the
     * delayed make-up message arrives.
     */
    private TreePoint mTreePoint;
    /**
     * Starts false and is set true either by a count reply whose is_need is not 0 or by a
     * successful make-up sign-in; nothing here sets it back to false.
     */
    private boolean mIsSign;
    private boolean mHasDownloadVideo;

    private VideoLiveBean mLiveBean;
    /**
     * Whether the last tapped lesson was reported finished. If so, playVideoBack restarts it from
     * 0 instead of the saved progress.
     */
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons so they stay visible on the white status-bar colour set
        // next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_course);
        handler = new Handler();
        dao = new ThreadDaoImpl(this);
        mTvTitle = (TextView) this.findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tvDownload).setOnClickListener(this);
        findViewById(R.id.tvLive).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mRlTop = (LinearLayout) findViewById(R.id.rlTop);
        // Must run after mTvTitle is found, because it writes the course title into that view.
        getIntentData();
        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(this);
        initTabBar();
    }

    /**
     * Builds one CourseVideosListFragment per title, attaches them to the pager, then styles the
     * tab labels by reaching into TabLayout's own view tree.
     */
    private void initTabBar() {
        //关联使用
        mTabLayout.setupWithViewPager(mViewPager, false);
        for (int i = 0; i < titles.length; i++) {
            // The loop index becomes the fragment type, so type 0 pairs with the first title and
            // type 1 with the second.
            CourseVideosListFragment videosListFragment = new CourseVideosListFragment().setFragmentType(i);
            fragments.add(videosListFragment);
        }
        // The adapter hands out the prebuilt instances instead of creating new ones, so the
        // fragments list remains the activity's handle on each page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        for (int i = 0; i < titles.length; i++) {
            //获取到每个table
            mTabLayout.getTabAt(i).setText(titles[i]);
            // Labels are found by position: child 0 of the TabLayout is taken as the tab strip,
            // and child 1 of each tab view as its TextView.
            LinearLayout ll_item = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i); //获取到tab的item
            TextView tvTitle = (TextView) ll_item.getChildAt(1);
            // Letter spacing is in ems, so 0.15f adds 15% of the text size between characters.
            tvTitle.setLetterSpacing(0.15f);
        }
        // The first tab starts selected, so its label is bolded here; the listener below only
        // reacts to later changes.
        final LinearLayout ll_item0 = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(0); //获取到第一个tab的item
        TextView tab0Title = (TextView) ll_item0.getChildAt(1);
        tab0Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Keeps only the selected tab's label bold by swapping typefaces on select and unselect;
        // reselecting a tab changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab p1) {
                LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(p1.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p1) {
                LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(p1.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab p1) {
            }
        });
    }

    /**
     * mSid is later sent as formal_course_id and live_id and handed to the download page; mTitle
     * goes to the download page too.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mSid = intent.getStringExtra("sid");
        mTvTitle.setText(mTitle);
    }
    /**
     * Entry point for a tapped lesson. Before sign-in, the lesson is parked in mTreePoint and
     * getSignCount's reply decides when it plays; once signed in, it plays at once.
     */
    public void itemOnclick(int classify, boolean isFinish, TreePoint treePoint) {
        mIsFinish = isFinish;
        if (!mIsSign) {
            mTreePoint = treePoint;
            getSignCount();
            return;
        }
        turnToVideoPlay(treePoint);
    }

    /**
     * On a mobile connection, the user must confirm before playback starts; on any other
     * connection, playback begins immediately.
     */
    private void turnToVideoPlay(final TreePoint treePoint) {
        if (NetWorkStatusUtil.isMobile(this)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MyCourseActivity.this != null && !MyCourseActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MyCourseActivity.this != null && !MyCourseActivity.this.isFinishing()) {
                        dialog.dismiss();
                        playVideoBack(treePoint);
                    }
                }
            }).setMessage("当前为移动网络，是否继续播放？").create();
            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog for a finishing activity can throw.
            if (!MyCourseActivity.this.isFinishing()) {
                alertDialog.show();
            }
        } else {
            playVideoBack(treePoint);
        }
    }

    /**
     * Picks the player from route_video: "0" is on-demand and "2" is live replay; anything else,
     * including null, shows a no-video toast. For example, video_recoed 120 resumes at 120, or at
     * 0 when mIsFinish is true.
     */
    private void playVideoBack(TreePoint treePoint) {
        long mPlayProgress = treePoint.video_recoed;
        if (mIsFinish) {
            mPlayProgress = 0;
        }
        if ("0".equals(treePoint.route_video)) { //点播
            Intent intent = new Intent(MyCourseActivity.this, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", treePoint.cc_videoid);
            intent.putExtra("isLocalPlay", false);
            intent.putExtra("whereOpenMeTag", 4);
            intent.putExtra("chid", treePoint.video_history_id);
            intent.putExtra("videoName", treePoint.getNNAME());
            intent.putExtra("isOrientation", true);
            intent.putExtra("videoPlay", mPlayProgress);
            // Request code 0; the result comes back through onActivityResult and is passed to the
            // fragment on the current page.
            startActivityForResult(intent, 0);
        } else if ("2".equals(treePoint.route_video)) { //直播回放
            if (!NetWorkStatusUtil.isNetworkAvailable(MyCourseActivity.this)) {
                ToastUtil.showShort(MyCourseActivity.this, "网络异常，请稍候重试");
                return;
            }
            // The first and last arguments both receive video_history_id.
            doLiveLogin(treePoint.video_history_id, treePoint.roomId, treePoint.cc_liveid, treePoint.cc_videoid, mPlayProgress, treePoint.getNNAME(),treePoint.video_history_id);
        } else {
            ToastUtil.showShort(MyCourseActivity.this, "暂无视频");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvDownload: //批量下载
                // The download page opens only if at least one fragment reports downloadable
                // videos. Both fragments' point lists are bundled with the course id and title.
                if(fragments.get(0).mHasDownloadVideo||fragments.get(1).mHasDownloadVideo){
                    TreePointCourseBean treePointCourseBean = new TreePointCourseBean();
                    treePointCourseBean.sid = mSid;
                    treePointCourseBean.title =mTitle;
                    //课程列表集合
                    treePointCourseBean.list =  fragments.get(0).reasonPointList;
                    //精彩回放 视频集合
                    treePointCourseBean.mavList = fragments.get(1).reasonPointList;
                    skip("data", treePointCourseBean, MyCourseDownloadActivity.class,false);
                }else{
                    ToastUtil.showShort(this,"暂无下载的视频");

                }
                break;
            case R.id.tvLive: //直播
                // Loads this course's live room; mHandler opens the live player when the data
                // arrives.
                getCourseLiveData();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentItem = mViewPager.getCurrentItem();
        // Only the fragment on the current pager page receives the result, whichever page launched
        // the player.
        fragments.get(currentItem).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks how many days the user has signed in for this course. Both outcomes are handed to
     * mHandler, which closes the loading dialog and continues on the main thread.
     */
    private void getSignCount() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "网络异常，请稍候重试");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("formal_course_id", mSid);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/Course/Course/history_sign_count",
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_SIGN_COUNT);
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        mHandler.sendEmptyMessage(MSG_TYPE_SIGN_COUNT_ERROR);
                    }
                }
        );
    }

    /**
     * Performs the make-up sign-in (type 1). On success, it closes both dialogs, marks the session
     * signed and schedules MSG_TYPE_HIS_SIGN. On failure, the non-cancelable sign-in dialog stays
     * open so the user can tap again.
     */
    private void historySign(final androidx.appcompat.app.AlertDialog dialog) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "网络异常，请稍候重试");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("formal_course_id", mSid);
        map.put("type", 1);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/Course/Course/history_sign",
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                mIsSign = true;
                                ToastUtil.showShort(MyCourseActivity.this, "签到成功!");
                                mHandler.sendEmptyMessageDelayed(MSG_TYPE_HIS_SIGN, 1000);
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(MyCourseActivity.this, "签到失败，请重试!");
                            }
                        });
                    }
                }
        );
    }


    /**
     * Shows the non-cancelable make-up dialog; its sign button is the only way forward and passes
     * this dialog to historySign so it can be closed on success. For example, count 3 renders 3 in
     * the highlight colour, while 0 or less keeps the layout's default text.
     */
    private void showHisSignDialog(int count) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MyCourseActivity.this, R.style.Theme_Dialog);
        View dialogView = this.getLayoutInflater().inflate(R.layout.layout_his_sign, null);
        builder.setView(dialogView);
        TextView tvDetail = (TextView) dialogView.findViewById(R.id.tvPopDetail);
        if (count > 0) {
            tvDetail.setText(Html.fromHtml("亲，您观看回放课程学习<font color='#ff8200'>" + count + "</font>天，继续努力！"));
        }
        final androidx.appcompat.app.AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialogView.findViewById(R.id.tvSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historySign(dialog);
            }
        });
    }

    /**
     * Fetches the live room using mSid as live_id; the parsed VideoLiveInfo or the error text is
     * posted to mHandler.
     */
    private void getCourseLiveData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", mSid); //直播Id
        mHttpService52Util.getDataByServiceReturnObject(map, "https://api.example/Course/Custom/getMyCourseLive", PayClassBean.VideoLiveInfo.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA);
                            message.obj = data;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA_ERROR);
                            message.obj = error;
                            mHandler.sendMessage(message);
                        }
                    }
                }
        );
    }

    /**
     * Logs in to the replay SDK with the room, live and record ids. On success, it opens
     * PublicCourseReplayNewActivity for result with request code 0; on failure, it toasts the SDK
     * error code and message. The login listener must be registered with setLoginParams before
     * startLogin triggers it.
     */
    private void doLiveLogin(String chid,String room_id, String live_id, String video_id, final long mPlayProgress,final String title,final String video_history_id) {
        mCustomDialogUtil.showDialog(MyCourseActivity.this);
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId("YOUR_CC_USER_ID");    // 直播平台用户id
        replayLoginInfo.setRoomId(room_id);  // 直播间id
        replayLoginInfo.setLiveId(live_id);  // 直播id
        replayLoginInfo.setRecordId(video_id);  // 回放id
        // Uses the logged-in user's nickname, or a fixed display name when no user is logged in or
        // the nickname is empty.
        replayLoginInfo.setViewerName(User.hasLogin(this) && !TextUtils.isEmpty(User.getInstance().user_nickname) ?
                User.getInstance().user_nickname : "示例学员");
        replayLoginInfo.setViewerToken("666");
        // 设置登录结果监听器
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        toastOnUiThread("登录成功");
                        // Keys and values pair by position: live_id carries mSid, liveType is "3",
                        // and playProgress is the possibly zeroed resume point.
                        String[] strings = new String[]{"room_id", "videoId", "live_id","liveType","playProgress","whereOpenMeTag","title",
                                "video_history_id"};
                        Serializable[] serializables = new Serializable[]{room_id, video_id,
                                mSid,"3", mPlayProgress, 4, title,video_history_id};
                        skipForResult(strings,serializables, PublicCourseReplayNewActivity.class,0);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        toastOnUiThread("登录失败：错误码：" + e.getErrorCode() + "--" + e.getMessage());
                    }
                });
            }

        }, replayLoginInfo);
        // 发起登录
        DWLiveReplay.getInstance().startLogin();
    }
}
