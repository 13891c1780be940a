/*
 * Lists the user's own comments ten at a time with pull-to-refresh and load-more, and lets each
 * one be liked or disliked. The current page number is shared state: refresh resets it to 1,
 * load-more raises it before fetching, and a failed or offline fetch lowers it again. Items are
 * held in one list that the adapter also reads, so every change is made in place and followed by
 * notifyDataSetChanged. Like and dislike taps change the item at once and send the change to the
 * server without waiting for its reply.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyCommentAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyCommentNewBean;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

import java.util.ArrayList;

/**
 * 我的评论：分页列出用户发表的题目评论，可点赞、点踩
 */
public class MyCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private View myCommentNoData;
    private MyCommentAdapter myCommentAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private ArrayList<MyCommentNewBean.ListDTO> listDTOS = new ArrayList<>();
    /**
     * The page the current or next request asks for; it starts at 1 and is never lowered below 1.
     */
    private int pageNum = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_comment);
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的评论");
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        myCommentNoData = findViewById(R.id.myCommentNoData);
        RecyclerView myCommentRV = (RecyclerView) findViewById(R.id.myCommentRV);
        myCommentRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter subclass receives the like and dislike taps; the position indexes listDTOS
        // directly, the same list the adapter displays.
        myCommentAdapter = new MyCommentAdapter(this, listDTOS) {
            @Override
            public void clickZan(int position, boolean isCheck) {
                MyCommentNewBean.ListDTO item = listDTOS.get(position);
                // The reply is only logged, so the count and flag below change locally whatever
                // the server answers. For example, checking with up_num 3 gives 4 and is_up "1";
                // unchecking it again gives 3 and "0".
                commentDynamic(item.getId(), "1", isCheck ? "1" : "0");
                item.setUp_num(item.getUp_num() + (isCheck ? 1 : -1));
                item.setIs_up(isCheck ? "1" : "0");
                notifyDataSetChanged();
            }

            @Override
            public void clickCai(int position, boolean isCheck) {
                MyCommentNewBean.ListDTO item = listDTOS.get(position);
                commentDynamic(item.getId(), "2", isCheck ? "1" : "0");
                item.setDown_num(item.getDown_num() + (isCheck ? 1 : -1));
                item.setIs_down(isCheck ? "1" : "0");
                notifyDataSetChanged();
            }
        };
        myCommentRV.setAdapter(myCommentAdapter);
        // This activity implements both the refresh and load-more listeners, so it is passed for
        // both.
        RefreshUtils.initRefresh(this, this, refreshLayout);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1, the start value of pageNum.
        getUserCommentList();
    }

    /**
     * 点赞、点踩：type 1赞、2踩，action 1选中、0取消
     */
    private void commentDynamic(String comment_id, String type, String action) {
        // Type and action travel as strings ("1" like or "2" dislike; "1" set or "0" cleared), and
        // content is always sent empty.
        RestClient.builder()
                .url("https://api.app.example/yixue/index/commentDynamic")
                .param("comment_id", comment_id)
                .param("type", type)
                .param("action", action)
                .param("content", "")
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

    /**
     * 一页10条，第1页替换列表，之后的页追加
     */
    private void getUserCommentList() {
        // Offline, both spinners are stopped so neither stays running, and the raise made by
        // onLoadMore is undone: at page 3 the value goes back to 2, so the next load-more asks for
        // page 3 again. A refresh stays at 1.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        RestClient.builder()
                .url("https://api.app.example/yixue/index/userCommentList")
                .param("page", pageNum + "")
                .param("size", 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.stopLoadMore(refreshLayout);
                        // Gson returns null for an empty reply, which the null check below
                        // handles.
                        MyCommentNewBean bean = new Gson().fromJson(response, MyCommentNewBean.class);
                        // The list is cleared only after the reply arrives, so a refresh that
                        // returns no items leaves the list empty and brings up the no-data view.
                        if (pageNum == 1) {
                            listDTOS.clear();
                        }
                        if (bean != null && bean.getList() != null) {
                            listDTOS.addAll(bean.getList());
                        }
                        // Whether the list is empty decides which view shows, the no-data view or
                        // the refreshable list, never both.
                        boolean empty = listDTOS.isEmpty();
                        myCommentNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                        myCommentAdapter.notifyDataSetChanged();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.stopLoadMore(refreshLayout);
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again from the first page, and the success handler then replaces the list
        // rather than appending to it.
        pageNum = 1;
        getUserCommentList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; the offline and failure paths lower it back.
        pageNum++;
        getUserCommentList();
    }
}
