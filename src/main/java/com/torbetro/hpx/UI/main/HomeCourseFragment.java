/*
 * Builds and keeps current a home screen of course content: a top banner, a purchase advert,
 * today's live lessons, public and recommended courses, a content feed, a question-bank summary
 * and a tabbed pager of child fragments. onCreateView binds the views, creates the adapters,
 * registers a local receiver for the unread-message badge and then calls getAllData, which starts
 * several independent network requests. onResume, pull-to-refresh, the reload button and the
 * RefreshHome event all call getIndexData for the banner, exam record and live list. Which entry
 * buttons, sections and tabs appear depends on the "tid" string stored in SPUtil, which getData
 * reads again before initViewPagerFragment uses it. The content feed and live-room responses reach
 * the UI through mHandler, and updateProfession copies the cached profession into MainActivity
 * before checkClass loads subjects and then the per-subject question summary.
 */
package com.torbetro.hpx.UI.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.IAdapter.HomeSeriesCourseAdapter;
import com.torbetro.hpx.IAdapter.HomeTodayCourseAdapter;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.FreeCourseActivity;
import com.torbetro.hpx.UI.home.JingBianZiLiaoActivity;
import com.torbetro.hpx.UI.home.PublicCourseActivity;
import com.torbetro.hpx.UI.home.PublicCourseNewActivity;
import com.torbetro.hpx.UI.home.QualityCourseTabActivity;
import com.torbetro.hpx.UI.home.VipCourseActivity;
import com.torbetro.hpx.UI.home.ZhangShangActivity;
import com.torbetro.hpx.UI.home.faceCourse.FaceCourseActivity;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.activity.AIActivity;
import com.torbetro.hpx.activity.ActionURLActivity;
import com.torbetro.hpx.activity.AttentionDetailActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.PubilcWebViewActivity;
import com.torbetro.hpx.activity.ShortVideoPlayListActivity;
import com.torbetro.hpx.activity.SignActivity;
import com.torbetro.hpx.activity.aqcourse.AqCourseActivity;
import com.torbetro.hpx.activity.complaint.ComplaintActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.activity.pdf.PdfListActivity;
import com.torbetro.hpx.adapter.FindContentAdapter;
import com.torbetro.hpx.adapter.SelectSubjectDialogAdapter;
import com.torbetro.hpx.adapter.ViewPagerFragmentChangeAdapter;
import com.torbetro.hpx.adapter.WonderfulClassAdapter;
import com.torbetro.hpx.alertDialog.CourseAgreementDialog;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.bean.HomeIndexBean;
import com.torbetro.hpx.bean.IndexPublicBean;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.SelcetSubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.common.request.FindContentMaster;
import com.torbetro.hpx.entity.HomeBannerInfo;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.events.HideVisibleFragmentEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.utils.GlideUtils;
import com.torbetro.hpx.utils.guide.NoviceGuide;
import com.torbetro.hpx.utils.guide.NoviceGuideSet;
import com.torbetro.hpx.view.ScrollViewViewpager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobot.chat.widget.gif.GifView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.DoDoRouterProxyActivity;
import dodo.module.UpdateProfessionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.byteam.superadapter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener, so onRefresh below is the callback RefreshUtils wires
 * to refreshLayout.
 */
public class HomeCourseFragment extends BaseNewFragment implements OnRefreshListener {

