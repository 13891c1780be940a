/*
 * Shows one paged ranking list that refreshes and loads more rows. Each request posts the page
 * index and a page size of 10 to the URL taken from the fragment's arguments, and an empty state
 * replaces the list when there is no network, no data or a failed first page. The shared pageNum
 * field tracks the page: refresh and retry reset it to 0, load-more advances it, and a failed
 * request steps it back. Successful responses are converted into rows, appended to listData and
 * handed to the adapter.
 */
package dodo.module.rank;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.rank.adapter.RankListAdapter;
import dodo.module.rank.data.RankListDataConverter;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * @Description 排行榜内容
 */

public class RankListContentDelegate extends DoDoDelegate implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Zero-based page index sent as "p". The retry buttons, onRefresh, onLoadMore and the failure
     * callback all change it, so it always reflects the last page asked for.
     */
    private int pageNum = 0;
    /**
     * Rows collected across pages. The same list is passed to setNewData after each append.
     */
    private ArrayList<MulEntity> listData = new ArrayList<MulEntity>();

    /**
     * Endpoint for every request, and also handed to each converter in handleData.
     */
    private String mUrl;

    private static final String ARGS_URL = "args_url";

    /**
     * The URL travels in the arguments bundle so onCreate can read it back; a fragment not built
     * through this method has no arguments there.
     */
    public static RankListContentDelegate create(String url) {
        Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        RankListContentDelegate fragment = new RankListContentDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUrl = getArguments().getString(ARGS_URL);
    }

    private RecyclerView mRecyclerView = null;
    private SmartRefreshLayout refreshLayout;

    private MulAdapter mAdapter = null;
    private RankListDataConverter mDataConverter = null;
    private GridLayoutManager mLayoutManager = null;

    /**
     * Three empty-state views swapped into the adapter: failed first load, offline, and loaded but
     * empty.
     */
    private View mNoDataView = null;
    private View mNoNetView = null;
    private View mNoProblemView = null;

    @Override
    public Object setLayout() {
        return R.layout.delegate_rank_list_content;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Order matters: initAdapter binds to mRecyclerView and inflates the empty views with its
        // context, so the recycler must already be looked up and configured.
        initViews();
        initRecyclerView();
        initAdapter();
    }

    private void initViews() {
        mRecyclerView = $(R.id.recyclerview);
        refreshLayout = $(R.id.refreshLayout);
        // Passes this fragment, which implements both refresh and load-more listeners, to
        // RefreshUtils together with the layout.
        RefreshUtils.initRefresh(getActivity(),this,refreshLayout);
    }

    private void initRecyclerView() {
        //创建网格布局，一列
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // 关闭Item动画，防止局部刷新时闪烁
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter() {
        // The adapter starts with an empty list; rows only arrive through setNewData.
        mAdapter = RankListAdapter.create(new ArrayList<>(), this);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mNoDataView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_data, mRecyclerView, false);
        mNoNetView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView, false);
        // The third view reuses the no-network layout, but below it the retry button is hidden and
        // its text is replaced, so it only shows a "no data" message.
        mNoProblemView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView, false);
        // retry
        mNoDataView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum=0;
                requestData(pageNum);
            }
        });
        mNoNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum=0;
                requestData(pageNum);
            }
        });
        mNoProblemView.findViewById(R.id.tv_retry).setVisibility(View.GONE);
        ((TextView) mNoProblemView.findViewById(R.id.tv_content)).setText("暂无数据");
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for the lazy-init hook instead of running when the view is bound.
        requestData(pageNum);
    }

    private void requestData(int page) {
        // Network availability is checked against the top activity, not this fragment's own
        // activity.
        Activity currentActivity = ActivityUtils.getTopActivity();
        // When offline, no request is sent: the list is cleared behind the no-network view and
        // both indicators are stopped.
        if (!NetWorkStatusUtil.isNetworkAvailable(currentActivity)) {
            mAdapter.setEmptyView(mNoNetView);
            mAdapter.setNewData(null);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            return;
        }

        // Posts the URL with p = page and pageSize = 10. The callbacks use the captured page to
        // decide whether the list may be cleared.
        RestClient.builder()
                .url(mUrl)
                .param("p",page)
                .param("pageSize",10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body is shown as "no data". The list is cleared only for the
                        // first page, and the refresh and load-more indicators are stopped.
                        if(TextUtils.isEmpty(response)) {
                            if (page == 0) {
                                mAdapter.setEmptyView(mNoProblemView);
                                mAdapter.setNewData(null);
                            }
                            RefreshUtils.stopRefresh(refreshLayout);
                            RefreshUtils.stopLoadMore(refreshLayout);
                            return;
                        }
                        // Rows are parsed before the indicators stop, so the list is updated when
                        // the spinner disappears.
                        handleData(response);
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.stopLoadMore(refreshLayout);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String response) {
                        // Rolls the shared counter back so the next load-more asks for the same
                        // page again. For example, load-more raises 0 to 1, the request fails, the
                        // counter returns to 0, and the next load-more asks for page 1 again. The
                        // > 0 check keeps it from going below zero.
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        // Only a failed first page replaces the list with the retry view; a failed
                        // later page leaves the rows already loaded.
                        if (page == 0) {
                            mAdapter.setEmptyView(mNoDataView);
                            mAdapter.setNewData(null);
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.stopLoadMore(refreshLayout);
                    }
                })
                .request()
                .build()
                .post();
    }

    private void handleData(String response) {
        // A fresh converter is used for each response and is given both the JSON and the URL.
        mDataConverter = new RankListDataConverter();
        mDataConverter.setJsonData(response);
        mDataConverter.setUrl(mUrl);
        // RefreshUtils.refreshResult judges the page from pageNum, the layout, the current rows
        // and the converted rows. Only when it returns true are the rows appended and shown, with
        // the no-data view set as the empty view.
        if (RefreshUtils.refreshResult(pageNum, refreshLayout, listData,
                mDataConverter.convert())) {
            listData.addAll(mDataConverter.convert());
            mAdapter.setNewData(listData);
            mAdapter.setEmptyView(mNoProblemView);
        }
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 此处不添加进场动画
        return new DefaultNoAnimator();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning false means this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent. A failed load steps it back.
        pageNum++;
        requestData(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh always restarts at page 0.
        pageNum = 0;
        requestData(pageNum);
    }
}
