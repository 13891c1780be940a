/*
 * Shows one class's grade records as a paged list, loading 30 rows per request into a RecyclerView
 * with pull-to-refresh and load-more. onRefresh resets the shared page counter to 1 and onLoadMore
 * increments it. Both then go through getData, which sends the request through the base class's
 * makeRequest. The reply comes back in handleSuccessResponse, where RefreshUtils decides from the
 * zero-based page index whether the new rows are appended. A failed later page steps the counter
 * back, so the next load-more asks for that page again.
 */
package com.torbetro.hpx.activity.report;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ReportListAdapter;
import com.torbetro.hpx.request.GetGradeListRequest;
import com.torbetro.hpx.response.GetGradeResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部成绩
 */
public class AllReportActivity extends BaseFragmentActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based number of the page to request next, read and changed by the refresh, load-more and
     * response handlers.
     */
    private int            page      = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView       recyclerView;
    private ReportListAdapter  adapter;
    /**
     * The adapter receives this same list, so rows added here appear after notifyDataSetChanged.
     */
    private List<GetGradeResponse> adaDatas;

    private int    classes_id;
    private String ture_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_report);
        adaDatas = new ArrayList<>();
        title.setText("全部成绩");
        // A missing extra gives 0, which is still sent to the server as "0".
        classes_id = getIntent().getIntExtra("classes_id", 0);
        ture_name = getIntent().getStringExtra("ture_name");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        RefreshUtils.initRefresh(this, refreshLayout);
        adapter = new ReportListAdapter(this, adaDatas);
        adapter.setTure_name(ture_name);
        recyclerView.setAdapter(adapter);
        showProgressDialog();
        getData();
    }

    private void getData() {
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);
        getGradeList(classes_id, page);
    }

    /**
     * Every value goes into the request as text, and the page size is fixed at 30 rows.
     */
    private void getGradeList(int classes_id, int page) {
        GetGradeListRequest request = new GetGradeListRequest();
        request.setClasses_id(String.valueOf(classes_id));
        request.setPage(String.valueOf(page));
        request.setSize("30");
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String key, BaseResponseEntity response) {
        if (key.equals("/newyixue/Exam/getGradeList")) {
            List<GetGradeResponse> responseList = response.getResponseList();
            // RefreshUtils gets the zero-based index (page 1 becomes 0) along with the current and
            // new rows, and the rows are appended only when it returns true.
            if (RefreshUtils.refreshResult(page - 1, refreshLayout, adaDatas, responseList)) {
                adaDatas.addAll(responseList);
                adapter.notifyDataSetChanged();
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            closeProgressDialog();
        }
    }

    @Override
    public void handleErrorResponse(String key, int code, String error) {
        super.handleErrorResponse(key, code, error);
        // The counter is stepped back only for this endpoint and only above page 1. For example, a
        // failed load-more for page 3 sets page back to 2, so the next load-more requests page 3
        // again.
        if (key.equals("/newyixue/Exam/getGradeList") && page > 1) {
            page = page - 1;
        }
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);
        closeProgressDialog();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }
}