    /**
     * Message codes for mHandler: 0 carries the FindContentBean from getInformationData, 1 its
     * error text, 3 the live-room info from getCourseLiveData, and 4 that request's error text.
     * handleMessage switches on these values, so each must stay distinct.
     */
    private static final int MSG_TYPE_DATA_S = 0;//获取网络数据
    private static final int MSG_TYPE_DATA_E = 1;//获取网络数据
    private static final int MSG_TYPE_LIVE_DATA = 3;//正在直播数据
    private static final int MSG_TYPE_LIVE_DATA_ERROR = 4;//正在直播数据
    /*VIewPagerFragment*/
    @BindView(R.id.studyViewPager)
    ScrollViewViewpager studyViewPager;
    @BindView(R.id.studyTabLayout)
    SlidingTabLayout studyTabLayout;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.study_list)
    LinearLayout study_list;
    @BindView(R.id.p_more)
    TextView p_more;
    /*refresh*/
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvMsgNum)
    TextView tvMsgNum;
    /**
     * Rebuilt together with mFragments and mTabTitles on every initViewPagerFragment call and
     * handed to the pager, which takes its pages and titles from those two lists.
     */
    private ViewPagerFragmentChangeAdapter viewAdapter;
    /**
     * Index-aligned with mTabTitles: the fragment at position i is shown under the title at
     * position i, so both lists must always be filled in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Page index sent as "p" by getQualityData and passed to RefreshUtils.refreshResult.
     * getAllData sets it to 0 and nothing in this class moves it past 0.
     */
    private int page = 0;//默认第一页
    private LayoutInflater mInflater;
    /**
     * Cached copy of the stored "tid". It is set in onCreateView and again in getData, then read
     * by getIndexPublic and initViewPagerFragment to choose which sections and tabs to show. The
     * stored value defaults to "11" when missing.
     */
    private String tId = "";
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    /*view*/
    View rootView;
    @BindView(R.id.xBanner)
    XBanner mXBanner;
    @BindView(R.id.rv_public)
    RecyclerView rvPublic;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_free_course)
    TextView tvFreeCourse;
    @BindView(R.id.tv_public_course)
    TextView tvPublicCourse;
    @BindView(R.id.tv_highly_course)
    TextView tvHighlyCourse;
    @BindView(R.id.rv_wonderful)
    RecyclerView rvWonderful;
    @BindView(R.id.rv_today)
    RecyclerView rv_today;
    @BindView(R.id.rv_information)
    RecyclerView rv_information;
    @BindView(R.id.tv_qv_course)
    TextView tvQVCourse;
    @BindView(R.id.tv_face_course)
    TextView tvFaceCourse;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tvWonderful)
    TextView tvWonderful;
    /**
     * Banner records in server order. listBannerUrl is built from it in the same order, so a
     * banner position indexes both lists.
     */
    List<HomeBannerInfo> listBanner = new ArrayList<>();
    /**
     * The same list instance is given to HomeSeriesCourseAdapter in initCourse and later passed
     * back through setNewData, so clearing and refilling it changes the adapter's data.
     */
    List<HomePublicCourseInfo> listCoursePublic = new ArrayList<>();
    @BindView(R.id.middle_banner_ly)
    LinearLayout middle_banner_ly;
    @BindView(R.id.middle_banner_iv)
    ImageView middle_banner_iv;
    private HomeSeriesCourseAdapter adapterSeries;
    private WonderfulClassAdapter wonderfulClassAdapter;
    private HomeTodayCourseAdapter todayCourseAdapter;
    private FindContentAdapter mAdapter;
    /**
     * Image URLs taken from listBanner one by one, so entry i here belongs to listBanner entry i.
     */
    List<String> listBannerUrl = new ArrayList<>();//图片地址
    private FindContentMaster mFindContentMaster;
    /**
     * Project and profession ids and names copied from the cached profession by requestData. The
     * article-click handler puts them into the analytics map, the article URL and the intent
     * extras. They keep their earlier values until requestData finds a cached profession.
     */
    private String mTid, mCid, mTName, mCName;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so its lifetime
     * follows the view and not the fragment.
     */
    private BroadcastReceiver mMessageUpdateReceiver;
    private LocalBroadcastManager localBroadcastManager;
    @BindView(R.id.icon_sign)
    GifView icon_sign;
    @BindView(R.id.answer_days)
    TextView answer_days;
    @BindView(R.id.answer_nums)
    TextView answer_nums;
    @BindView(R.id.answer_accuracy)
    TextView answer_accuracy;
    @BindView(R.id.exam_ly)
    LinearLayout exam_ly;
    @BindView(R.id.exam_time)
    TextView exam_time;
    @BindView(R.id.wxQunZhanKai)
    ImageView wxQunZhanKai;
    @BindView(R.id.wxQunShouQi)
    ImageView wxQunShouQi;
    @BindView(R.id.wxQunTitle)
    TextView wxQunTitle;
    Unbinder unbinder;
    @BindView(R.id.study_info_ly)
    LinearLayout study_info_ly;
    @BindView(R.id.ai_question)
    TextView ai_question;
    @BindView(R.id.icon_pdf)
    ImageView icon_pdf;
    @BindView(R.id.rlShort)
    RelativeLayout rlShort;

    @BindView(R.id.tvHotLive)
    TextView tvHotLive;
    @BindView(R.id.public_ly)
    LinearLayout public_ly;
    @BindView(R.id.information_ly)
    LinearLayout information_ly;
    @BindView(R.id.wonderful_ly)
    LinearLayout wonderful_ly;
    @BindView(R.id.today_ly)
    LinearLayout today_ly;

    @BindView(R.id.tvinformationful)
    TextView tvinformationful;
    @BindView(R.id.tvMoreWonderful)
    TextView tvMoreWonderful;
    @BindView(R.id.tvMorePublic)
    TextView tvMorePublic;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Shared with todayCourseAdapter as the same list instance. getIndexData clears and refills it
     * in place and then calls notifyDataSetChanged, so the list must never be replaced with a new
     * object.
     */
    private List<LiveCalendarCourseInfo.InfoBean> live_infos = new ArrayList<>();
    /**
     * Raw item list from the latest recommendation response. The tvWonderful click reads its first
     * element, so it only holds data after getQualityData has answered.
     */
    private List<SingWonderFulBean.DataBean.CustomBean> listQuality;
    /**
     * Holds the recommendation items shown in rvWonderful, at most three from each response, and
     * is handed whole to wonderfulClassAdapter.notificationAll.
     */
    private List<SingWonderFulBean.DataBean.CustomBean> listAllQuality = new ArrayList<>();
    private ComponentHelper componentHelper;
    private DialogUtils dialogUtils;
    private HttpService52Util mHttpService52Util;
    /**
     * First entry of live_infos whose is_living is "1" and is_sign is "0"; getIndexData picks it
     * to build the enter-class tip.
     */
    private LiveCalendarCourseInfo.InfoBean dialogLiveBean;
    /**
     * Course id from the home advertisement, saved by getIndexData and passed as the "sid" extra
     * when the middle banner is tapped.
     */
    private String d_id;

    /**
     * EventBus registration starts here and is undone in onDestroy, so RefreshHome and
     * setFragmentVisibleEvent receive events for the whole fragment lifetime, including the times
     * when no view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it, since the container attaches the returned
        // rootView itself.
        rootView = inflater.inflate(R.layout.fragment_home_course, container, false);
        // Binding must come before any @BindView field is touched. Every view access below and in
        // the callbacks depends on it.
        ButterKnife.bind(this, rootView);

        // Fires the AI switch request early. Its answer only toggles ai_question, so it does not
        // need to wait for the other data.
        requestAiSwitch();
        // Pull-to-refresh only: loading more, auto load and footer-follow are all switched off,
        // because this screen always loads the first page.
        RefreshUtils.initRefreshNoLoadMore(getActivity(), this, this.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);

        // Both helpers must exist before getAllData, since getInformationData uses
        // mFindContentMaster, and getCourseLiveData, reached from live-item clicks, uses
        // mHttpService52Util.
        mFindContentMaster = new FindContentMaster(mContext);
        mHttpService52Util = new HttpService52Util(mContext);
        llNoNetwork.setVisibility(View.GONE);
        icon_sign.setGifImage(R.drawable.icon_home_sign);
        icon_sign.setShowDimension(66, 66);
        componentHelper = new ComponentHelper(mContext);
        this.dialogUtils = new DialogUtils(getActivity());
        this.localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Kept for requestPData, which inflates one row per subject into study_list.
        mInflater = getLayoutInflater();

        // Must be created before getAllData, because getAllData calls updateProfession, which can
        // reach checkClass, and checkClass clears and fills this list.
        subJectDatas = new ArrayList<>();
        // Layout depends on the stored tid, which defaults to "11". With "3" the PDF icon and the
        // Q&A course entry show while the free, public, face-to-face entries and the public
        // section hide. Any other value gives the reverse. getData repeats this block, so both
        // copies must change together.
        tId = SPUtil.getString(getActivity(), "tid", "11");
        if ("3".equals(tId)) {
            icon_pdf.setVisibility(View.VISIBLE);
            tvPublicCourse.setVisibility(View.GONE);
            tvHighlyCourse.setVisibility(View.VISIBLE);
            tvFreeCourse.setVisibility(View.GONE);
            tvFaceCourse.setVisibility(View.GONE);
            tvQVCourse.setVisibility(View.VISIBLE);
            public_ly.setVisibility(View.GONE);
        } else {
            tvPublicCourse.setVisibility(View.VISIBLE);
            tvHighlyCourse.setVisibility(View.VISIBLE);
            tvFreeCourse.setVisibility(View.VISIBLE);
            tvFaceCourse.setVisibility(View.VISIBLE);
            tvQVCourse.setVisibility(View.GONE);
            icon_pdf.setVisibility(View.GONE);
            public_ly.setVisibility(View.VISIBLE);
        }
        // The adapters have to be attached before getAllData starts requests whose callbacks fill
        // them.
        initCourse();//课程列表初始化
        initInformation();//资料列表初始化

        // Confirm with option 0 shares the download link through componentHelper. Every other
        // option and every cancel is ignored.
        this.dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int which) {
                if (which == 0) {
                    componentHelper.shareDownloadUrl();
                }

            }

            @Override
            public void cancel(int which) {

            }
        });

        // The broadcast carries no data. The receiver reads the shared count
        // MApplication.mMsgCount and hides the badge when it is 0; for example, a count of 7 shows
        // "7".
        this.mMessageUpdateReceiver = new BroadcastReceiver() {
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
        // The action string must match the one the sender broadcasts, or the badge never updates.
        this.localBroadcastManager.registerReceiver(this.mMessageUpdateReceiver, new IntentFilter("message_update_action"));
        // The first full load runs here. onResume, which runs after this, adds getIndexData.
        getAllData();//获取所有数据
        return rootView;
    }

    /**
     * 显示引导页
     */
    private void showGuide() {
        //已经显示 不用显示了
        if (set.isShowing()) {
            // Skips a second run while the guide set is already on screen, so guides are never
            // added twice to a visible set.
            return;
        }
        //正在加载 不去显示
        if (LoaddingIsShow()) {
            return;
        }
        // The flag is written before the guides are built. Once it is set, mHandler stops calling
        // showGuide, so the guide appears at most once even if it is dismissed early.
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        // First step highlights the subject name. Its radius is half the view height, which gives
        // a pill-shaped cutout, so the view must already be laid out when this runs.
        set.addGuide(new NoviceGuide.Builder(getActivity())
                .focusView(tvSubjectName)//要突出显示的控件
                .setOffset(15, 15)
                .setRadius(tvSubjectName.getHeight() / 2)
                .setRelyActivity(getActivity())//引导view 依附在那个FragmentActivty里面
                .setLayout(R.layout.home_guide1, null)
                .setPassId(R.id.image)
                .build());
        // Second step highlights the shortcut row llTable. The negative left and top padding
        // widens the highlight beyond the view's bounds.
        set.addGuide(new NoviceGuide.Builder(getActivity())
                .setPadding(-20, -20, 0, 0)
                .focusView(llTable)//要突出显示的控件
                .setRadius(llTable.getHeight() / 2)
                .setRelyActivity(getActivity())//引导view 依附在那个FragmentActivty里面
                .setLayout(R.layout.home_guide2, null)
                .setPassId(R.id.image)
                .build());
        // Third step targets linear1 in the host activity's layout, not in this fragment, so it
        // relies on the activity already having that view.
        set.addGuide(new NoviceGuide.Builder(getActivity())
                .focusView(getActivity().findViewById(R.id.linear1))//要突出显示的控件
                .setRadius(getActivity().findViewById(R.id.linear1).getHeight() / 2)
                .setRelyActivity(getActivity())//引导view 依附在那个FragmentActivty里面
                .setLayout(R.layout.home_guide3, null)
                .setPassId(R.id.image)
                .build());
        // Steps are shown in the order they were added: subject name, shortcut row, then the
        // activity view.
        set.show();
    }


    /**
     * A pull refresh reloads the index data and then everything getAllData covers. The spinner is
     * stopped in mHandler once the content feed answers, with data or with an error.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getIndexData();
        getAllData();
    }

    /**
     * The order matters. page is reset before getData reaches getQualityData, and getData re-reads
     * tId before initViewPagerFragment builds tabs from it. updateProfession runs last because it
     * can open the profession picker instead of loading subjects.
     */
    private void getAllData() {
        page = 0;//默认第一页
        getIndexPublic();//获取公开课
        getData();//获取精品推荐
        getInformationData();//获取资料
        initViewPagerFragment();//初始化标签页
        updateProfession();
    }

    /**
     * Opens a fixed page of a WeChat mini program through the WeChat open SDK, using the release
     * build type. The boolean returned by sendReq is not checked, so a failed launch gives no
     * feedback.
     */
    private void appJumpSmallProgram() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true); //自己的appId
        iwxapi.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID";  // 小程序原始id
        req.path = "module-appshared/pages/add-weixin/add-weixin";    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);

    }

    /**
     * One ButterKnife handler serves every listed id. Views not in this list never reach it, so
     * adding a button means adding its id here and a matching case below.
     */
    @OnClick({R.id.icon_complaint, R.id.tv_reload, R.id.tv_free_course, R.id.tv_public_course, R.id.tv_highly_course,
            R.id.icon_pdf, R.id.tv_qv_course, R.id.tv_face_course, R.id.kaoShi, R.id.mianFei,
            R.id.zhiBo, R.id.icon_sign, R.id.p_more, R.id.study_list, R.id.img_message,
            R.id.tv_subject_name, R.id.middle_banner_ly, R.id.prac, R.id.answer_report, R.id.practice_clock,
            R.id.addWX, R.id.wxQunTitle, R.id.ai_question, R.id.see, R.id.tvMoreWonderful, R.id.tvMorePublic,
            R.id.jingBian, R.id.zhangShang, R.id.vip, R.id.tvWonderful, R.id.tvinformationful})
    public void onViewClicked(View view) {
        // Only the profession-picker case uses this preset intent. The sign-in case replaces it,
        // and other cases build their own.
        Intent intent = new Intent();
        // A single-permission list shared by the question-bank, daily-practice and answer-report
        // cases. Each of them checks the grant before going on.
        List<String> permissions = Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE");

        switch (view.getId()) {
            // Toggles the group invite panel. A visible expand icon means collapsed, so a tap
            // shows the title and collapse icon; otherwise it hides them again.
            case R.id.addWX:
                if (wxQunZhanKai.getVisibility() == View.VISIBLE) {
                    wxQunTitle.setVisibility(View.VISIBLE);
                    wxQunZhanKai.setVisibility(View.GONE);
                    wxQunShouQi.setVisibility(View.VISIBLE);
                } else {
                    wxQunTitle.setVisibility(View.GONE);
                    wxQunZhanKai.setVisibility(View.VISIBLE);
                    wxQunShouQi.setVisibility(View.GONE);
                }
                break;
            case R.id.wxQunTitle:
                appJumpSmallProgram();
                break;
            case R.id.ai_question:
                startActivity(new Intent(getActivity(), AIActivity.class));
                break;
            case R.id.jingBian:
                startActivity(new Intent(getActivity(), JingBianZiLiaoActivity.class));
                break;
            case R.id.zhangShang:
                startActivity(new Intent(getActivity(), ZhangShangActivity.class));
                break;
            case R.id.vip:
                startActivity(new Intent(mContext, VipCourseActivity.class));
                break;
            case R.id.see:
                startActivity(new Intent(getActivity(), ShortVideoPlayListActivity.class));
                break;

            // With the permission already granted it goes straight to daily practice. Otherwise it
            // asks directly without the explanation dialog used below, and only proceeds when all
            // requested permissions come back granted.
            case R.id.prac://题库
                if (XXPermissions.isGranted(requireActivity(), permissions)) {
                    skipEverydayTest();
                } else {
                    XXPermissions.with(this)
                            .permission(permissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        skipEverydayTest();
                                    }
                                }
                            });
                }
                break;
            case R.id.zhiBo:
                startActivity(new Intent(getActivity(), VipCourseActivity.class));
                break;
            // Two chained posts. The first returns the subject "course", whose d_id and d_price
            // are kept. The second asks for paper list type 3, page 0, 10 per page, and its raw
            // response goes with those two values into router page 4. A failure of the first call
            // does nothing.
            case R.id.kaoShi:
                RestClient.builder()
                        .url("https://v52.edu-portal.example/yixue/index/index")
                        .param("tid", ((MainActivity) mContext).tid)
                        .param("cid", ((MainActivity) mContext).cid)
                        .param("sid", SPUtil.getString(mContext, "sid" + ((MainActivity) getActivity()).cid, ""))
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                JSONObject josnTIme = JSON.parseObject(response);
                                JSONObject course = josnTIme.getJSONObject("course");
                                // Runs inside the first call's success, so `course` is always the
                                // object parsed from that response.
                                RestClient.builder()
                                        .url("https://v52.edu-portal.example/yixue/paper/getPaperList")
                                        .addCid()
                                        .addSid(mContext)
                                        .param("type", 3)
                                        .param("p", 0)
                                        .param("pageSize", 10)
                                        .success(new ISuccess() {
                                            @Override
                                            public void onSuccess(String response) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("args_json", response);
                                                bundle.putInt("args_type", 3);
                                                bundle.putString("args_course_id", course.getString("d_id"));
                                                bundle.putString("args_course_price", course.getString("d_price"));
                                                DoDoRouterProxyActivity.create(4, bundle);
                                            }
                                        }).failure().request().build().post();
                            }
                        }).failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {

                    }
                }).request().build().post();

                break;
            case R.id.mianFei:
                startActivity(new Intent(getActivity(), FreeCourseActivity.class));
                break;
            // Behaves like a pull refresh: index data first, then the full reload.
            case R.id.tv_reload:
                getIndexData();
                getAllData();
                break;
            case R.id.tv_free_course:
                startActivity(new Intent(mContext, FreeCourseActivity.class));
                break;
            case R.id.tv_public_course:
                startActivity(new Intent(mContext, PublicCourseActivity.class));
                break;
            case R.id.tvMoreWonderful:
            case R.id.tv_highly_course:
                startActivity(new Intent(mContext, QualityCourseTabActivity.class));
                break;
            // Opens the first item of the latest recommendation response. This assumes
            // getQualityData has answered with at least one item.
            case R.id.tvWonderful:
                skipByPosition(listQuality.get(0));
                break;
            // Leaves navigation to whichever subscriber handles GotoMyFind; this fragment only
            // posts the event.
            case R.id.tvinformationful:
                EventBus.getDefault().post(new EventCenter.GotoMyFind());
                break;
            case R.id.tv_face_course:
                startActivity(new Intent(mContext, FaceCourseActivity.class));
                break;
            case R.id.tv_qv_course:
                startActivity(new Intent(mContext, AqCourseActivity.class));
                break;
            case R.id.tvMorePublic:
                startActivity(new Intent(mContext, PublicCourseNewActivity.class));
                break;
            // Both the "see more" label and the subject rows switch the host MainActivity to its
            // tab at index 1.
            case R.id.p_more:
            case R.id.study_list:
                ((MainActivity) getActivity()).setTabSelection(1);
                break;
            // Guests go to login and nothing else happens. Logged-in users open the course
            // purchase page for the advert's d_id, tagged as opened from the home page with
            // whereOpenMeTag 2.
            case R.id.middle_banner_ly://中部广告
                if (!User.hasLogin(mContext)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("sid", d_id);
                intent1.putExtra("whereOpenMeTag", 2);
                intent1.putExtra("isFromHomePage", true);
                intent1.setClass(getActivity(), PayClassCCActivity.class);
                startActivity(intent1);
                break;
            // isNeedLogin returning true ends the click, and any login prompt is left to
            // AppHelper.
            case R.id.img_message:
                if (AppHelper.isNeedLogin(mContext)) {
                    return;
                }
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            // The "TAB_HOMEPAGE" tag matches the key getProfession reads, so the picker's choice
            // becomes the profession this screen loads next.
            case R.id.tv_subject_name://点击跳转专业列表
                intent.setClass(mContext, ProfessionChoiceActivity.class);
                intent.putExtra("tag", "TAB_HOMEPAGE");
                startActivity(intent);
                break;
            // Does not open the complaint page directly. hadOrder asks the server first and only
            // opens it when the user has an order.
            case R.id.icon_complaint:
                hadOrder();
                break;
            // cid and the display name come from preferences, with defaults "4" and "课程" when
            // nothing is saved.
            case R.id.icon_pdf: {
                Intent pdfIntent = new Intent(mContext, PdfListActivity.class);
                pdfIntent.putExtra("cid", SPUtil.getString(getActivity(), "cid", "4"));
                pdfIntent.putExtra("cname", SPUtil.getString(getActivity(), "tName", "课程"));
                startActivity(pdfIntent);
                break;
            }
            // isLogin(true) controls entry to the sign-in page; only a true result starts it.
            case R.id.icon_sign:
                if (AppUtils.isLogin(true)) {
                    intent = new Intent(mContext, SignActivity.class);
                    startActivity(intent);
                }
                break;
            // Needs login first. With the permission granted it starts daily practice at once.
            // Otherwise a full-screen explanation dialog comes first: cancel only closes it, and
            // the other button closes it and asks, running practice only if all permissions are
            // granted.
            case R.id.practice_clock:
                if (!User.hasLogin(mContext)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                if (XXPermissions.isGranted(requireActivity(), permissions)) {
                    skipEverydayTest();
                } else {
                    final CustomDialogUitl dialog = new CustomDialogUitl(requireActivity());
                    dialog.setTitleText("权限申请");
                    dialog.setMessage("每日打卡功能需要以下权限：\n " + "读取本地sd卡权限");
                    final TextView tvLeftButton = dialog.findViewById(R.id.leftTextView);
                    final TextView tvRightButton = dialog.findViewById(R.id.rightTextView);
                    tvLeftButton.setText("取消");
                    tvRightButton.setText("开始申请");
                    tvRightButton.setTextColor(getResources().getColor(R.color.ff1c7));
                    tvLeftButton.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    tvRightButton.setOnClickListener(v -> {
                        dialog.dismiss();
                        XXPermissions.with(HomeCourseFragment.this)
                                .permission(permissions)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            skipEverydayTest();
                                        }
                                    }
                                });
                    });
                    dialog.show();
                    // The window is resized after show(), making the explanation dialog fill the
                    // screen.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                break;
            // Same login and permission flow as daily practice, but on success it opens router
            // page 8 instead of fetching a paper.
            case R.id.answer_report:
                if (!User.hasLogin(mContext)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                if (XXPermissions.isGranted(requireActivity(), permissions)) {
                    DoDoRouterProxyActivity.create(8);
                } else {
                    final CustomDialogUitl dialog = new CustomDialogUitl(requireActivity());
                    dialog.setTitleText("权限申请");
                    dialog.setMessage("每日打卡功能需要以下权限：\n " + "读取本地sd卡权限");
                    final TextView tvLeftButton = dialog.findViewById(R.id.leftTextView);
                    final TextView tvRightButton = dialog.findViewById(R.id.rightTextView);
                    tvLeftButton.setText("取消");
                    tvLeftButton.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    tvRightButton.setText("开始申请");
                    tvRightButton.setTextColor(getResources().getColor(R.color.ff1c7));
                    tvRightButton.setOnClickListener(v -> {
                        dialog.dismiss();
                        XXPermissions.with(HomeCourseFragment.this)
                                .permission(permissions)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            DoDoRouterProxyActivity.create(8);
                                        }
                                    }
                                });
                    });
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a cached profession it opens the picker and returns, leaving MainActivity's ids
     * unchanged. Otherwise it writes cid and tid into MainActivity before checkClass, which reads
     * them, and then posts UpdateProfessionEvent for other subscribers.
     */
    public void updateProfession() {
        SubjectBean.ProfessionBean professionBean = getProfession();
        if (professionBean == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, ProfessionChoiceActivity.class);
            intent.putExtra("tag", "TAB_HOMEPAGE");
            startActivity(intent);
            return;
        }
        ((MainActivity) getActivity()).cid = professionBean.cid;
        ((MainActivity) getActivity()).tid = professionBean.tid;
        // Needs the MainActivity ids just written, because checkClass sends ((MainActivity)
        // mContext).cid.
        checkClass();
        EventBus.getDefault().post(new UpdateProfessionEvent());
    }

    /**
     * Reads the profession last saved under "TAB_HOMEPAGE", the same key requestData uses. A null
     * result means none has been chosen yet.
     */
    private SubjectBean.ProfessionBean getProfession() {
        CacheManager mCacheManager = CacheManager.getInstance(getContext());
        SubjectBean.ProfessionBean firstProfession = mCacheManager.getLastProfession("TAB_HOMEPAGE");
        return firstProfession;
    }

    /**
     * Filled by checkClass and handed to the subject dialog's adapter. The dialog's click handler
     * looks up the tapped row in this same list, so the list must not change while the dialog is
     * open.
     */
    private List<SelcetSubjectBean.DataBean> subJectDatas;
    /**
     * Built on first use and reused, so repeated checkClass calls show the same dialog instead of
     * stacking new ones.
     */
    private CustomDialogUitl customDialogUitl;

    /**
     * Loads the subjects for the current cid. A non-empty list with no saved sid under "sid"+cid
     * (for example "sid4") opens the subject picker. A saved sid goes straight to requestPData. An
     * empty list saves an empty sid and still calls requestPData.
     */
    private void checkClass() {
        //请求专业下科目
        Map<String, Object> params = new HashMap<>();
        params.put("cid", ((MainActivity) mContext).cid);
        String sendData = SendData.getSendData(params, mContext);
        Api.getDefault().checkClass(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                if (httpResultCode.isSuccess()) {
                    try {
                        String mString = response.body().string();
                        if (!TextUtils.isEmpty(mString)) {
                            SelcetSubjectBean selcetSubjectBean = new Gson().fromJson(mString, SelcetSubjectBean.class);
                            // Any code other than 200 shows the server message and leaves
                            // subJectDatas as it was.
                            if (selcetSubjectBean.getCode() == 200) {
                                subJectDatas.clear();
                                subJectDatas.addAll(selcetSubjectBean.getData());
                                if (subJectDatas.size() != 0) {
                                    // The saved sid is keyed per cid, so switching professions
                                    // asks again for a subject unless one was chosen before for
                                    // that cid.
                                    if (TextUtils.isEmpty(SPUtil.getString(mContext, "sid" + ((MainActivity) getActivity()).cid, ""))) {
                                        initCusDialog();
                                    } else {
                                        requestPData();
                                    }
                                } else {
                                    SPUtil.saveString(mContext, "sid" + ((MainActivity) getActivity()).cid, "");
                                    requestPData();
                                }
                            } else {
                                Toast.makeText(mContext, selcetSubjectBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // A parse or read failure, like a network failure below, falls back to
                        // requestData, which only refreshes the cached profession fields.
                        requestData();
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requestData();
            }
        });
    }


    /**
     * Forces the user to choose a subject: the dialog cannot be cancelled by back or outside taps,
     * and only a row tap dismisses it.
     */
    private void initCusDialog() {
        //首先要添加布局
        if (customDialogUitl == null) {
            // Built only once. The lines after this reconfigure the reused dialog on every call.
            customDialogUitl = new CustomDialogUitl(mContext, R.layout.select_subject_dialog);
        }
        customDialogUitl.setCanceledOnTouchOutside(false);
        customDialogUitl.setCancelable(false);
        RecyclerView dialogRecyclerView = customDialogUitl.findViewById(R.id.dialogRecyclerView);
        // A new adapter over the shared subJectDatas is attached on each call, so the rows always
        // reflect the latest checkClass result.
        SelectSubjectDialogAdapter adapter = new SelectSubjectDialogAdapter(mContext, subJectDatas);
        dialogRecyclerView.setAdapter(adapter);

        //点击
        adapter.setOnItemClickListener(new SelectSubjectDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SelcetSubjectBean.DataBean dataBean = subJectDatas.get(position);
                String sname = dataBean.getSname();
                String sid = dataBean.getSid();
                // Saving the sid under "sid"+cid before requestPData matters, because requestPData
                // reads the sid from that same key.
                SPUtil.saveString(mContext, "sid" + ((MainActivity) getActivity()).cid, sid);
                customDialogUitl.dismiss();
                //请求刷新考试数据
                requestPData();
            }
        });

        // Skips show() while the dialog is already open, so a second checkClass answer does not
        // show it twice.
        if (!customDialogUitl.isShowing()) {
            customDialogUitl.show();
            Window window = customDialogUitl.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Needs network. It asks for the day's paper for the current cid and sid, and shows a "no
     * questions" snackbar when the body is empty or "qinfo" is missing or empty.
     */
    private void skipEverydayTest() {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        RestClient.builder()
                .url("https://v52.edu-portal.example/yixue/paper/getDayPaper")
                .addCid()
                .addSid(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //如果每日一练的题库为空 返回
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        // The parsed "qinfo" array is kept so the dismiss callback can serialise
                        // and pass it on.
                        final JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                        if (qinfo == null || qinfo.size() <= 0) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        // A missing "count" gives 0. With count 5 the snackbar reads
                        // "本次练习涉及5个考点,试题生成中" and stays for 3000 ms.
                        int count = JSON.parseObject(response).getIntValue("count");
                        ToastUtil.snakeBarToast(mContext, "本次练习涉及" + count + "个考点,试题生成中", 3000, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The answer page opens only after the snackbar is dismissed, with
                                // route type 1 and the question array as JSON.
                                skipAnswer(1, JSONArray.toJSONString(qinfo));
                            }
                        });
                    }
                }).failure().request().build().post();
    }

    /**
     * Wraps the JSON under "args_json". The type picks the router target, so 1 here is the
     * daily-practice answer page.
     */
    private void skipAnswer(int type, String response) {
        Bundle bundle = new Bundle();
        bundle.putString("args_json", response);
        DoDoRouterProxyActivity.create(type, bundle);
    }


    /**
     * Only a change to visible re-applies the profession, so choosing a new profession elsewhere
     * takes effect when this fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        //重新显示时更新专业
        if (!hidden) {
            updateProfession();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // "-1" is only the default for a missing cid, so this opens the picker when no profession
        // was ever saved. The rest of onResume still runs underneath.
        String cid = SPUtil.getString(getActivity(), "cid", "-1");
        if ("-1".equals(cid)) {
            startActivity(new Intent(getActivity(), ProfessionChoiceActivity.class));
            getActivity().overridePendingTransition(R.anim.default_anim, R.anim.bottom_in);
        }

        // Runs on every resume. The banner, exam record and live tips are therefore re-fetched
        // each time the screen returns, and the daily live tip may show again once its interval
        // has passed.
        getIndexData();
        // Both labels use the stored "cname", defaulting to "课程". The group title adds a second
        // line.
        tvSubjectName.setText(SPUtil.getString(getActivity(), "cname", "课程"));
        String tName = SPUtil.getString(getActivity(), "cname", "课程") + "\n考试群";
        wxQunTitle.setText(tName);
        // Paired with stopAutoPlay in onStop, so the banner only rotates while the fragment is
        // started.
        mXBanner.startAutoPlay();

    }


    /**
     * banner
     */
    private void initBanner(List<String> list) {

        // A null or empty URL list hides the banner and skips setting data.
        if (list == null || list.size() == 0) {
            mXBanner.setVisibility(View.GONE);
            return;
        }
        mXBanner.setVisibility(View.VISIBLE);
        // The URL list doubles as the banner model, and loadBanner below reads it by position.
        mXBanner.setData(R.layout.home_top_banner_item, list, null);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //使用自定义布局之后，这里可以由用户自定义显示
                ImageView imageView1 = view.findViewById(R.id.banner_iv);
                // Loads the picture for this position into the item layout's banner_iv, with
                // corner styling and 0 passed for both placeholder ids.
                GlideUtils.loadCourseCornerImage(getActivity(), list.get(position), 0, 0, imageView1);
            }
        });
        //banner点击
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A click reads listBanner, not the URL list. The two are aligned only because
                // getIndexData fills listBannerUrl from listBanner in order.
                if (listBanner == null || listBanner.isEmpty()) {
                    return;
                }
                if (position > listBanner.size()) {
                    return;
                }

                // A null entry ends the click without navigation.
                HomeBannerInfo homeBannerInfo = listBanner.get(position);
                if (homeBannerInfo == null) {
                    return;
                }
                // Slider type "2" opens the mini program. Any other or missing type opens the
                // slider URL in the web view with an empty share URL.
                String sliderTypeID = homeBannerInfo.getSlider_typeid();
                if (!TextUtils.isEmpty(sliderTypeID) && sliderTypeID.equals("2")) {
                    //跳到小程序
                    appJumpSmallProgram();
                } else {
                    Intent intent1 = new Intent(getActivity(), PubilcWebViewActivity.class);
                    intent1.putExtra("webUrl", listBanner.get(position).getSlider_url());
                    intent1.putExtra("shareUrl", "");
                    startActivity(intent1);
                }

            }
        });
    }


    /**
     * 系列课程
     */
    private void initCourse() {
        // Bound to the shared live_infos list, so getIndexData only needs to refill it and notify.
        todayCourseAdapter = new HomeTodayCourseAdapter(mContext, live_infos);
        rv_today.setAdapter(todayCourseAdapter);
        // Playback opens the course list titled with the live name, using the live id as "sid". A
        // live-course tap fetches room info through getCourseLiveData, and mHandler then starts
        // playback.
        todayCourseAdapter.setListener(new HomeTodayCourseAdapter.OnItemClickListener() {
            @Override
            public void livePlayback(LiveCalendarCourseInfo.InfoBean bean) {
                Intent intent = new Intent(mContext, MyCourseActivity.class);
                intent.putExtra("title", bean.getLivename());
                intent.putExtra("sid", bean.getId());
                startActivity(intent);

            }

            @Override
            public void liveCourse(LiveCalendarCourseInfo.InfoBean bean) {
                getCourseLiveData(bean.getId());
            }
        });
        //共有课
        adapterSeries = new HomeSeriesCourseAdapter(R.layout.home_public_course_item, listCoursePublic);
        // Starts on the shared listCoursePublic, which getIndexPublic fills later.
        rvPublic.setAdapter(adapterSeries);

        // Its data comes through notificationAll in getQualityData, and a click opens the tapped
        // course's purchase page through skipByPosition.
        wonderfulClassAdapter = new WonderfulClassAdapter(getActivity());
        rvWonderful.setAdapter(wonderfulClassAdapter);
        wonderfulClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemViewType, int position) {
                skipByPosition(wonderfulClassAdapter.getItem(position));
            }
        });
    }

    /**
     * 资料
     */
    private void initInformation() {
        // Created without data. loadInformationData replaces the rows once the content feed
        // answers.
        mAdapter = new FindContentAdapter(mContext, null);
        rv_information.setAdapter(mAdapter);
        mAdapter.setListener(new FindContentAdapter.FindContentClickListener() {
            @Override
            public void skipToAttentionDetail(FindContentBean.FollowBean follow) {
                //头部关注点击
                Intent intent = new Intent(getActivity(), AttentionDetailActivity.class);
                // A header column tap opens its detail page with the column id, name and image.
                intent.putExtra("id", follow.column_id);
                intent.putExtra("name", follow.column_name);
                intent.putExtra("img", follow.column_img);
                startActivity(intent);
            }

            @Override
            public void skipAttentionMore() {
                //关注更多
            }

            @Override
            public void skipArticleDetail(FindContentBean.ContentBean article, int position) {
                //内容点击
                if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
                    // With no network the article does not open and a long toast is shown.
                    ToastUtil.showLong(mContext, "请先连接网络");
                    return;
                }
                if (!User.hasLogin(mContext)) {
                    // Guests get a limited number of free reads. If the stored count starts at 0,
                    // reads at counts 0, 1 and 2 pass and raise it to 3, and the fourth tap shows
                    // loginTip instead.
                    int count = SPUtil.getShareIntData("NOLOGIN_READ_FIND_NEW");
                    if (count > 2) {
                        loginTip();
                        return;
                    }
                    SPUtil.setShareIntData("NOLOGIN_READ_FIND_NEW", count + 1);
                }
                // Updates the tapped row's read number locally before reporting the click to the
                // server.
                mAdapter.updateItemByPos(article.read_num, position);
                mFindContentMaster.findArticleClick(article.id);

                // The analytics map uses the profession names from requestData plus article
                // fields. The same map, as JSON, also goes to the detail page in the "json" extra.
                Map<String, Object> map = new HashMap<>();
                map.put("BTSJ-project-name", mTName);
                map.put("BTSJ-professional-name", mCName);
                map.put("BTSJ-article-title", article.article_title);
                map.put("BTSJ-belongs-article", article.column_name);
                map.put("BTSJ-upload-time", article.create_time);
                map.put("BTSJ-content-change", article.article_tags);
                MobCountUtils.mobCountObject(mContext, "findartcle", map);

                StringBuilder url = new StringBuilder();
                // The article URL carries the article id and the current tid and cid, and the user
                // id is added only for logged-in users.
                url.append("http://m.edu-portal.example/app/app_find.html?id=" + article.id + "&tid=" + mTid + "&cid=" + mCid);
                if (User.hasLogin(mContext)) {
                    url.append("&u_id=" + User.getInstance(mContext).getU_id());
                }

                //跳转文章详情 mobcount 需要加json 参数
                Serializable[] parms = new Serializable[]{article.id, url.toString(), new JSONObject(map).toString(), mTid, mCid};
                Intent intent = new Intent(getActivity(), ActionURLActivity.class);
                intent.putExtra("id", article.id);
                intent.putExtra("url", url.toString());
                intent.putExtra("json", new JSONObject(map).toString());
                intent.putExtra("tid", mTid);
                intent.putExtra("cid", mCid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Copies the cached homepage profession into the four fields used by article clicks. With
     * nothing cached the fields keep their previous values.
     */
    @Override
    protected void requestData() {
        CacheManager mCacheManager = CacheManager.getInstance(mContext);
        SubjectBean.ProfessionBean firstProfession = mCacheManager.getLastProfession("TAB_HOMEPAGE");
        if (firstProfession != null) {
            mCName = firstProfession.cname;
            mTName = firstProfession.tname;
            mTid = firstProfession.tid;
            mCid = firstProfession.cid;
        }
    }

    /**
     * Delivered on the main thread, so it can touch views. It performs the same reload as a pull
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshHome(EventCenter.RefreshHome data) {
        getIndexData();
        getAllData();
    }

    /**
     * Shows or hides the study summary block. getData also sets this block from tid "19", so
     * whichever runs last decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFragmentVisibleEvent(HideVisibleFragmentEvent event) {
        if (!event.isShow) {
            study_info_ly.setVisibility(View.GONE);
        } else {
            study_info_ly.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stops banner rotation while the fragment is not visible, matching the start in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        mXBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps feed and live-room results from being handled after
        // destroy.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 获取首页信息
     */
    private void getIndexData() {
        // The index request takes no parameters of its own; SendData builds the payload from the
        // context.
        String sendData = SendData.getSendData(null, mContext);
        Api.getDefault().index(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                // A failed HTTP result, a network failure or any exception while parsing leaves
                // the screen as it was. Only code 200 updates the views; other codes toast the
                // server message.
                if (httpResultCode.isSuccess()) {
                    try {
                        String mString = response.body().string();
                        org.json.JSONObject jsonObject = new org.json.JSONObject(mString);
                        //200 表示正确 其他表示信息
                        if (jsonObject.getInt("code") == 200) {
                            // Clears all three lists before parsing, so each response replaces the
                            // earlier banner and live data instead of adding to it.
                            listBanner.clear();
                            listBannerUrl.clear();
                            live_infos.clear();
                            HomeIndexBean homeIndexBean = new Gson().fromJson(mString, HomeIndexBean.class);
                            listBanner.addAll(homeIndexBean.getData().getBanner());

                            // Builds the URL list in banner order, which the banner click relies
                            // on to map a position back to listBanner.
                            for (int i = 0; i < listBanner.size(); i++) {
                                listBannerUrl.add(listBanner.get(i).getSlider_img());
                            }
                            initBanner(listBannerUrl);

                            // Days, total answered and accuracy come straight from the exam
                            // record. The rate gets a "%" suffix, so a rate of 85 shows "85%".
                            answer_days.setText(homeIndexBean.getData().getExam_record().getDays());
                            answer_nums.setText(homeIndexBean.getData().getExam_record().getTotal());
                            answer_accuracy.setText(homeIndexBean.getData().getExam_record().getRate() + "%");
                            // This local list shadows the field of the same name, which is why the
                            // text view is reached through HomeCourseFragment.this below.
                            List<HomeIndexBean.DataBean.ExamTimeBean> exam_time = homeIndexBean.getData().getExam_time();
                            if (exam_time.size() > 0) {
                                exam_ly.setVisibility(View.VISIBLE);
                                HomeCourseFragment.this.exam_time.setText(exam_time.get(0).getDuring_time());
                            } else {
                                exam_ly.setVisibility(View.GONE);
                            }
                            //官方中层
                            HomeIndexBean.DataBean.AdvertisementBean advertisement = homeIndexBean.getData().getAdvertisement();
                            // A null advertisement leaves the middle banner's visibility as it
                            // was. Otherwise it shows only when is_buy is 0 and an image is
                            // present, and then d_id is saved for the click.
                            if (advertisement != null) {
                                if (advertisement.getIs_buy() == 0 && !TextUtils.isEmpty(advertisement.getImg())) {
                                    d_id = advertisement.getD_id();
                                    middle_banner_ly.setVisibility(View.VISIBLE);
                                    GlideUtils.loadCourseImage(mContext, advertisement.getImg(), R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, middle_banner_iv);
                                } else {
                                    middle_banner_ly.setVisibility(View.GONE);
                                }
                            }
                            //直播课程
                            List<LiveCalendarCourseInfo.InfoBean> liveInfoList = homeIndexBean.getData().getLive_info();
                            // The live list is always added. The section and its tips appear only
                            // when at least one lesson exists; otherwise the section is hidden.
                            live_infos.addAll(liveInfoList);
                            if (live_infos.size() > 0) {
                                todayCourseAdapter.notifyDataSetChanged();
                                today_ly.setVisibility(View.VISIBLE);

                                // Finds the first lesson currently live and not yet signed. Only
                                // that one gets the enter-class tip, even if several match.
                                for (int i = 0; i < live_infos.size(); i++) {
                                    if (live_infos.get(i).getIs_living().equals("1") && live_infos.get(i).getIs_sign().equals("0")) {
                                        dialogLiveBean = live_infos.get(i);
                                        dialogEnterLive = true;
                                        break;
                                    }
                                }

                                if (dialogEnterLive) {
                                    String liveTipStr = "<font color='#1C7FAF'> " + dialogLiveBean.getLivename() + "</font>正在上课中<br/>赶快进入课堂吧~";
                                    showLiveCourseTip(liveTipStr, dialogLiveBean);
                                    // Reset right after use, so the next index response starts
                                    // from false and must find a live lesson again.
                                    dialogEnterLive = false;
                                } else {
                                    long currentTimestamp = System.currentTimeMillis() / 1000;
                                    long liveTipTimestamp = SPUtil.getLong(mContext, "live_tip_timestamp", 0);
                                    // 1 × 1 × 24 × 60 × 60 = 86400 seconds, one day.
                                    long tipInterval = 1 * 1 * 24 * 60 * 60;
                                    // Shows the daily reminder when no tip was ever stored (0) or
                                    // more than a day has passed. For example, a last tip at 1000
                                    // s and now 90000 s gives 89000 > 86400, so it shows.
                                    if ((currentTimestamp - liveTipTimestamp) > tipInterval || liveTipTimestamp == 0) {
                                        // The reminder always describes the first lesson in the
                                        // list, with its start and end times in the coloured span.
                                        String liveTipStr = "今日<font color='#1C7FAF'> " + live_infos.get(0).getTimeStart() + "-" + live_infos.get(0).getTimeEnd() + "</font>" + live_infos.get(0).getLivename() + "的课程,请记得听课哦！";
                                        showLiveCourseTip(liveTipStr, null);
                                    }
                                }
                            } else {
                                today_ly.setVisibility(View.GONE);
                            }
                        } else {
                            //200表示正确 其他返回数据就是错误
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    // AI答疑
    private void requestAiSwitch() {
        // Shows the AI question entry only when the response has a non-zero "switch". A missing
        // value, 0 or a failed request hides it.
        RestClient
                .builder()
                .url("https://v52.edu-portal.example/index/index/aiSwitch")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.get("switch") != null) {
                            // The value is cast to Integer, so the "switch" field must be a JSON
                            // integer.
                            if (((Integer) jsonObject.get("switch")) == 0) {
                                ai_question.setVisibility(View.GONE);

                            } else {
                                ai_question.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ai_question.setVisibility(View.GONE);

                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String message) {
                ai_question.setVisibility(View.GONE);

            }
        }).request().build().post();
    }

    /**
     * Loads the question-bank summary for the current tid, cid and the sid saved under "sid"+cid.
     * The rows are rebuilt from scratch on each success, and a failure leaves the old rows in
     * place.
     */
    private void requestPData() {
        RestClient
                .builder()
                .url("https://v52.edu-portal.example/yixue/index/index")
                .param("tid", ((MainActivity) mContext).tid)
                .param("cid", ((MainActivity) mContext).cid)
                .param("sid", SPUtil.getString(mContext, "sid" + ((MainActivity) getActivity()).cid, ""))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final JSONObject jsonObject = JSON.parseObject(response);
                        // Removing the old rows first keeps repeated calls from stacking
                        // duplicates.
                        study_list.removeAllViews();
                        final JSONArray jsonArray = jsonObject.getJSONArray("info");
                        // At most four subjects get rows. With 7 subjects, four rows are drawn and
                        // the label reads "查看剩余3个科目"; with 4 or fewer the label hides.
                        int size = jsonArray.size() > 4 ? 4 : jsonArray.size();
                        if (jsonArray.size() > 4) {
                            p_more.setVisibility(View.VISIBLE);
                            p_more.setText("查看剩余" + (jsonArray.size() - 4) + "个科目");
                        } else {
                            p_more.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < size; i++) {
                            RelativeLayout layout = (RelativeLayout)
                                    mInflater.inflate(R.layout.item_home_bank_problem, study_list, false);
                            final JSONObject object = jsonArray.getJSONObject(i);
                            final TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
                            final TextView tvCount = (TextView) layout.findViewById(R.id.tv_count);
                            tvTitle.setText(object.getString("chname"));
                            // Each row shows answered over total, so yida_count 12 and count 40
                            // reads "12/40".
                            tvCount.setText(object.getInteger("yida_count") + "/" + object.getInteger("count"));
                            study_list.addView(layout);

                        }

                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String message) {

            }
        }).request().build().post();
    }

    /**
     * 公开课
     */

    private void getIndexPublic() {
        // Fetches the public-course block. An empty body returns early, and code 200 replaces
        // listCoursePublic.
        String sendData = SendData.getSendData(null, mContext);
        Api.getDefault().getIndexPublic(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                if (httpResultCode.isSuccess()) {
                    try {
                        String mString = response.body().string();
                        if (TextUtils.isEmpty(mString)) {
                            return;
                        }
                        org.json.JSONObject jsonObject = new org.json.JSONObject(mString);
                        //200 表示正确 其他表示信息
                        if (jsonObject.getInt("code") == 200) {
                            listCoursePublic.clear();
                            IndexPublicBean indexPublicBean = new Gson().fromJson(mString, IndexPublicBean.class);
                            // With no live and no recorded public courses the section hides and
                            // the adapter keeps its old data.
                            if (indexPublicBean.getData().getLiveing().size() == 0 && indexPublicBean.getData().getPublic_course().size() == 0) {
                                public_ly.setVisibility(View.GONE);
                            } else {
                                public_ly.setVisibility(View.VISIBLE);
                                // Live sessions take priority. When any exist, recorded courses
                                // are ignored; either source is cut to its first three, so 5 live
                                // sessions give the first 3.
                                if (indexPublicBean.getData().getLiveing().size() != 0) {
                                    if (indexPublicBean.getData().getLiveing().size() > 3) {
                                        listCoursePublic.addAll(indexPublicBean.getData().getLiveing().subList(0, 3));
                                    } else {
                                        listCoursePublic.addAll(indexPublicBean.getData().getLiveing());
                                    }
                                } else {
                                    if (indexPublicBean.getData().getPublic_course().size() > 3) {
                                        listCoursePublic.addAll(indexPublicBean.getData().getPublic_course().subList(0, 3));
                                    } else {
                                        listCoursePublic.addAll(indexPublicBean.getData().getPublic_course());
                                    }

                                }
                                adapterSeries.setNewData(listCoursePublic);
                                // Even with data, tid "3" hides the section. This matches
                                // onCreateView and getData, which also hide it for that tid.
                                if (!"3".equals(tId)) {
                                    public_ly.setVisibility(View.VISIBLE);
                                } else {
                                    public_ly.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            //200表示正确 其他返回数据就是错误
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 按专业配置界面并获取精品推荐
     */
    private void getData() {
        // Re-reads tid here so that a profession change since onCreateView shows up both in these
        // visibilities and in initViewPagerFragment, which runs after this in getAllData.
        tId = SPUtil.getString(getActivity(), "tid", "11");
        // A tid of "19" hides the study summary block, and any other value shows it.
        if (tId.equals("19")) {
            study_info_ly.setVisibility(View.GONE);
        } else {
            study_info_ly.setVisibility(View.VISIBLE);

        }
        // Repeats the entry layout from onCreateView for the tid just read; the two blocks must
        // stay identical.
        if ("3".equals(tId)) {

            icon_pdf.setVisibility(View.VISIBLE);
            tvPublicCourse.setVisibility(View.GONE);
            tvHighlyCourse.setVisibility(View.VISIBLE);
            tvFreeCourse.setVisibility(View.GONE);
            tvFaceCourse.setVisibility(View.GONE);
            tvQVCourse.setVisibility(View.VISIBLE);
            public_ly.setVisibility(View.GONE);
        } else {
            tvPublicCourse.setVisibility(View.VISIBLE);
            tvHighlyCourse.setVisibility(View.VISIBLE);
            tvFreeCourse.setVisibility(View.VISIBLE);
            tvFaceCourse.setVisibility(View.VISIBLE);
            tvQVCourse.setVisibility(View.GONE);
            icon_pdf.setVisibility(View.GONE);
            public_ly.setVisibility(View.VISIBLE);
        }
        // Loads recommendations only after tId and the layout are updated.
        getQualityData();
    }

    /**
     * Set in getIndexData when a live, unsigned lesson is found and cleared once its tip has been
     * shown.
     */
    boolean dialogEnterLive = false;

    /**
     * Shows a full-screen tip whose HTML text supports the coloured spans built in getIndexData.
     * With a lesson, the button reads "进入课堂" and leads into it; without one it keeps the layout's
     * text and only closes the dialog.
     */
    private void showLiveCourseTip(String tipStr, LiveCalendarCourseInfo.InfoBean bean) {
        CustomDialogUitl dialogUitl = new CustomDialogUitl(mContext, R.layout.home_live_course_tip_dialog);
        TextView tipTextView = dialogUitl.findViewById(R.id.center_message);
        tipTextView.setText(Html.fromHtml(tipStr));
        TextView rightBtn = dialogUitl.findViewById(R.id.rightTextView);
        if (bean != null) {
            rightBtn.setText("进入课堂");
        }
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    // agree_status "0" means the lesson's agreement dialog opens, with its class,
                    // live and protocol ids. Any other value fetches the live room and starts
                    // playback through mHandler.
                    if (bean.getAgree_status().equals("0")) {
                        new CourseAgreementDialog(mContext).setForm(1).setClassId(bean.getClassId()).setClassName(bean.getLivename()).setLiveId(bean.getId()).setIntoLive(bean.getIntolive()).setProtocol_id(bean.getProtocol_id()).show();
                    } else {
                        getCourseLiveData(bean.getId());
                    }
                }
                // Dismisses in every case, after the agreement dialog or live request has been
                // started.
                dialogUitl.dismiss();
            }
        });

        dialogUitl.show();
        Window window = dialogUitl.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Every tip, including enter-class tips, stores the time in seconds. The daily reminder
        // therefore waits a full day after any tip.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        SPUtil.saveLong(mContext, "live_tip_timestamp", currentTimestamp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers a fresh
        // receiver without leaving the old one behind.
        this.localBroadcastManager.unregisterReceiver(this.mMessageUpdateReceiver);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 获取 精品推荐数据
     */
    private void getQualityData() {
        // Parameters come from preferences, with tid defaulting to "11" and cid to "4", plus a
        // fixed version, the current page and ten items per page.
        Map<String, Object> params = new HashMap<>(); // 精品推荐
        params.put("tid", SPUtil.getString(getActivity(), "tid", "11"));
        params.put("cid", SPUtil.getString(getActivity(), "cid", "4"));
        params.put("version", "7.2.4");

        params.put("p", page);//默认第一页
        params.put("pageSize", 10);//默认10条
        // A local helper is created per call instead of using the mHttpService52Util field; both
        // are built the same way from the context.
        HttpService52Util mHttpService52Util = new HttpService52Util(getActivity());
        mHttpService52Util.getDataByServiceReturnObject(params, "https://v52.edu-portal.example/Course/Course/recommendData", SingWonderFulBean.DataBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                SingWonderFulBean.DataBean dataBean = (SingWonderFulBean.DataBean) obj;
                // Kept in the field so the tvWonderful click can open the first item of this same
                // response.
                listQuality = dataBean.getCustom();
                // The items are applied only when RefreshUtils.refreshResult returns true.
                // Otherwise the recommendation section hides.
                if (RefreshUtils.refreshResult(page, refreshLayout, listAllQuality, listQuality)) {
                    if (listQuality != null) {
                        // The label shows the first item's title; the empty-string concatenation
                        // turns a null title into the text "null".
                        tvWonderful.setText(listQuality.get(0).getD_title() + "");
                    }
                    // At most three items are appended, so 10 returned items add items 0 to 2.
                    if (listQuality.size() > 3) {
                        listAllQuality.addAll(listQuality.subList(0, 3));

                    } else {
                        listAllQuality.addAll(listQuality);
                    }
                    // The adapter gets the whole accumulated list, and the section's visibility
                    // follows whether that list has any items.
                    wonderfulClassAdapter.notificationAll(listAllQuality);
                    if (listAllQuality != null && listAllQuality.size() != 0) {
                        wonderful_ly.setVisibility(View.VISIBLE);
                    } else {
                        wonderful_ly.setVisibility(View.GONE);
                    }
                } else {
                    wonderful_ly.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);

            }
        });
    }

    /**
     * Passes the course's id, title, thumbnail, deadline, counts and price to the purchase page.
     * is_course is true for any d_style other than "2".
     */
    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean mData) {
        Intent intent = new Intent();
        intent.putExtra("sid", mData.getD_id());
        intent.putExtra("title", mData.getD_title());
        intent.putExtra("whereOpenMeTag", 2);
        intent.putExtra("isFromHomePage", true);

        intent.putExtra("is_collect", mData.getIs_collect());
        intent.putExtra("is_learn", mData.getIs_learn());
        intent.putExtra("url", mData.getThumb());
        intent.putExtra("time", mData.getDeadline());
        intent.putExtra("bk_count", mData.getBk_count());
        intent.putExtra("count", mData.getTotal_count());
        intent.putExtra("price", mData.getD_price());
        intent.putExtra("is_course", !mData.getD_style().equals("2"));

        intent.setClass(getActivity(), PayClassCCActivity.class);
        startActivity(intent);
    }

    /**
     * Asks whether the user has an order. had_order 1 opens the complaint page and any other value
     * shows a toast. Non-200 codes toast the server message, and failures or parse errors do
     * nothing.
     */
    private void hadOrder() {
        String sendData = SendData.getSendData(null, mContext);
        Api.getDefault().hadOrder(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                if (httpResultCode.isSuccess()) {
                    try {
                        String mString = response.body().string();
                        if (TextUtils.isEmpty(mString)) {
                            return;
                        }
                        org.json.JSONObject jsonObject = new org.json.JSONObject(mString);
                        //200 表示正确 其他表示信息
                        if (jsonObject.getInt("code") == 200) {
                            // "data" is read as a string and parsed again, so the server must send
                            // it as a JSON object.
                            String data = jsonObject.getString("data");
                            org.json.JSONObject object = new org.json.JSONObject(data);
                            int had_order = object.getInt("had_order");
                            if (had_order == 1) {
                                startActivity(new Intent(mContext, ComplaintActivity.class));
                            } else {
                                ToastUtil.showLong(mContext, "您还未购买相关课程哦~");

                            }

                        } else {
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /*VIewPagerFragment*/

    private void initViewPagerFragment() {
        // Everything is cleared first, because this runs on every getAllData and must replace the
        // tabs rather than add to them.
        mTabTitles.clear();
        mFragments.clear();
        studyViewPager.clearChildrenViews();
        studyViewPager.removeAllViews();
        // Tids "3" and "14" get four tabs: newest, material, free course, watch-anywhere. The
        // second argument to newInstance is 0, 1, 1 and 2 in these branches.
        if (tId.equals("3")) {
            mTabTitles.add("最新");
            mTabTitles.add("资料");
            mTabTitles.add("免费课");
            mTabTitles.add("随身看");
            HomeTabNewestFragment homeTabNewestFragment = HomeTabNewestFragment.newInstance(studyViewPager, 0);
            HomeTabBooKFragment homeTabBooKFragment = HomeTabBooKFragment.newInstance(studyViewPager, 1);
            HomeTabFreeCourseFragment homeTabFreeCourseFragment = HomeTabFreeCourseFragment.newInstance(studyViewPager, 1);
            HomeTabSeeFragment homeTabSeeFragment = HomeTabSeeFragment.newInstance(studyViewPager, 2);

            mFragments.add(homeTabNewestFragment);
            mFragments.add(homeTabBooKFragment);
            mFragments.add(homeTabFreeCourseFragment);
            mFragments.add(homeTabSeeFragment);
        } else if (tId.equals("14")) {
            mTabTitles.add("最新");
            mTabTitles.add("资料");
            mTabTitles.add("免费课");
            mTabTitles.add("随身看");
            HomeTabNewestFragment homeTabNewestFragment = HomeTabNewestFragment.newInstance(studyViewPager, 0);
            HomeTabBooKFragment homeTabBooKFragment = HomeTabBooKFragment.newInstance(studyViewPager, 1);
            HomeTabFreeCourseFragment homeTabFreeCourseFragment = HomeTabFreeCourseFragment.newInstance(studyViewPager, 1);
            HomeTabSeeFragment homeTabSeeFragment = HomeTabSeeFragment.newInstance(studyViewPager, 2);

            mFragments.add(homeTabNewestFragment);
            mFragments.add(homeTabBooKFragment);
            mFragments.add(homeTabFreeCourseFragment);
            mFragments.add(homeTabSeeFragment);
        } else if (tId.equals("17")) {
            mTabTitles.add("资料");
            HomeTabBooKFragment homeTabBooKFragment = HomeTabBooKFragment.newInstance(studyViewPager, 1);
            HomeTabFreeCourseFragment homeTabFreeCourseFragment = HomeTabFreeCourseFragment.newInstance(studyViewPager, 0);
            HomeTabSeeFragment homeTabSeeFragment = HomeTabSeeFragment.newInstance(studyViewPager, 1);

            mTabTitles.add("免费课");
            mTabTitles.add("随身看");

            mFragments.add(homeTabBooKFragment);
            mFragments.add(homeTabFreeCourseFragment);
            mFragments.add(homeTabSeeFragment);
        } else {
            mTabTitles.add("最新");
            mTabTitles.add("资料");
            mTabTitles.add("免费课");
            mTabTitles.add("随身看");
            HomeTabNewestFragment homeTabNewestFragment = HomeTabNewestFragment.newInstance(studyViewPager, 0);
            HomeTabBooKFragment homeTabBooKFragment = HomeTabBooKFragment.newInstance(studyViewPager, 1);
            HomeTabFreeCourseFragment homeTabFreeCourseFragment = HomeTabFreeCourseFragment.newInstance(studyViewPager, 2);
            HomeTabSeeFragment homeTabSeeFragment = HomeTabSeeFragment.newInstance(studyViewPager, 3);

            mFragments.add(homeTabNewestFragment);
            mFragments.add(homeTabBooKFragment);
            mFragments.add(homeTabFreeCourseFragment);
            mFragments.add(homeTabSeeFragment);
        }

        // A new adapter is built over the refilled lists on every call, using the child fragment
        // manager because the tabs live inside this fragment.
        viewAdapter = new ViewPagerFragmentChangeAdapter(mContext, getChildFragmentManager(), mFragments, mTabTitles);
        studyViewPager.setAdapter(viewAdapter);
        // Keeps every tab alive off screen; with four tabs the limit is 3.
        studyViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // Each call adds one more page-change listener to the same pager.
        studyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            // The custom pager sizes itself to the selected page, so its height is recomputed on
            // every switch.
            @Override
            public void onPageSelected(int i) {
                //切换页面时重置viewpager高度
                studyViewPager.resetHeight(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Binds the tab strip to the pager with the same titles in array form, then selects the
        // first tab and sizes the pager for it.
        studyTabLayout.setViewPager(studyViewPager, mTabTitles.toArray(new String[0]));
        studyTabLayout.onPageSelected(0);
        studyViewPager.setCurrentItem(0);
        //初始页面高度
        studyViewPager.resetHeight(0);
    }

    /**
     * 获取 资料数据
     */
    private void getInformationData() {
        // Asks for the first page of the feed with category "0" and forwards both outcomes to
        // mHandler, which stops the refresh spinner and fills the list on its own thread.
        mFindContentMaster.getFindCintentData(0, "0", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                // The bean travels in msg.obj and is cast back to FindContentBean in
                // handleMessage.
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String error) {
                super.error(error);
                // The error text is forwarded so that handleMessage can stop the spinner and still
                // show the first-run guide.
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msg.obj = error;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * One guide set for the whole fragment. showGuide checks isShowing on it so guides are not
     * added while it is on screen.
     */
    NoviceGuideSet set = new NoviceGuideSet();

    /**
     * Created with the no-argument constructor in a field initialiser, so it runs on the looper of
     * the thread that constructed the fragment. Results from background callbacks come back here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    // Both feed outcomes stop the spinner, so a pull refresh ends even when the
                    // feed request fails.
                    RefreshUtils.stopRefresh(refreshLayout);
                    FindContentBean bean = (FindContentBean) msg.obj;
                    loadInformationData(bean);
                    // The first completed feed load, with or without data, tries the guide until
                    // the stored flag says it has been shown.
                    if (!SPUtil.getShareBooleanData("FIND_FIRST_RECOMMEND_GUILD")) {
                        showGuide();
                    }
                    break;
                case MSG_TYPE_DATA_E:
                    RefreshUtils.stopRefresh(refreshLayout);
                    String errorMsg = (String) msg.obj;
                    if (!SPUtil.getShareBooleanData("FIND_FIRST_RECOMMEND_GUILD")) {
                        showGuide();
                    }
                    break;
                // A non-null room info starts live playback with its room id, name and id. A null
                // one shows the "no live course" toast for 1000 ms.
                case MSG_TYPE_LIVE_DATA://正在直播的课程数据请求响应
                    PayClassBean.VideoLiveInfo liveVideoInfo = (PayClassBean.VideoLiveInfo) msg.obj;
                    if (liveVideoInfo != null) {
                        PlayHelper.livePlay(mContext, liveVideoInfo.roomId, liveVideoInfo.livename, liveVideoInfo.id);
                    } else {
                        ToastUtil.showToast(mContext, "暂无直播课程", R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * A null bean hides the section and keeps the old rows.
     */
    private void loadInformationData(FindContentBean bean) {
        if (bean == null) {
            information_ly.setVisibility(View.GONE);
            return;
        }

        List<FindContentBean.ContentBean> list = new ArrayList<>();
        // Followed columns become one synthetic header row with image_type 0, placed before the
        // articles. Two columns and five articles therefore give six rows.
        if (bean.follow_coloum != null && bean.follow_coloum.size() > 0) {
            FindContentBean.ContentBean followContent = new FindContentBean.ContentBean();
            followContent.image_type = 0;
            followContent.follows = bean.follow_coloum;
            list.add(followContent);
        }
        if (bean.result != null && bean.result.size() > 0) {
            list.addAll(bean.result);
        }
        // The adapter's rows are fully replaced, and the section hides when nothing was built.
        mAdapter.replaceAll(list);

        if (!list.isEmpty()) {
            information_ly.setVisibility(View.VISIBLE);
        } else {
            information_ly.setVisibility(View.GONE);
        }
    }

    /**
     * 点击课程 拉取直播课程信息（每日试听课、直播课）
     */
    private void getCourseLiveData(String liveId) {
        // Asks for the room info of one live lesson by its id and passes the result or error text
        // to mHandler with the matching message code.
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        this.mHttpService52Util.getDataByServiceReturnObject(params, "https://v52.edu-portal.example/Course/Custom/getMyCourseLive", PayClassBean.VideoLiveInfo.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                // The null check leaves a callback arriving without mHandler with nothing to post
                // to.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA);
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(HomeCourseFragment.MSG_TYPE_LIVE_DATA_ERROR);
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds a two-button prompt. "暂不登录" has no listener, and "去登录" opens the login page.
     */
    private void loginTip() {
        DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(mContext);
        tipDialogBuilder.message("登录查看全部内容")
                .positiveButton("暂不登录", null)
                .negativeButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .build().create();
    }
}
