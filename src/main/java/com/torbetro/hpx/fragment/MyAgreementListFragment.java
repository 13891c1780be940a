/*
 * Lists the user's agreements with pull-to-refresh and load-more, using a one-based page counter.
 * Every request goes through makeRequest, and the answer arrives in handleSuccessResponse, which
 * matches it by URL path. That method replaces the list for page 1, appends for later pages, and
 * turns load-more off once a page returns fewer than 20 items. Fetching starts in onResume.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyAgreementAdapter;
import com.torbetro.hpx.request.MyAgreeListRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyAgreementListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private MyAgreementAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View empty_view;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_my_agreement_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, starting over from page 1.
        page = 1;
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        MyAgreeListRequest request = new MyAgreeListRequest();
        request.setPage(page);
        makeRequest(request);
    }
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        empty_view = view.findViewById(R.id.empty_view);
        adapter = new MyAgreementAdapter();
        recyclerView.setAdapter(adapter);
        // Hands this fragment, which implements both refresh listeners, to RefreshUtils together
        // with refreshLayout.
        RefreshUtils.initRefresh(getActivity(), this,refreshLayout);
    }


    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {
       // Only responses for the agreement list path are handled here.
       if (url.equals("/user/Agreement/myAgreeList")){
           List responseList = response.getResponseList();
           // A missing or short page counts as the last one; for example, 12 items turns load-more
           // off, while exactly 20 leaves it on.
           if (responseList==null||responseList.size()<20){
               refreshLayout.setEnableLoadMore(false);
           }else {
               refreshLayout.setEnableLoadMore(true);
           }
           // Both indicators are stopped because either gesture may have started this request.
           RefreshUtils.stopRefresh(refreshLayout);
           RefreshUtils.stopLoadMore(refreshLayout);

           if (page==1){
               // Page 1 replaces any earlier items, so a refresh or resume doesn't duplicate them.
               adapter.setData(responseList);
           }else {
               adapter.addData(responseList);
           }

           if (adapter.getItemCount()==0){
               // With no items, the whole refresh layout is hidden and the empty view takes its
               // place.
               empty_view.setVisibility(View.VISIBLE);
               refreshLayout.setVisibility(View.GONE);
           }else {
               empty_view.setVisibility(View.GONE);
               refreshLayout.setVisibility(View.VISIBLE);
           }
       }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that getData sends the next page number.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }
}
