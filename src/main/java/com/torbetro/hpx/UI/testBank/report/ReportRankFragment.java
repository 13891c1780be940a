/*
 * Shows a paged ranking list with a header row for the current user, loaded through
 * ReportRankPresenter. initData sets up the refresh layout and the list, attaches resultView to
 * the presenter and starts an automatic refresh. onRefresh and onLoadMore set pageNum and call
 * getData, which picks the presenter request by type. resultView fills the header from the
 * response map, appends the page to listAll and then stops both refresh indicators. Call setData
 * before initData, because initAdapter hands type to the adapter there and getData reads it on
 * every request.
 */
package com.torbetro.hpx.UI.testBank.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.IAdapter.ReportRankAdapter;
import com.torbetro.hpx.IBase.IBaseFragment;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ReportRankInfo;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.ReportRankPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportRankFragment extends IBaseFragment {
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private View headView;
    private View noDataView;
    private View netErrorView;
    private ReportRankAdapter adapter;
    /**
     * Collects rows across pages. The same list is passed to the adapter when it is created and
     * again through setNewData.
     */
    private List<ReportRankInfo> listAll = new ArrayList<>();
    private ReportRankPresenter reportRankPresenter;
    private Map<String, Object> mapData;
    private List<ReportRankInfo> list;
    private String type;
    private TextView tvRank;
    private TextView tvAccount;
    private TextView tvContent;
    private ImageView ivAccount;

    public ReportRankFragment() {
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_report_rank;
    }

    @Override
    protected void initView(View view) {
        // The header uses the same row layout as the list items, so the user's own entry looks
        // like a ranking row.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_test_report_rank, null);
        tvRank = headView.findViewById(R.id.tv_rank);
        tvAccount = headView.findViewById(R.id.tv_account);
        ivAccount = headView.findViewById(R.id.iv_account);
        tvContent = headView.findViewById(R.id.tv_content);
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This fragment is passed as the listener, so its onRefresh and onLoadMore drive the
        // paging.
        RefreshUtils.initRefresh(getActivity(), this, refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRank.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        initAdapter();
        adapter.addHeaderView(headView);
        rvRank.setAdapter(adapter);
        reportRankPresenter = new ReportRankPresenter(getActivity());
        reportRankPresenter.onCreate();
        // resultView must be attached before autoRefresh, so the first request started by the
        // refresh has a receiver.
        reportRankPresenter.attachView(resultView);
        refreshLayout.autoRefresh();
    }

    /**
     * This field is set when the fragment is constructed, so it already exists when initData
     * attaches it.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo t) {
            // Only the string code "200" fills the view; any other code just stops the indicators
            // below.
            if (t.getCode().equals("200")) {
                mapData = (Map<String, Object>) t.getData();
                list = (List<ReportRankInfo>) mapData.get("list");
                String nicename = (String) mapData.get("user_nicename");
                String icon = (String) mapData.get("user_icon");
                String practice_num = (String) mapData.get("practice_num");
                int num = (int) mapData.get("num");
                // The rank is written only when it is positive; for 0 or below, tvRank keeps its
                // current text.
                if (num > 0) {
                    tvRank.setText(num + "");
                }
                tvAccount.setText(nicename);
                if (!StringUtil.isNull(icon)) {
                    GlideHelper.loadCircleImage(getActivity(), icon, ivAccount);
                }
                tvContent.setText(practice_num);
                // The page is appended only when RefreshUtils.refreshResult, given the page
                // number, the refresh layout and both lists, returns true.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    listAll.addAll(list);
                    adapter.setNewData(listAll);
                }
                // The empty view is shown only when no rows have been collected from any page.
                if (listAll.size() == 0) {
                    adapter.setEmptyView(noDataView);
                }
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
        }

        @Override
        public void onError(String message) {
            // Steps the page back so the next load-more asks for the same page again. For example,
            // load-more moves from 1 to 2; if that fails, pageNum goes back to 1. At 0 it stays 0.
            if (pageNum > 0) {
                pageNum--;
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtil.showShort(getActivity(), message);
        }
    };
    private int pageNum = 0;
    /**
     * One map is reused for every request, and p and pageSize are overwritten on each call.
     */
    private Map<String, Object> mapParams = new HashMap<>();

    @Override
    protected void process() {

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

    public void setData(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound first, then the presenter is stopped.
        unbinder.unbind();
        reportRankPresenter.onStop();
    }

    private void initAdapter() {
        // The parent is passed only for layout parameters; with false, the view is not added to
        // it.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_past_replay, (ViewGroup) rvRank.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        netErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_network, (ViewGroup) rvRank.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter = new ReportRankAdapter(R.layout.item_list_test_report_rank, listAll);
        adapter.setType(type);
    }

    private void getData() {
        // Each request asks for 10 rows. For example, the second load-more after a refresh sends
        // p=2, pageSize=10.
        mapParams.put("p", pageNum);
        mapParams.put("pageSize", 10);
        // Only "0" calls getRank; any other type, including null, calls getRankRate.
        if ("0".equals(type)) {
            reportRankPresenter.getRank(mapParams);
        } else {
            reportRankPresenter.getRankRate(mapParams);
        }
    }
}
