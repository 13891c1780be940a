/*
 * Shows a paged list of BespokeListRequest results under the title "我的公开课". getDate sends the
 * current page, and handleSuccessResponse reacts only to the "/user/Course/bespokeList" path. Page
 * 1 replaces the adapter data and later pages append to it. Pull-to-refresh resets page to 1, and
 * load-more requests whatever page is current.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyPublicCourseAdapter;
import com.torbetro.hpx.request.BespokeListRequest;
import com.torbetro.hpx.response.BespokeListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyPublicCourseActivity extends BaseFragmentActivity implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page to request next. Each handled success increments it.
     */
    private int page = 1;
    private MyPublicCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_public_course);
        this.title.setText("我的公开课");
        initView();
        getDate();
    }

    private void getDate() {
        BespokeListRequest request = new BespokeListRequest();
        request.setPage(page);
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String requestUrl, BaseResponseEntity responseEntity) {
        // The base class passes every successful response here, so responses are filtered by
        // request path.
        if ("/user/Course/bespokeList".equals(requestUrl)) {
            BespokeListResponse entity = (BespokeListResponse) responseEntity;
            // A short page means no more pages. Example: 20 items leave load-more enabled, while
            // 13 items or a null course list disable it.
            if (entity.getCourse() == null || entity.getCourse().size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // The first page replaces the rows, and later pages append to them.
            if (page == 1) {
                adapter.setData(entity.getCourse());
            } else {
                adapter.addData(entity.getCourse());
            }
            // page now points at the next page to load
            page++;
        }
    }
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new MyPublicCourseAdapter();
        recyclerView.setAdapter(adapter);
        // Initialises the refresh layout with this activity, which implements both refresh
        // listeners.
        RefreshUtils.initRefresh(this, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getDate();
    }
}
