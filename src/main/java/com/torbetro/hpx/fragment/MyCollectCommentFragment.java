/*
 * Shows the user's collected comments as a paged, searchable list with pull-to-refresh and
 * load-more. onCreateView inflates the layout and runs initView, initClick and initData in that
 * order, so the views are bound before the listeners and the adapter use them. Every load goes
 * through getUserStarCommentList, which reads the shared pageNum and the search text, posts a
 * request and fills the shared listDTOS that the adapter displays. Refresh and search reset
 * pageNum to 1 and replace the list, while load-more increments it and appends. The adapter
 * callbacks post the user's action through commentDynamic and update listDTOS locally without
 * waiting for the response.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyCollectCommentAdapter;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.answer.bean.CollectCommentBean;

import java.util.ArrayList;

/**
 * Passed as both refresh and load-more listener to RefreshUtils.initRefresh in initData, so
 * onRefresh and onLoadMore drive paging.
 */
public class MyCollectCommentFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    private View view;

    private RecyclerView collectCommentRV;
    private EditText myCollectSearch;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout collectCommentNoData;


    /**
     * Handed to the adapter as its data, and each change to it is followed by notifyDataSetChanged
     * so the RecyclerView shows the change.
     */
    private ArrayList<CollectCommentBean.ListDTO> listDTOS = new ArrayList<>();
    private MyCollectCommentAdapter myCollectCommentAdapter;
    /**
     * While this is 1, a successful response replaces the list instead of appending to it.
     */
    private int pageNum = 1;//页数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.my_collect_comment_fragment, container,false);
        initView();
        return view;
    }

    /**
     * Binds every view field; initClick and initData below depend on these being non-null.
     */
    private void initView() {
        collectCommentRV = view.findViewById(R.id.collectCommentRV);
        myCollectSearch = view.findViewById(R.id.myCollectSearch);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        collectCommentNoData = view.findViewById(R.id.collectCommentNoData);
        initClick();
    }

    private void initClick() {
        myCollectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character change resets to the first page and sends a new request, so
                // typing three letters sends three requests, each filtered by the text at send
                // time.
                pageNum = 1;
                getUserStarCommentList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initData();
    }

    private void initData() {
        RefreshUtils.initRefresh(getActivity(), this, refreshLayout);
        // This first request is sent before the adapter is created below; the success handler
        // notifies the adapter only when it is non-null.
        getUserStarCommentList();//获取数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        collectCommentRV.setLayoutManager(linearLayoutManager);
        myCollectCommentAdapter = new MyCollectCommentAdapter(getContext(), listDTOS) {
            @Override
            public void clickZan(int position, boolean isCheck) {
                // The request goes out first, then the local count moves by one without waiting:
                // up_num 5 becomes 6 when checked and returns to 5 when unchecked, and is_up
                // mirrors the action string.
                commentDynamic(listDTOS.get(position).getId(), "1", isCheck ? "1" : "0", "");
                int newUpNum=listDTOS.get(position).getUp_num();
                if (isCheck) {
                    ++newUpNum;
                } else {
                    --newUpNum;
                }
                listDTOS.get(position).setUp_num(newUpNum);
                listDTOS.get(position).setIs_up( isCheck ? "1" : "0");
                if (myCollectCommentAdapter != null) {
                    myCollectCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void clickCai(int position, boolean isCheck) {
                // Same pattern as clickZan with type "2", adjusting down_num and is_down by one.
                commentDynamic(listDTOS.get(position).getId(), "2", isCheck ? "1" : "0", "");
                int newDownNum=listDTOS.get(position).getDown_num();
                if (isCheck) {
                    ++newDownNum;
                } else {
                    --newDownNum;
                }
                listDTOS.get(position).setDown_num(newDownNum);
                listDTOS.get(position).setIs_down(isCheck?"1":"0");
                if (myCollectCommentAdapter != null) {
                    myCollectCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void clickStart(int position, boolean isCheck) {
                // With type "3", unchecking removes the row at once, so a list of one item becomes
                // empty and the no-data panel replaces the refresh layout.
                commentDynamic(listDTOS.get(position).getId(), "3", isCheck ? "1" : "0", "");
                if (isCheck==false){
                    listDTOS.remove(position);
                }
                if (myCollectCommentAdapter != null) {
                    myCollectCommentAdapter.notifyDataSetChanged();
                }
                if (listDTOS.isEmpty()){
                    collectCommentNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    collectCommentNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        };

        collectCommentRV.setAdapter(myCollectCommentAdapter);
    }

    //点赞踩收藏
    public void commentDynamic(String comment_id, String type, String action, String content) {
        // Both outcomes are only logged, and no local state is rolled back or updated from the
        // response.
        RestClient.builder()
                .url("https://api.app.example/yixue/index/commentDynamic")
                .param("comment_id", comment_id)
                .param("type", type)
                .param("action", action)
                .param("content", content)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "commentDynamic,onSuccess:" + response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        Log.e("NetWorkRequest", "commentDynamic,onFailure:" + errorMessage);
                    }
                })
                .request()
                .build()
                .post();
    }


    private void getUserStarCommentList() {
        // When offline, the indicators are stopped and the page is stepped back: if onLoadMore
        // raised pageNum to 3, it returns to 2 so the next load-more asks for 3 again.
        if (!NetWorkStatusUtil.isNetworkAvailable(getContext())) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        // The refresh and load-more indicators stop as soon as the request is sent, not when it
        // completes.
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);

        // The request carries the current search text, the page number as a string and a fixed
        // size of 10 items per page.
        RestClient.builder()
                .url("https://api.app.example/yixue/index/userStarCommentList")
                .param("content",myCollectSearch.getText().toString())
                .param("page", pageNum + "")
                .param("size", 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "userStarCommentList,onSuccess:" + response);
                        // Gson maps the whole response body onto CollectCommentBean, and its list
                        // is used directly below.
                        CollectCommentBean collectCommentBean = new Gson().fromJson(response, CollectCommentBean.class);
                        // On page 1 the old items are cleared first; an empty result shows the
                        // no-data panel and returns before anything is added.
                        if (pageNum == 1) {
                            listDTOS.clear();
                            if (collectCommentBean.getList().isEmpty()){
                                collectCommentNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                return;
                            }else {
                                collectCommentNoData.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Later pages append to the existing items, and page 1 fills the list that
                        // was just cleared.
                        listDTOS.addAll(collectCommentBean.getList());
                        if (myCollectCommentAdapter != null) {
                            myCollectCommentAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        Log.e("NetWorkRequest", "userStarCommentList,onFailure:" + errorMessage);
                        // The page is stepped back so the next load-more asks for it again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                })
                .request()
                .build()
                .post();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, and both the offline path and the failure path
        // lower it again.
        pageNum++;
        getUserStarCommentList();
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success handler clear the list rather than append to it.
        pageNum = 1;
        getUserStarCommentList();
    }
}
