/*
 * Lists the offline courses of one class, with pull-to-refresh and paged load-more. The class id
 * and title come from the launching intent, and each request sends the current page.
 * handleSuccessResponse replaces the adapter data for page 1 and appends it for later pages. The
 * shared page counter changes just before a request: refresh resets it to 1, load-more increments
 * it, and a failed load-more steps it back.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.FaceClassListAdapter;
import com.torbetro.hpx.request.OfflineCourseListRequest;
import com.torbetro.hpx.response.OfflineCourseListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 面授课程列表
 */
public class FaceClassListActivity extends BaseFragmentActivity implements OnRefreshListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FaceClassListAdapter adapter;
    /**
     * Class id from the intent; it is sent with every list request and also given to the adapter.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_class_list);
        initView();
        initData();
    }

    /**
     * Page number of the most recent request, starting at 1.
     */
    int page = 1;

    private void initData() {
        OfflineCourseListRequest request = new OfflineCourseListRequest();
        request.setClass_id(classId);
        request.setPage(page);
        makeRequest(request);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RefreshUtils.initRefresh(this, refreshLayout);
        String className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        title.setText(className);
        adapter = new FaceClassListAdapter();
        adapter.setClassId(classId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        if (url.equals("/course/custom/offlineCourseList")) {
            // Both indicators are stopped because the same request path serves refresh and
            // load-more.
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            OfflineCourseListResponse response = (OfflineCourseListResponse) entity;
            if (page == 1) {
                adapter.setData(response.getData());
            } else {
                adapter.addData(response.getData());
            }
            // A page with fewer than 20 items is taken as the last one. For example, 13 items sets
            // no-more-data, while 20 items leaves load-more enabled.
            refreshLayout.setNoMoreData(!(response.getData().size() >= 20));
        }
    }

    @Override
    public void handleErrorResponse(String url, int statusCode, String message) {
        super.handleErrorResponse(url, statusCode, message);
        if (url.equals("/course/custom/offlineCourseList")) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Undoes the increment from onLoadMore so a retry asks for the same page; page 1 is
            // never lowered.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        initData();
    }


}
