/*
 * Builds the course tab for the profession last cached under "TAB_HOMEPAGE". It loads public,
 * featured (精讲课) and free courses in a fixed chain of network requests and shows each non-empty
 * category as a ViewPager page under a sliding tab strip. Every network callback only posts a
 * message to mHandler, so all list edits and UI changes happen in message order. Each stage's
 * handler case starts the next request, and the last one calls initTabLayout. The paired lists
 * fragments and tabTitles grow as the chain runs, and three flags record which categories came
 * back empty. Local broadcasts, resume after a login change, the retry button and activity results
 * all restart the chain through UPDATE_TITLE.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.FreeTabNameBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.bean.course.SinglePublicCoursBean;
import com.torbetro.hpx.fragment.coursefragment.FreeCourseSliTablayoutFragment;
import com.torbetro.hpx.fragment.coursefragment.PublicCourseFragment;
import com.torbetro.hpx.fragment.coursefragment.WonderfulClassFragment;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.StatusLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sobot.SobotModule;

/**
 * 课程页
 */
public class CourseFragment extends BaseFragmentByCZ implements View.OnClickListener {
    private StatusLayout mStatusLayout;
    /**
     * Request code checked in onActivityResult; a result for it reloads the cached profession.
     */
    private final int RESULT_BACK_UPDATE = 1;
    private HomePageNetMaster homePageNetMaster;
    private TextView tvMsgNum;
    private boolean mIsLogin;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver titleUpdateReceiver, mMessageUpdateReceiver;
    /**
     * Profession currently shown. It is static and public, so every instance shares it and it
     * outlives this fragment. Only UPDATE_TITLE and UPDATE_TITLE_HAND_REFRESH set it, and the
     * later chain cases read its cid, so they rely on one of those having run first.
     */
    static public SubjectBean.ProfessionBean homePageChoosedClassBean;
    private CustomDialogUtil mCustomDialogUtil;
    private ImageView imgZixun;
    private SobotModule sobotModule;
    EventBus eventBus;

    /**
     * Message codes for mHandler. NO_DATA_* codes carry a stage's result and advance the chain.
     * GET_DATA_FAILURE_* codes mark a stage empty and still advance it. NO_NET stops the chain.
     */
    private interface MSG_TYPE {
        int UPDATE_TITLE = 0;
        int FILL_UI = 1;
        int GET_DATA_FAILURE = 2;
        int MSG_TYPE_PUBLIC_DATA = 3; // 获取公开课;
        int MSG_TYPE_PUBLIC_DATA_ERROR = 4; // 公开课获取失败;
        int SHARED_SUCCESS = 5; // 分享成功
        int SHARED_ERROR = 6; // 分享失败
        int SHARED_CANCEL = 7; // 分享取消
        int NO_NET = 8; // 无网
        int NO_DATA_WODERFUL = 11;
        int NO_DATA_TAB = 12;
        int NO_DATA_PUBLICCOURSE = 13;
        int GET_DATA_FAILURE_PUBLIC = 14; // 公开课获取失败
        int GET_DATA_FAILURE_RECOM = 15; // 精选课获取失败
        int GET_DATA_FAILURE_FREEE = 16; // 免费课获取失败

        int UPDATE_TITLE_HAND_REFRESH = 100;
    }

