/*
 * Shows a one-column list of exam papers. It starts from JSON passed in the arguments and later
 * fetches pages from the getPaperList endpoint by POST. Pull-to-refresh, the retry buttons and
 * NotifyRefreshDataEvent all go through requestData, which restarts at page 0 and replaces the
 * list. onLoadMoreRequested appends the following pages. Both paths share mPage, so the next page
 * requested depends on which of them ran last. Tapping a locked item asks for login, or for a
 * logged-in user opens a purchase dialog for the course.
 */
package dodo.module.past;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulAdapter;
import dodo.module.event.NotifyRefreshDataEvent;
import dodo.module.past.adapter.PastAdapter;
import dodo.module.past.data.PastDataConverter;
import dodo.module.past.listener.PastItemClickListener;
import dodo.module.record.view.DoDoLoadMoreView;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.login.DoDoLoginTipsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter calls back for load-more and SmartRefreshLayout calls back for pull-to-refresh. Both
 * callbacks are registered on this instance.
 */
public class PastDelegate extends DoDoDelegate implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    public static final int STATUS_NOT_DONE = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_NEVER = 2;

    public static final String ARGS_JSON = "args_json";
    public static final String ARGS_TYPE = "args_type";
    public static final String IS_FACE_COURSE = "args_type";
    public static final String ARGS_COURSE_ID = "args_course_id";
    public static final String ARGS_COURSE_PRICE = "args_course_price";

    private LinearLayout mGoOn;
    private RecyclerView mRecyclerView;
    private MulAdapter mAdapter;
    private DataConverter mDataConverter;
    private GridLayoutManager mLayoutManager;
    /**
     * Page size sent to the server. A page that comes back with exactly this many items is taken
     * as a sign that another page may exist.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Holds the index of the next page to request. Both request methods read it with a
     * post-increment, so after requestData sends p=0 the first load-more sends p=1.
     */
    private int mPage = 1;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Read from the "args_referer" argument. The values 2, 4 and 12 pick the title, and the same
     * value is passed to the item click listener.
     */
    private int mFrom;
    private int mType;
    /**
     * Set once the adapter's load-more listener is installed, so initAdapter and later refreshes
     * do not register it again.
     */
    private boolean mInitLoadMore = false;
    private String courseId = "";
    private String coursePrice = "";

    private SmartRefreshLayout refreshLayout;//刷新加载
    private View mNoDataView = null;
    private View mNoNetView = null;
    /**
     * Empty view for a successful but empty response. It is inflated from the no-network layout
     * and then relabelled, with its retry button hidden.
     */
    private View mNoProblemView = null;

    /**
     * Purchase dialog, built on first use and reused on later taps.
     */
    private Dialog tkShareCustomDialog;


    /**
     * Factory that attaches the argument bundle. onBindView reads from it, so a delegate built any
     * other way has no arguments to read.
     */
    public static PastDelegate create(Bundle args) {
        PastDelegate delegate = new PastDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_past;
    }

    /**
     * The init calls must keep this order. initViews looks up the views that initEvents and
     * initAdapter use, and initRecyclerView sets the layout manager before the adapter binds.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        final String json = getArguments().getString(ARGS_JSON);
        mFrom = getArguments().getInt("args_referer");
        //是否是面授课
        mType = getArguments().getInt(ARGS_TYPE);
        courseId = getArguments().getString(ARGS_COURSE_ID);
        coursePrice = getArguments().getString(ARGS_COURSE_PRICE);
        initViews();
        initEvents();
        initRecyclerView();
        initAdapter(json);
    }

    private void initViews() {
        mGoOn = $(R.id.ll_go_on);
        mRecyclerView = $(R.id.recyclerview);
        mTvTitle = $(R.id.tv_title);
        mIvBack = $(R.id.iv_back);
        refreshLayout = $(R.id.refreshLayout);
        // SmartRefreshLayout is used only for pull-to-refresh here. Load-more is handled by the
        // adapter footer instead, so the layout's own load-more and footer-follow are turned off.
        RefreshUtils.initRefreshNoLoadMore(getActivity(), this, refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
    }

    private void initEvents() {

        // Any other mFrom value leaves the title that the layout already has.
        switch (mFrom) {
            case 2:
                mTvTitle.setText("历年真题");
                break;
            case 4:
                mTvTitle.setText("押题模考");
                break;
            case 12:
                mTvTitle.setText("面授课课后习题");
                break;
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initRecyclerView() {

        // A grid with a span count of 1 lays items out as a single-column list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);//设置上下滑动顺畅
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//去掉下啦刷新图片闪烁
    }

    private void initAdapter(String json) {
        // The converter is seeded with the argument JSON, and its result becomes the first list
        // content before any network call. requestData clears and reuses this same converter.
        mDataConverter = new PastDataConverter();
        mAdapter = PastAdapter.create(mDataConverter.setJsonData(json), this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mNoDataView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_data, mRecyclerView, false);
        mNoNetView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView, false);
        mNoProblemView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView, false);
        // Retry on the no-data and no-network views reruns the full first-page request. The
        // no-problem view gets no retry listener because its button is hidden below.
        mNoDataView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mNoNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mAdapter.setOnItemClickListener(PastItemClickListener.create(this, mFrom));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the lock button is handled. A logged-out user gets the login prompt, and a
                // logged-in user gets the purchase dialog.
                switch (view.getId()) {
                    case R.id.start_lock:
                        if (!User.hasLogin(MApplication.getContext())) {
                            showLoginTipsDialog();
                        } else {
                            showDialog();
                        }
                        break;
                }
            }
        });

        ((TextView)mNoProblemView.findViewById(R.id.tv_content)).setText("暂无试题");
        mNoProblemView.findViewById(R.id.tv_retry).setVisibility(View.GONE);
        // Load-more is switched on at start only when the seeded page is full. For example, 10
        // items from the argument JSON enable the footer, while 7 items do not.
        if (mDataConverter.getCount() == PAGE_COUNT) {
            if (!mInitLoadMore) {
                mInitLoadMore = true;
                mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                mAdapter.setLoadMoreView(new DoDoLoadMoreView());
                mAdapter.enableLoadMoreEndClick(false);
                // The adapter stops load-more again when the items do not fill the screen.
                mAdapter.disableLoadMoreIfNotFullPage();
            }
        }
    }

    private void showDialog() {
        // Without a course id there is nothing to buy, so no dialog is shown.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        if (tkShareCustomDialog == null) {
            tkShareCustomDialog = new CustomDialogUitl(requireActivity(), R.layout.dlg_custom_tk);
        }
        // The dialog is shown before its child views are looked up and configured. The listeners
        // are set again on every call, which replaces the previous ones.
        if (!tkShareCustomDialog.isShowing()) {
            tkShareCustomDialog.show();
        }
        // Only the tc_buy option stays visible. The normal and share purchase rows are hidden
        // every time.
        tkShareCustomDialog.findViewById(R.id.normal_buy_ll).setVisibility(View.GONE);
        tkShareCustomDialog.findViewById(R.id.share_buy_rl).setVisibility(View.GONE);
        tkShareCustomDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tkShareCustomDialog.dismiss();
            }
        });

        TextView coursePriceTv = tkShareCustomDialog.findViewById(R.id.course_price_tv);
        // A missing price falls back to the literal 158, which displays as "￥158".
        if (!TextUtils.isEmpty(coursePrice)) {
            coursePriceTv.setText(String.format(Locale.CHINA, "￥%s", coursePrice));
        } else {
            coursePriceTv.setText(String.format(Locale.CHINA, "￥%s", "158"));
        }

        tkShareCustomDialog.findViewById(R.id.tc_buy_rl).setVisibility(View.VISIBLE);
        tkShareCustomDialog.findViewById(R.id.tc_buy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen for this course, with is_course set to false.
                Intent intent = new Intent();
                intent.putExtra("sid", courseId);
                intent.putExtra("is_course", false);
                intent.setClass(requireActivity(), PayClassCCActivity.class);
                startActivity(intent);
            }
        });
    }

    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };



    private void requestData() {
        // When offline, no request is sent. The list is emptied and the no-network view with its
        // retry button takes its place.
        if (!NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            mAdapter.setEmptyView(mNoNetView);
            mAdapter.setNewData(null);
            return;
        }
        // Resets paging. The request sends p=0 and leaves mPage at 1, which is the next page for
        // load-more.
        mPage = 0;
        RestClient.builder()
                .url("https://api.example/yixue/paper/getPaperList")
                .addCid()
                .addSid(getActivity())
                .param("type", mType)
                .param("p", mPage++)
                .param("pageSize", PAGE_COUNT)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops the pull-to-refresh animation whether or not the refresh started
                        // from a pull.
                        RefreshUtils.stopRefresh(refreshLayout);

                        // An empty body means no papers. The "暂无试题" view is shown and paging
                        // returns to page 0.
                        if (TextUtils.isEmpty(response)) {
                            mAdapter.setEmptyView(mNoProblemView);
                            mAdapter.setNewData(null);
                            mPage = 0;
                        } else {
                            // The load-more listener is added here if the seeded page was not
                            // full. This lets a refresh that returns data still enable paging.
                            if (!mInitLoadMore) {
                                mInitLoadMore = true;
                                mAdapter.setOnLoadMoreListener(PastDelegate.this, mRecyclerView);
                                mAdapter.setLoadMoreView(new DoDoLoadMoreView());
                                mAdapter.enableLoadMoreEndClick(false);
                            }
                            // The shared converter is cleared first so the old rows are not merged
                            // into the new ones. The list is then replaced, not appended.
                            mDataConverter.clearData();
                            mAdapter.setNewData(mDataConverter.setJsonData(response).convert());
                            mAdapter.disableLoadMoreIfNotFullPage();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // On a request failure the list is emptied and the no-data view with its
                        // retry button is shown.
                        mAdapter.setEmptyView(mNoDataView);
                        mAdapter.setNewData(null);
                    }
                })
                .request()
                .build()
                .post();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop. EventBus throws if an
        // already-registered subscriber registers again, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows a prompt whose confirm button opens LoginActivity. Cancelling leaves the list as it
     * was.
     */
    private void showLoginTipsDialog() {
        DoDoLoginTipsDialog.builder()
                .confirm(new IConfirm() {
                    @Override
                    public void onConfirm() {
                        //跳转到登陆页面
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                })
                .context(getActivity())
                .build()
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because requestData updates the adapter and views. Any posted
     * NotifyRefreshDataEvent reloads from page 0 while this screen is between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NotifyRefreshDataEvent(NotifyRefreshDataEvent notifyRefreshDataEvent) {
        requestData();

    }

    @Override
    public void onLoadMoreRequested() {
        // When offline, loadMoreComplete resets the footer so a later scroll can try the same page
        // again. mPage is left untouched.
        if (!NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            ToastUtil.showShort(ActivityUtils.getTopActivity(), R.string.no_net_tip);
            mAdapter.loadMoreComplete();
            return;
        }
        // The request is sent after a 520 ms delay, and mPage is read and incremented only when
        // the delayed runnable runs.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RestClient.builder()
                        .url("https://api.example/yixue/paper/getPaperList")
                        .addCid()
                        .addSid(getActivity())
                        .param("type", mType)
                        .param("p", mPage++)
                        .param("pageSize", PAGE_COUNT)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // An empty body counts as a failure. mPage-- undoes the increment
                                // so the same page is requested next time.
                                if (TextUtils.isEmpty(response)) {
                                    ToastUtil.showShort(ActivityUtils.getTopActivity(), "数据加载失败，请稍后重试");
                                    mAdapter.loadMoreComplete();
                                    mPage--;
                                } else {
                                    // A separate converter is used for each page so that the
                                    // shared mDataConverter, which holds the refreshed first page,
                                    // is not changed.
                                    DataConverter converter = new PastDataConverter();
                                    converter.setJsonData(response);
                                    List data = converter.convert();
                                    final int size = data.size();
                                    // An empty page ends paging with the end footer hidden,
                                    // because loadMoreEnd is called with true.
                                    if (size <= 0) {
                                        mAdapter.loadMoreEnd(true);
                                    } else {
                                        mAdapter.addData(data);
                                        // A full page keeps load-more active. A short page, such
                                        // as 6 of 10, is added and then ends paging.
                                        if (size == PAGE_COUNT) {
                                            mAdapter.loadMoreComplete();
                                        } else {
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    }
                                }
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(int code, String msg) {
                                // Same rollback as for an empty body: a toast, then the footer is
                                // reset and mPage steps back by one.
                                ToastUtil.showShort(ActivityUtils.getTopActivity(), "数据加载失败，请稍后重试");
                                mAdapter.loadMoreComplete();
                                mPage--;
                            }
                        })
                        .request()
                        .build()
                        .post();
            }
        }, 520L);
    }

    /**
     * Pull-to-refresh reloads from page 0, and requestData stops the refresh animation when the
     * response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }
}
