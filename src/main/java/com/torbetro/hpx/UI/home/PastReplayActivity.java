/*
 * Shows the past-replay course list with paging, an empty view and a network-error view. Loading
 * goes through a presenter: getData fills mapParams and calls getPastReplay, and the answer
 * returns through the resultView callbacks, which stop the refresh indicators and append the page
 * to listAll. pageNum is shared by onRefresh, onLoadMore, getData and onError, so the order
 * set-index-then-request holds in each path. The views are bound by ButterKnife before initView
 * uses them.
 */
package com.torbetro.hpx.UI.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.HomeSeriesCourseAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PastReplayListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往期回放界面
 */

public class PastReplayActivity extends IBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_past)
    RecyclerView rvPast;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    //数据
    private Map<String, Object> mapParams = new HashMap<>();
    private int pageNum = 0;
    private HomeSeriesCourseAdapter adapter;
    /**
     * Holds the page just received; its items are then copied into listAll.
     */
    private List<HomePublicCourseInfo> listCourseReplay;
    /**
     * 初始化辅助类
     */
    private ComponentHelper componentHelper;
    /**
     * 网络请求
     */
    private PastReplayListPresenter pastReplayListPresenter = new PastReplayListPresenter(this);
    //为空的view
    private View noDataView;
    //网络错误的view
    private View netErrorView;
    //数据list集合，全部
    private List<HomePublicCourseInfo> listAll = new ArrayList<>();
    /**
     * Receives the presenter's results once attachView has been called in initData.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            if(resultInfo.getCode().equals("200")){
                // The raw List cast is unchecked; the items are assumed to be
                // HomePublicCourseInfo.
                listCourseReplay = (List) resultInfo.getData();
                //刷新结果判断
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, listCourseReplay)) {
                    listAll.addAll(listCourseReplay);
                    adapter.setNewData(listAll);
                }
                // An empty list on success shows the no-data view, while the no-network view is
                // set only in getData.
                if(listAll.size() == 0){
                    adapter.setEmptyView(noDataView);
                }
            }
        }

        @Override
        public void onError(String msg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Rolls back the load-more increment so that the failed page is asked for again.
            // Example: 1 goes to 2, fails, and returns to 1.
            if (pageNum > 0) {
                pageNum--;
            }
            dismissLoading();
            ToastUtil.showShort(PastReplayActivity.this, msg);
        }
    };



    @Override
    protected void progress() {

    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected int loadView() {
        return R.layout.activity_past_replay;
    }

    @Override
    protected void initView() {
        tvTitle.setText("往期回放");
        //初始化刷新设置
        RefreshUtils.initRefresh(this, refreshLayout);
        //添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_gray));
        rvPast.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void initData() {
        componentHelper = new ComponentHelper(this);
        //为空的view
        initAdapter();
        rvPast.setAdapter(adapter);
        //绑定网络请求引用
        pastReplayListPresenter.onCreate();
        pastReplayListPresenter.attachView(resultView);
        showLoading();
        getData();
    }

    /**
     * 初始化需要的东东
     */
    private void initAdapter() {
        //为空的view
        noDataView = getLayoutInflater().inflate(R.layout.include_no_past_replay, root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh starts the layout's refresh as if the user had pulled, which reloads
                // from the first page.
                refreshLayout.autoRefresh();
            }
        });
        //网络错误的view
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvPast.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        //适配器
        adapter = new HomeSeriesCourseAdapter(R.layout.item_rv_home_series_course, listAll);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        getData();
    }


    private void getData() {
        //网络加载时没网
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // The stored tid and cid values are used, with fixed defaults when none are saved.
        mapParams.put("tid", SPUtil.getString(this, "tid", "11"));
        mapParams.put("cid", SPUtil.getString(this, "cid", "4"));
        // The page is sent as pageNum itself, so the first request sends p=0.
        mapParams.put("p",  pageNum);
        mapParams.put("pageSize", 10);
        pastReplayListPresenter.getPastReplay(mapParams);
    }
}
