/*
 * Shows the user's push messages in a paged, pull-to-refresh list and opens a tapped message
 * through PushRoute. Paging uses a cursor: lastId is sent as last_push_id, with a page size of 20.
 * A value of 0 asks for the first page, and load-more sets the cursor to the push_id of the last
 * item received. Results arrive in resultView, which replaces the adapter contents for the first
 * page and appends later pages.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MessageListAdapter;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.MessageListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.MessageEntity;
import com.torbetro.hpx.java.DividerItemDecorationS;
import com.torbetro.hpx.utils.PushRoute;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends IBaseActivity {

    private MessageListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Cursor for the next request. Only 0 makes onSuccess replace the adapter contents instead of
     * appending.
     */
    private int lastId = 0;
    private List<MessageEntity> data = new ArrayList<>();
    MessageListPresenter presenter = new MessageListPresenter(this);
    /**
     * Reused for every request. initData overwrites the same three keys, so between pages only
     * last_push_id changes.
     */
    Map<String, Object> map = new HashMap<>();
    ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // A non-200 code still stops both spinners but leaves the list and data unchanged.
            if (info.getCode().equals("200")) {
                // data always holds the last page received, and onLoadMore reads its final item
                // for the next cursor. The first page replaces the list, later pages are appended.
                data = (List<MessageEntity>) info.getData();
                if (lastId == 0) adapter.setData(data);
                else adapter.addData(data);
            }
        }

        @Override
        public void onError(String str) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
        }
    };

    @OnClick({R.id.llBack})
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initView() {
        adapter = new MessageListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecorationS(this));
        presenter.onCreate();
        // resultView is attached here so that the responses to initData's requests reach onSuccess
        // and onError.
        presenter.attachView(resultView);
        RefreshUtils.initRefresh(this, refreshLayout);
    }

    @Override
    protected void initData() {
        map.put("uid", User.getInstance(this).getU_id());
        map.put("limit", 20);
        map.put("last_push_id", lastId);
        presenter.getMessageList(map);
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void setAllEvent() {
        adapter.setLister(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MessageEntity messageEntity) {
                PushRoute.jump(MessageListActivity.this, messageEntity);
            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (data != null && data.size() > 0) {
            // Example: if the last page ended with push_id 57, the next request sends last_push_id
            // 57. If the last page was empty or null, lastId becomes 1 instead of 0, so the next
            // result is appended rather than replacing the list.
            lastId = data.get(data.size() - 1).getPush_id();
        } else {
            lastId = 1;
        }
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor to 0 makes the next success replace the whole list.
        lastId = 0;
        initData();
    }
}
