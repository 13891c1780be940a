/*
 * Shows a home-page tab with a vertical list of recommended courses and a two-column grid of
 * related books, wrapped in a StatusLayout that switches between content, empty, error and hidden
 * states. Data either comes in through setData or is fetched for the cached "TAB_HOMEPAGE"
 * profession through HomePageNetMaster. Network callbacks post messages to mHandler, which
 * dismisses the loading dialog and the refresh spinner and then calls fillUI. initViewsAndEvents
 * must run first: it binds views, builds the adapters, registers local broadcast receivers and
 * starts the first load. Clicking a course opens the paid course screen, and clicking a book opens
 * a web page.
 */
package com.torbetro.hpx.fragment.coursefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.EbookWebViewActivity;
import com.torbetro.hpx.activity.ExamBookActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.CourseBookAdapter;
import com.torbetro.hpx.adapter.WonderfulClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.RecyclerViewNoBugLinearLayoutManager;
import com.torbetro.hpx.view.StatusLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

import sobot.SobotModule;

/**
 * The fragment is its own pull-to-refresh listener, so a swipe goes to onRefresh.
 */
public class WonderfulClassFragment extends BaseFragmentByCZ implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code that skipByPosition(CustomBean) passes to startActivityForResult when it opens
     * the paid course screen.
     */
    private final int RESULT_BACK_UPDATE = 1;
    protected SobotModule sobotModule;
    NiceSwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recyclerView_book;//关联题库
    RecyclerView recyclerView;//正课
    WonderfulClassAdapter wonderfulClassAdapter;//正课Rcv适配器
    CourseBookAdapter courseBookAdapter;//题库RCV适配器
    CustomDialogUtil mCustomDialogUtil;
    LinearLayout ll_content;
    LinearLayout relativeLayout;
    TextView tv_more;
    RelativeLayout rlBook;
    Unbinder unbinder;

    private StatusLayout mStatusLayout;
    MainActivity mainActivity;
    LocalBroadcastManager localBroadcastManager;
    public PublicClassRequest mPublicClassRequest;
    ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
    /**
     * Static, so the profession is shared by every instance of this fragment. The handler and
     * fillUI assign it, and getDataJson needs it to be non-null before it reads cid and tid.
     */
    public static SubjectBean.ProfessionBean homePageChoosedClassBean;
    SingWonderFulBean.DataBean singWonderFulBean;
    private HomePageNetMaster homePageNetMaster;
    /**
     * Stays true until setReceiver runs. While it is true, setData only stores the data, because
     * the views and adapters may not exist yet.
     */
    private boolean mIsFirst = true;

    /**
     * Codes for mHandler. The handler acts on UPDATE_TITLE, FILL_UI, UPDATE_TITLE_HAND_REFRESH,
     * GET_DATA_FAILURE, MSG_TYPE_LOGIN and NO_NET, and ignores the other codes.
     */
    public interface MSG_TYPE {
        int UPDATE_TITLE = 0;
        int FILL_UI = 1;     //刷新数据

        int UPDATE_TITLE_HAND_REFRESH = 100;
        int MSG_TYPE_PUBLIC_DATA = 3;
        int MSG_TYPE_PUBLIC_DATA_ERROR = 4;
        int SHARED_SUCCESS = 5;
        int SHARED_ERROR = 6;
        int SHARED_CANCEL = 7;
        int NO_NET = 8;
        int GET_DATA_FAILURE = 2;
        int MSG_TYPE_LOGIN = 12;
    }

    /**
     * Before setReceiver has run, the data is only stored, and setReceiver renders it later. After
     * that, the data is drawn at once, so this must be called on the thread that owns the views.
     */
    public void setData(SingWonderFulBean.DataBean data) {
        this.singWonderFulBean = data;
        if (!mIsFirst) {
            fillUI(singWonderFulBean);
        }
    }

    /**
     * The order matters: setAdapter uses the RecyclerViews that initView finds, and setReceiver
     * may call fillUI, which needs the adapters and mStatusLayout.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        //初始化View
        unbinder = ButterKnife.bind(this, view);
        //初始化View
        initView(view);
        //初始化Adapter
        setAdapter();
        //初始化广播和加载数据
        setReceiver();
    }

    public void initView(View view) {
        sobotModule = new SobotModule(mContext);
        // The host must be a MainActivity, or this cast throws ClassCastException. The reference
        // is later used as the Context of the course Intent.
        mainActivity = (MainActivity) getActivity();
        homePageNetMaster = new HomePageNetMaster(mContext);
        mPublicClassRequest = new PublicClassRequest(getContext());
        mCustomDialogUtil = new CustomDialogUtil();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView_book = (RecyclerView) view.findViewById(R.id.recycleview_book);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        swipe_refresh_layout = (NiceSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        relativeLayout = (LinearLayout) view.findViewById(R.id.relativeLayout);
        rlBook = (RelativeLayout) view.findViewById(R.id.rlBook);
        ImageView img_zixun = (ImageView) view.findViewById(R.id.img_zixun);
        img_zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mIsLogin returns true when the user is not logged in, so the customer
                        // chat opens only for a logged-in user.
                        if (!mIsLogin()) {
                            User user = User.getInstance();
                            sobotModule.startConfigureMethod(user, "", "", "", "");
                        }
                    }
                }
        );
        // Turning off nested scrolling lets both lists move with the outer scrolling container
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_book.setNestedScrollingEnabled(false);

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(ExamBookActivity.class, false);
            }
        });
        // noDataView needs relativeLayout and ll_content, so it must come after the lookups above.
        noDataView();

    }

    /**
     * The course list scrolls vertically and the books sit in a 2-column grid. The two click
     * listeners call different skipByPosition overloads, chosen by item type: a CustomBean opens
     * the course screen and a BookBean opens the e-book page.
     */
    public void setAdapter() {
        wonderfulClassAdapter = new WonderfulClassAdapter(mContext);
        courseBookAdapter = new CourseBookAdapter(mContext);
        GridLayoutManager mGridLayoutManagerBook = new GridLayoutManager(mContext, 2);
        RecyclerViewNoBugLinearLayoutManager mRecyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mRecyclerViewNoBugLinearLayoutManager);
        recyclerView_book.setLayoutManager(mGridLayoutManagerBook);
        recyclerView.setAdapter(wonderfulClassAdapter);
        recyclerView_book.setAdapter(courseBookAdapter);
        wonderfulClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                skipByPosition(wonderfulClassAdapter.getItem(position));
            }
        });
        courseBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                skipByPosition(courseBookAdapter.getItem(position));
            }
        });
    }

    /**
     * Nothing is loaded lazily here; the first load starts from setReceiver instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    // Returns true when the user is not logged in and a redirect to login was scheduled
    private boolean mIsLogin() {
        // The toast lasts 1000 ms and the login message is delayed by the same 1000 ms, so the
        // login screen opens as the toast ends.
        if (!User.hasLogin(mContext)) {
            ToastUtil.showToast(mContext, "请先登录", R.mipmap.cuo, 1000L);
            mHandler.sendEmptyMessageDelayed(MSG_TYPE.MSG_TYPE_LOGIN, 1000L);
            return true;
        }
        return false;
    }

    private void skipByPosition(SingWonderFulBean.DataBean.BookBean bookBean) {
        // getJumpurl must not return null here. An empty url means the click does nothing.
        String url = bookBean.getJumpurl();
        if (!url.equals(""))
            skip(new String[]{"url", "title", "book_id"}, new String[]{url, bookBean.getBook_name(), bookBean.getBook_id()}, EbookWebViewActivity.class, false);
    }
    //没有数据

    public void noDataView() {
        // The StatusLayout fills relativeLayout. bindSuccessView(ll_content) makes ll_content the
        // view that showSuccessView reveals, while the empty and error states take its place.
        mStatusLayout = new StatusLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mStatusLayout.setLayoutParams(params);
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);

        mStatusLayout.setEmptyTextAndImage(getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // Reloading from the empty or error view is handed to PPTSaveUtils.updata; this
                // fragment does not refetch anything itself.
                PPTSaveUtils.updata();
            }
        });
    }

    /**
     * 加载UI数据
     */
    private void fillUI(SingWonderFulBean.DataBean data) {
        // Each render reloads the static profession from the cache, so later fetches use the
        // latest stored choice.
        homePageChoosedClassBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        // One non-empty list is enough for the content view. For example, books empty and custom
        // holding 2 items gives the success view, and fillBookUI then hides the book section. Null
        // data, or both lists null or empty, gives the empty view.
        if (data != null
                && ((data.getBook() != null && data.getBook().size() >= 1) || (data.getCustom() != null && data.getCustom().size() >= 1)))
        {
            mStatusLayout.showSuccessView();
            //Data的推荐大图
            fillRecommendBigUI(data.getCustom());
            //书
            fillBookUI(data.getBook());
        } else {
            mStatusLayout.showEmptyView();

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_wonderful_class_fragment;
    }

    @Override
    public void onDestroyView() {
        // Unbinding the views and unregistering the receiver stop broadcasts from reaching the
        // fragment after its views are gone. One unregister call removes the receiver from both
        // filters it was registered with.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (localBroadcastManager != null && titleUpdateReceiver != null) {
            localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // With no cached profession there is nothing to reload, so only the spinner is stopped.
        // Otherwise the handler refetches for that profession.
        SubjectBean.ProfessionBean handRefreshSubjectBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (handRefreshSubjectBean == null) {
            if (swipe_refresh_layout.isRefreshing()) swipe_refresh_layout.setRefreshing(false);
        } else {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE_HAND_REFRESH, handRefreshSubjectBean).sendToTarget();
        }

    }


    /**
     * Sends cid, tid and a fixed version string to the recommend endpoint, and only logs the JSON
     * result. The error callbacks keep the base observer's behavior.
     */
    public void getDataJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", homePageChoosedClassBean.cid);
        map.put("tid", homePageChoosedClassBean.tid);
        map.put("version", "5.5.4");
        new HttpService52Util(getContext()).getDataByServiceReturnJson(map, "http://v52.api.example/Course/Course/recommendData", new CacheManager.SingleBeanResultObserver() {

            @Override
            public void result(Object data) {
                Log.e("Data推荐课请求数据", data.toString());

            }

            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
            }
        });

    }

    /**
     * 填充Data大图推荐动画
     */
    public void fillRecommendBigUI(List<SingWonderFulBean.DataBean.CustomBean> result) {
        // An empty or null list clears the course items shown before.
        if (result == null || result.size() < 1) {
            wonderfulClassAdapter.notificationAll(new ArrayList<SingWonderFulBean.DataBean.CustomBean>());
            return;
        }

        // Replaces every course item with the new list.
        wonderfulClassAdapter.notificationAll(result);

    }

    /**
     * 填充书籍标签
     */
    public void fillBookUI(List<SingWonderFulBean.DataBean.BookBean> result) {
        // An empty list hides the whole book section but leaves the adapter's old items in place;
        // the next non-empty list shows the section again.
        if (result == null || result.size() < 1) {
            rlBook.setVisibility(View.GONE);
        } else {
            rlBook.setVisibility(View.VISIBLE);
            courseBookAdapter.notificationAll(result);
        }
    }

    /**
     * 获取首页推荐数据
     */
    private void getDataFromServerByHand(String cid) {
        // Every callback below ends in a handler message (FILL_UI, GET_DATA_FAILURE or NO_NET),
        // and each of those dismisses this dialog.
        mCustomDialogUtil.showDialog(mContext);

        // The net master needs the cid and the current profession before the request is made.
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getWonderfulCourseData(new CacheManager.SingleBeanResultObserver<SingWonderFulBean.DataBean>() {
            @Override
            public void result(SingWonderFulBean.DataBean data) {
                // Posting through mHandler moves the UI work onto the handler's thread, whichever
                // thread the callback ran on.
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
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, so the UI updates below run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE://刷新UI数据
                    // Stores the chosen profession and rewrites the static share title and content
                    // with its name before fetching that profession's data.
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    String cname = homePageChoosedClassBean.cname;
                    //设置平台显示内容
                    ShareInfo.STABLE_TITLE = "示例教育" + cname + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + cname + "视频课件、题库全免费，400+课时，10000+试题全在示例教育app!";
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    // Only for profession tid "10", and only before a fixed deadline, an image
                    // dialog is also shown.
                    if (homePageChoosedClassBean.tid.equals("10")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(2017, 5, 21, 23, 59, 59);

                        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                            new DialogFactory.ImageDialogBuilder(mContext)
                                    .src(R.drawable.yishi_huodong)
                                    .negativeButton("进入首页", null).build().create();
                        }
                    }
                    break;

                /**
                 * 加载UI数据
                 */
                case MSG_TYPE.FILL_UI:
                    // The spinner and the dialog are both cleared, because a result may follow
                    // either a swipe refresh or a first load.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    mCustomDialogUtil.dismissDialog();
                    singWonderFulBean = (SingWonderFulBean.DataBean) msg.obj;
                    fillUI(singWonderFulBean);
                    break;
                // Same as UPDATE_TITLE but without the promotional dialog. The spinner stops at
                // once, and the loading dialog shown by getDataFromServerByHand takes over as the
                // progress indicator.
                case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH://手动刷新
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    String cnam1 = homePageChoosedClassBean.cname;
                    ShareInfo.STABLE_TITLE = "示例教育" + cnam1 + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + cnam1 + "视频课件、题库全免费，400+课时，10000+试题全在示例教育app!";
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    getDataFromServerByHand(homePageChoosedClassBean.cid);

                    break;
                // A failed request shows the error view, whose reload goes through onReload in
                // noDataView.
                case MSG_TYPE.GET_DATA_FAILURE://获取数据失败
                    mCustomDialogUtil.dismissDialog();
                    mStatusLayout.showErrorView();
                    break;
                case MSG_TYPE.MSG_TYPE_LOGIN:
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                // With no network, every status view is hidden instead of showing the error view.
                case MSG_TYPE.NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    mStatusLayout.hideAll();
                    break;

            }
        }

        ;
    };

    /**
     * Fills the Intent with the course's id, title, thumbnail, deadline, counts, price and its
     * collect and learn flags. It launches with RESULT_BACK_UPDATE so a result can come back to
     * this fragment.
     */
    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean singleBean) {
        //跳转到直播课程
        Intent intent = new Intent();
        intent.putExtra("sid", singleBean.getD_id());
        intent.putExtra("title", singleBean.getD_title());
        intent.putExtra("whereOpenMeTag", 2);//标识从首页过来的
        intent.putExtra("isFromHomePage", true);//是来自首页专业的课程
        intent.putExtra("is_collect", singleBean.getIs_collect());
        intent.putExtra("is_learn", singleBean.getIs_learn());
        intent.putExtra("url", singleBean.getThumb());
        intent.putExtra("time", singleBean.getDeadline());
        intent.putExtra("bk_count", singleBean.getBk_count());
        intent.putExtra("count", singleBean.getTotal_count());
        intent.putExtra("price", singleBean.getD_price());
        intent.setClass(mainActivity, PayClassCCActivity.class);
        startActivityForResult(intent, RESULT_BACK_UPDATE);
    }

    /**
     * 初始化广播接收者
     */
    BroadcastReceiver titleUpdateReceiver;

    /**
     * Registers one receiver under two actions, the major choice on the home page and on the study
     * page, then starts the first render.
     */
    private void setReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        titleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String[] str = intent.getStringArrayExtra("title");
                //接收首页发送过来有广播
                CacheManager mCache = CacheManager.getInstance(getContext());
                mCache.getLastProfession("TAB_HOMEPAGE");
            }
        };
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));

        // Both branches set mIsFirst to false, so any later setData redraws at once. Without
        // pushed data, the cached profession starts a fetch through UPDATE_TITLE. If there is no
        // cached profession either, nothing loads and the status layout stays as noDataView left
        // it.
        if (singWonderFulBean == null) {
            mIsFirst = false;
            SubjectBean.ProfessionBean HandRefreshSubjectBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
            if (HandRefreshSubjectBean != null)
                mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, HandRefreshSubjectBean).sendToTarget();
        } else {
            mIsFirst = false;
            fillUI(singWonderFulBean);
        }

    }
}