    /**
     * Single queue for every network result and UI change. Because the callbacks only post here,
     * list edits from one case never interleave with another case.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages already queued or delayed, such as the 500 ms resume refresh, may arrive
            // after onDestroy; they are dropped so no view or dialog is touched.
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE:
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    mainActivity.cid = CourseFragment.homePageChoosedClassBean.cid;
                    mainActivity.tid = CourseFragment.homePageChoosedClassBean.tid;
                    final String cname = homePageChoosedClassBean.cname;
                    // Starts the chain at the public stage. Its outcome always arrives as a later
                    // message, so the clearing of the lists just below still happens before any
                    // result adds a tab.
                    getPublicCourseClassData(homePageChoosedClassBean.cid);
                    fragments.clear();
                    tabTitles.clear();
                    // The share title and text are rebuilt from the chosen profession name.
                    ShareInfo.STABLE_TITLE = "启航教育" + cname + "app免费学!";
                    ShareInfo.STABLE_CONTENT = 2019 + cname + "视频课件、题库全免费，400+课时，10000+试题全在启航app!";
                    // Only for tid "10", an image dialog is built while the current time is before
                    // a fixed closing moment set in the Calendar.
                    if (homePageChoosedClassBean.tid.equals("10")) {
                        Calendar closeDay = Calendar.getInstance();
                        closeDay.set(2017, 5, 21, 23, 59, 59);
                        if (System.currentTimeMillis() < closeDay.getTimeInMillis()) {
                            new DialogFactory.ImageDialogBuilder(mContext)
                                    .src(R.drawable.yishi_huodong)
                                    .negativeButton("进入首页", null)
                                    .build().create();
                        }
                    }
                    break;
                case MSG_TYPE.FILL_UI:
                    // Result of getData or getDataByHand. The data is not read; the message only
                    // closes the loading dialog.
                    mCustomDialogUtil.dismissDialog();
                    break;
                case MSG_TYPE.GET_DATA_FAILURE:
                    mCustomDialogUtil.dismissDialog();
                    // Only the general-data request shows the StatusLayout error view. A failure
                    // in a category stage is treated as an empty category and the chain goes on.
                    mStatusLayout.showErrorView();
                    break;
                case MSG_TYPE.MSG_TYPE_PUBLIC_DATA:
                    mCustomDialogUtil.dismissDialog();
                    // Loads the general home page data for the current profession.
                    getDataFromServer(homePageChoosedClassBean.cid);
                    break;
                case MSG_TYPE.GET_DATA_FAILURE_PUBLIC:
                    mCustomDialogUtil.dismissDialog();
                    // The public stage failed, so it counts as empty and the chain moves to the
                    // featured stage, the same as an empty result.
                    mNoPublic = true;
                    getWonderClassData(homePageChoosedClassBean.cid);
                    break;
                case MSG_TYPE.GET_DATA_FAILURE_RECOM:
                    mCustomDialogUtil.dismissDialog();
                    // The featured stage failed, so the chain moves to the free-course stage. The
                    // flag is set after the call; that call only queues a request, so setEmpty has
                    // not run yet.
                    getTabNameData(homePageChoosedClassBean.cid);
                    mNoRecom = true;
                    break;
                // Like NO_DATA_TAB, this ends the chain by calling initTabLayout, so tabs gathered
                // earlier are shown.
                case MSG_TYPE.GET_DATA_FAILURE_FREEE:
                    mCustomDialogUtil.dismissDialog();
                    mNoFree = true;
                    initTabLayout();
                    setEmpty();
                    break;
                case MSG_TYPE.MSG_TYPE_PUBLIC_DATA_ERROR:
                    String error = (String) msg.obj;
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, error, R.mipmap.cuo, 1000);
                    break;
                case MSG_TYPE.SHARED_SUCCESS:
                    ToastUtil.showToast(getActivity(), "分享成功", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.SHARED_CANCEL:
                    ToastUtil.showToast(getActivity(), "分享取消", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.SHARED_ERROR:
                    ToastUtil.showToast(getActivity(), "分享失败", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    // With no network, the chain ends here. No later stage is requested and
                    // initTabLayout is not called, so the tab list stays as far as it got. The
                    // retry button in the no-net notice restarts from UPDATE_TITLE.
                    mStatusLayout.hideAll();
                    setNoNetEmpty();
                    break;
                case MSG_TYPE.NO_DATA_WODERFUL:
                    mCustomDialogUtil.dismissDialog();
                    // The stage is assumed empty, and the flag is cleared if either the book list
                    // or the custom list has at least one item. The contains check stops a second
                    // result from adding a duplicate tab; UPDATE_TITLE_HAND_REFRESH reaches here
                    // without clearing the lists.
                    mNoRecom = true;
                    SingWonderFulBean.DataBean wonderBean = (SingWonderFulBean.DataBean) msg.obj;
                    if (wonderBean != null) {
                        if ((wonderBean.getBook() != null && wonderBean.getBook().size() >= 1) || (wonderBean.getCustom() != null && wonderBean.getCustom().size() >= 1)) {
                            mNoRecom = false;
                            if (!tabTitles.contains("精讲课")) {
                                WonderfulClassFragment wonderfulClassFragment = new WonderfulClassFragment();
                                wonderfulClassFragment.setData(wonderBean);
                                fragments.add(wonderfulClassFragment);
                                tabTitles.add("精讲课");
                            }
                        }
                    }
                    setEmpty();
                    // The featured stage is done, so the free-course tab names are requested next.
                    getTabNameData(homePageChoosedClassBean.cid);
                    break;
                case MSG_TYPE.NO_DATA_TAB:
                    mCustomDialogUtil.dismissDialog();
                    // Free courses count only when more than one tab name arrives. A list of 1
                    // leaves mNoFree true and adds no tab. A list of 2 or more adds 免费课, which
                    // holds the whole list.
                    mNoFree = true;
                    List<FreeTabNameBean.DataBean> tabBeen = (List<FreeTabNameBean.DataBean>) msg.obj;
                    if (tabBeen != null && tabBeen.size() > 1) {
                        mNoFree = false;
                        if (!tabTitles.contains("免费课")) {
                            tabTitles.add("免费课");
                            FreeCourseSliTablayoutFragment fragment = new FreeCourseSliTablayoutFragment();
                            fragment.setData(tabBeen);
                            fragments.add(fragment);
                        }
                    }
                    // This is the last stage: the pager is built from the tabs the earlier stages
                    // added, in the order public, featured, free.
                    initTabLayout();
                    setEmpty();
                    break;
                case MSG_TYPE.NO_DATA_PUBLICCOURSE:
                    mCustomDialogUtil.dismissDialog();
                    SinglePublicCoursBean.DataBean singlePublicCoursBeen = (SinglePublicCoursBean.DataBean) msg.obj;
                    // Public courses count if either the course list or the banner list has at
                    // least one item. For example, no courses but 2 banners still adds the 公开课
                    // tab.
                    mNoPublic = true;
                    if (singlePublicCoursBeen != null) {
                        if ((singlePublicCoursBeen.getPublic_course() != null && singlePublicCoursBeen.getPublic_course().size() >= 1) || singlePublicCoursBeen.getBanner() != null && singlePublicCoursBeen.getBanner().size() >= 1) {
                            mNoPublic = false;
                            if (!tabTitles.contains("公开课")) {
                                PublicCourseFragment publicCourseFragment = new PublicCourseFragment();
                                publicCourseFragment.setData(singlePublicCoursBeen);
                                fragments.add(publicCourseFragment);
                                tabTitles.add("公开课");
                            }
                        }
                    }
                    setEmpty();
                    // The public stage is done, so the featured-course request follows.
                    getWonderClassData(homePageChoosedClassBean.cid);
                    break;
                // Manual refresh. Unlike UPDATE_TITLE, it does not clear the lists or request
                // public courses. It reloads the general data and restarts the chain at the
                // featured stage, where the contains checks prevent duplicate tabs.
                case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH:
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    mainActivity.cid= homePageChoosedClassBean.cid;
                    mainActivity.tid = homePageChoosedClassBean.tid;
                    final String cname2 = homePageChoosedClassBean.cname;
                    ShareInfo.STABLE_TITLE = "启航教育" + cname2 + "app免费学!";
                    ShareInfo.STABLE_CONTENT = 2019 + cname2 + "视频课件、题库全免费，400+课时，10000+试题全在启航app!";
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    getWonderClassData(homePageChoosedClassBean.cid);
                    break;
            }
        }
    };

    /**
     * Stores the requested page even when that tab does not exist yet, and initTabLayout applies
     * it later. For example, setTabTop(2) with one tab stores 2, and page 2 is selected once a
     * rebuild produces three tabs.
     */
    public void setTabTop(int pos) {
        mTabPos = pos;
        if (mTabPos < tabTitles.size()) {
            viewpager.setCurrentItem(mTabPos);
        }
    }

