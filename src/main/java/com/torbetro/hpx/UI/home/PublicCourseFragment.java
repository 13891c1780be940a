/*
 * Shows the paged public course list inside a fragment, with pull-to-refresh and load-more but
 * without the teacher filter. onCreateView finds the views, sets up the refresh layout and
 * divider, builds the adapter, attaches resultView to the presenter and loads page 0. getData
 * sends the page request, and resultView merges each page into listAll, the list the adapter also
 * holds. pageNum rises on load-more, resets on refresh and steps back when a request fails.
 */
package com.torbetro.hpx.UI.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IAdapter.HomeSeriesCourseAdapter;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PublicCourseListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicCourseFragment extends BaseNewFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle key shared by newInstance, which writes the argument, and onCreate, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout root;
    private RecyclerView rvCourse;
    private View noDataView;
    private View netErrorView;
    private View rootView;
    private HomeSeriesCourseAdapter adapter;
    private List<HomePublicCourseInfo> listCourseReplay;
    private int pageNum = 0;
    private Map<String, Object> mapParams = new HashMap<>();
    private PublicCourseListPresenter presenter = new PublicCourseListPresenter(mContext);
    private List<HomePublicCourseInfo> listAll = new ArrayList<>();
    /**
     * On code "200", the page is appended when RefreshUtils.refreshResult allows it, and the
     * adapter is handed listAll again; noDataView is shown if the list is still empty. Other codes
     * only stop the indicators.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            dismissLoading();
            if (resultInfo.getCode().equals("200")) {
                listCourseReplay = (List<HomePublicCourseInfo>) resultInfo.getData();
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, listCourseReplay)) {
                    listAll.addAll(listCourseReplay);
                }
                if (listAll.size() == 0) {
                    adapter.setNewData(listAll);
                    adapter.setEmptyView(noDataView);
                } else {
                    adapter.setNewData(listAll);
                }
            } else {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }
        }

        @Override
        public void onError(String error) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Undoes onLoadMore's increment so a retry asks for the same page, e.g. a failed page
            // 3 leaves pageNum at 2; a failed refresh stays at 0.
            if (pageNum > 0) {
                pageNum--;
            }
            dismissLoading();
            ToastUtil.showShort(mContext, error);
        }
    };

    /**
     * The value travels in the arguments bundle, which Android restores when it re-creates the
     * fragment, and onCreate reads it from there.
     */
    public static PublicCourseFragment newInstance(String param1) {
        PublicCourseFragment fragment = new PublicCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_public_course, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        rvCourse = rootView.findViewById(R.id.rv_course);
        root = rootView.findViewById(R.id.root);
        // Passes this fragment, which implements both listener interfaces, so pull and load-more
        // gestures reach onRefresh and onLoadMore below.
        RefreshUtils.initRefresh(mContext, this, refreshLayout);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_gray));
        rvCourse.addItemDecoration(decoration);
        // initAdapter must follow the findViewById calls because it inflates against root and the
        // parent of rvCourse.
        initAdapter();
        rvCourse.setAdapter(adapter);
        // The presenter is set up and the callback attached before the first getData, so the first
        // response has a receiver.
        presenter.onCreate();
        presenter.attachView(resultView);
        showLoading();
        getData();
        return rootView;
    }

    @Override
    protected void requestData() {

    }

    private void initAdapter() {
        noDataView = getLayoutInflater().inflate(R.layout.include_no_course, root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvCourse.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter = new HomeSeriesCourseAdapter(R.layout.item_rv_home_series_course, listAll);
    }

    private void getData() {
        // With no network and nothing listed, it shows netErrorView, stops the indicators and
        // sends nothing; once items exist, the request goes out and failures arrive through
        // onError.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // The stored tid and cid fall back to "11" and "4"; the page size is 10 and no teacher
        // filter is sent from here.
        mapParams.put("tid", SPUtil.getString(mContext, "tid", "11"));
        mapParams.put("cid", SPUtil.getString(mContext, "cid", "4"));
        mapParams.put("p", pageNum);
        mapParams.put("pageSize", 10);
        presenter.getAllPublicCourse(mapParams);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getData();
    }
}