    /**
     * Paired lists: fragments.get(i) is the page titled tabTitles.get(i). Both entries are
     * appended in the same branch, so the indexes stay aligned. UPDATE_TITLE clears both lists and
     * the chain refills them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    SlidingTabLayout tablayout;
    private int mTabPos = 0;

    /**
     * Shows the no-course notice only when all three stages reported nothing. The flags start
     * false, so a stage that has not reported yet counts as not empty. When the notice shows, the
     * retry button and the consult icon are hidden.
     */
    private void setEmpty() {
        if (mNoPublic && mNoRecom && mNoFree) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂时没有课程哦，敬请期待~");
            tvEmptyBtn.setVisibility(View.GONE);
            imgZixun.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            imgZixun.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike setEmpty, this shows the retry button tvEmptyBtn, whose click re-sends UPDATE_TITLE.
     */
    private void setNoNetEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("手机网络不佳，请稍后重试");
        tvEmptyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * One flag per stage: true when that stage failed or returned nothing, false when it added
     * content. Only setEmpty reads them to decide on the empty notice.
     */
    private boolean mNoPublic = false, mNoRecom = false, mNoFree = false;
    private boolean mDestroyed = false;
    private LinearLayout llEmpty;
    private TextView tvEmpty;
    private TextView tvEmptyBtn;
    private ViewPager viewpager;

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Featured stage. homePageNetMaster is one shared instance, so its cid and bean are set right
     * before each request. Both error overloads send the same failure message, so the chain still
     * continues to the free-course stage.
     */
    private void getWonderClassData(String cid) {
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getWonderfulCourseData(new CacheManager.SingleBeanResultObserver<SingWonderFulBean.DataBean>() {
            @Override
            public void result(SingWonderFulBean.DataBean data) {
                mHandler.obtainMessage(MSG_TYPE.NO_DATA_WODERFUL, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_RECOM).sendToTarget();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_RECOM).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    /**
     * Free-course stage. Its messages end the chain in initTabLayout unless there is no network.
     */
    private void getTabNameData(String cid) {
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getFreeCourseTabData(new CacheManager.SingleBeanResultObserver<List<FreeTabNameBean.DataBean>>() {
            @Override
            public void result(List<FreeTabNameBean.DataBean> data) {
                Log.e("数据去哪了", new Gson().toJson(data));
                mHandler.obtainMessage(MSG_TYPE.NO_DATA_TAB, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_FREEE).sendToTarget();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_FREEE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    /**
     * 获取公开课
     *
     * @param cid
     */
    private void getPublicCourseClassData(String cid) {
        // First stage, started by UPDATE_TITLE. Success and failure both lead on to
        // getWonderClassData.
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getPublicCourseData(new CacheManager.SingleBeanResultObserver<SinglePublicCoursBean.DataBean>() {
            @Override
            public void result(SinglePublicCoursBean.DataBean data) {
                mHandler.obtainMessage(MSG_TYPE.NO_DATA_PUBLICCOURSE, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_PUBLIC).sendToTarget();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE_PUBLIC).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    @Override
    protected void initViewsAndEvents(View view) {
        sobotModule = new SobotModule(mContext);
        // initVIew must run before setReceiver, because the UPDATE_TITLE that setReceiver may post
        // uses homePageNetMaster, mCustomDialogUtil and views that initVIew creates.
        initVIew(view);
        setReceiver();

    }

    /**
     * Copy of fragments and tabTitles taken when the pager is built, and the adapter reads this
     * copy. Clearing fragments in UPDATE_TITLE therefore does not change the current adapter's
     * count until initTabLayout installs a new one.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitieList = new ArrayList<>();

    private void initTabLayout() {
        // With no tabs, the pager and tab strip keep what they already showed; setEmpty decides
        // whether the empty notice appears.
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        mFragmentList.clear();
        mFragmentList.addAll(fragments);
        mTitieList.clear();
        mTitieList.addAll(tabTitles);
        try {
            // A new adapter on the child fragment manager is set on each build, so the whole page
            // set is replaced at once.
            viewpager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return mFragmentList.get(position);
                }


                @Override
                public int getCount() {
                    return mFragmentList == null ? 0 : mFragmentList.size();
                }
            });
        } catch (Exception e) {
        }
        // Converts the title copy to an array, the form the tab strip takes alongside the pager.
        String[] titles = new String[mTitieList.size()];
        for (int i = 0; i < mTitieList.size(); i++) {
            titles[i] = mTitieList.get(i);
        }
        tablayout.setViewPager(viewpager, titles);
        // With three tabs, a limit of 3 keeps every page alive: for example, from the middle page
        // both neighbours are retained, and from the first page so are the other two.
        if (titles != null && titles.length > 2) {
            viewpager.setOffscreenPageLimit(3);
        }


        // Re-selects the page requested through setTabTop if it exists in the new set; otherwise
        // no page is selected here.
        if (mTabPos < titles.length) {
            viewpager.setCurrentItem(mTabPos);
        }
    }

    /**
     * 注册广播
     */
    private void setReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // The intent's action and title extra are read but not used; the profession always comes
        // from the cache under TAB_HOMEPAGE.
        titleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String[] arr = intent.getStringArrayExtra("title");

                SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (professionBean != null) {
                    mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
                }

            }
        };
        // The same receiver serves both actions, so choosing a major on either the home page or
        // the study page reloads this tab.
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));

        // Initial load. If a profession is already cached, the login state is recorded so
        // doOnResume does not reload again at once, and the chain starts. With nothing cached, no
        // request is made until a broadcast, resume, retry or result triggers one.
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (professionBean != null) {
            mIsLogin = User.hasLogin(mContext);
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
        }

        // Updates the unread badge from MApplication.mMsgCount: it is hidden at 0 and otherwise
        // shows the count as text.
        mMessageUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MApplication.mMsgCount == 0) {
                    tvMsgNum.setVisibility(View.GONE);
                } else {
                    tvMsgNum.setText(MApplication.mMsgCount + "");
                    tvMsgNum.setVisibility(View.VISIBLE);
                }
            }
        };
        localBroadcastManager.registerReceiver(mMessageUpdateReceiver, new IntentFilter("message_update_action"));
    }

    private MainActivity mainActivity;

    private void initVIew(View view) {
        // The hosting activity must be a MainActivity; the handler writes cid and tid into it.
        mainActivity = (MainActivity) getActivity();
        tablayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        homePageNetMaster = new HomePageNetMaster(mContext);

        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvEmptyBtn = (TextView) view.findViewById(R.id.tvEmptyBtn);
        tvEmptyBtn.setOnClickListener(this);

        tvMsgNum = (TextView) view.findViewById(R.id.tvMsgNum);
        view.findViewById(R.id.img_message).setOnClickListener(this);
        if (MApplication.mMsgCount == 0) {
            tvMsgNum.setVisibility(View.GONE);
        } else {
            tvMsgNum.setText(MApplication.mMsgCount + "");
            tvMsgNum.setVisibility(View.VISIBLE);
        }
        imgZixun = (ImageView) view.findViewById(R.id.imgZixun);
        imgZixun.setOnClickListener(this);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        // The StatusLayout is created in code and stretched over relativeLayout, with ll_content
        // as its success view. Its reload listener does nothing, so retrying goes through
        // tvEmptyBtn instead.
        mStatusLayout = new StatusLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStatusLayout.setLayoutParams(layoutParams);
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);
        mStatusLayout.setEmptyTextAndImage(getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
            }
        });

        mCustomDialogUtil = new CustomDialogUtil();
        mIsLogin = User.hasLogin(getContext());

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_course_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the no-net notice restarts the chain from the cached profession. With
            // nothing cached, only a toast and a log entry appear.
            case R.id.tvEmptyBtn:
                SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (professionBean != null) {
                    mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
                    android.util.Log.e("专业广播接受正常 --  ==", "正常");
                } else {
                    ToastUtil.showShort(mContext, "传过来的没执行");
                    android.util.Log.e("专业广播接受正常 -- null", "为空");
                }
                break;
            case R.id.img_message:
                // Messages and consult both need a login. mIsMustLogin opens LoginActivity and
                // returns true when the user is not logged in, which skips the action.
                if (!mIsMustLogin()) {
                    MobclickAgent.onEvent(mContext, "BTSJ_NOT_C_02");
                    skip(MessageListActivity.class, false);
                }
                break;
            case R.id.imgZixun:
                if (!mIsMustLogin()) {
                    User user;
                    user = User.getInstance();
                    // Starts the Sobot customer service with the current user and empty extra
                    // arguments.
                    sobotModule.startConfigureMethod(user, "", "", "", "");
                }
                break;
        }
    }

    /**
     * 再次刷新时调用
     *
     * @param cid
     */
    private void getDataFromServerByHand(String cid) {
        // Requests the general home page data for a manual refresh through getDataByHand. Success
        // only closes the dialog, a failure shows the error view, and no network leads to NO_NET.
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getDataByHand(new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
            @Override
            public void result(ClassHomepageBean data) {
                mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    /**
     * Same as getDataFromServerByHand but through getData; it is started by MSG_TYPE_PUBLIC_DATA.
     */
    private void getDataFromServer(String cid) {
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.getData(new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
            @Override
            public void result(ClassHomepageBean data) {
                mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered, mDestroyed is set and the queue is emptied before
        // super.onDestroy. This way neither a broadcast nor a pending message reaches the
        // destroyed fragment.
        if (titleUpdateReceiver != null)
            localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
        if (mMessageUpdateReceiver != null)
            localBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true and opens LoginActivity when the user is not logged in; callers perform their
     * action only on false.
     */
    private boolean mIsMustLogin() {
        boolean needLogin = false;
        if (!User.hasLogin(mContext)) {
            needLogin = true;
            readyGo(LoginActivity.class);
        }
        return needLogin;
    }


    @Override
    protected void doOnResume() {
        super.doOnResume();
        // tvMsgNum is null until initVIew has run, so the badge is refreshed only once the view
        // exists.
        if (tvMsgNum != null) {
            if (MApplication.mMsgCount == 0) {
                tvMsgNum.setVisibility(View.GONE);
            } else {
                tvMsgNum.setText(MApplication.mMsgCount + "");
                tvMsgNum.setVisibility(View.VISIBLE);
            }
        }
        boolean isLogin = User.hasLogin(mContext);
        // Reloads only when the login state has changed since it was last recorded, for example
        // after returning from LoginActivity. The UPDATE_TITLE is posted with a 500 ms delay, and
        // mDestroyed drops it if the fragment is destroyed first.
        if (mIsLogin != isLogin) {
            mIsLogin = isLogin;
            SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
            if (professionBean != null) {
                Message message = mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE);
                message.obj = professionBean;
                mHandler.sendMessageDelayed(message, 500);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning with this request code reloads from the cached profession, the same as a
            // broadcast.
            case RESULT_BACK_UPDATE:
                SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (professionBean != null) {
                    mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
                }
                break;
        }
    }

    public void updata() {
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (professionBean != null) {
            // Reloads only if nothing is shown yet or the cached profession's cid differs. For
            // example, with cid "5" shown and "5" cached, nothing happens; with "7" cached,
            // UPDATE_TITLE runs and rebuilds the tabs.
            if ((homePageChoosedClassBean == null) || (!homePageChoosedClassBean.cid.equals(professionBean.cid))) {
                mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pager's child views when the fragment's view is torn down.
        viewpager.removeAllViews();
    }
}
