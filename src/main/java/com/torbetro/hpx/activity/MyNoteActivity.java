/*
 * Shows one screen of the user's notes, filtered by the "chid" intent extra and the search box
 * text and fetched 10 per page. Typing in the search box, pull-to-refresh and a saved edit all
 * reset pageNum to 1 and refetch, and load-more advances it. The adapter's delete and edit hooks
 * open dialogs, and those dialogs report back through delNoteSubmit and noteSaveSuccess. The
 * activity owns the list the adapter draws, so each change is made in place and followed by
 * notifyDataSetChanged. Setup runs as initView, then initClick, then initData, so views exist
 * before listeners are attached and before the first fetch.
 */
package com.torbetro.hpx.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyNoteAdapter;
import com.torbetro.hpx.bean.MyNoteBean;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.answer.fragment.AddNoteFragment;
import dodo.module.answer.fragment.DelNoteFragment;

import java.util.ArrayList;
import java.util.List;

public class MyNoteActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener, DelNoteFragment.OnDialogInteractionListener, AddNoteFragment.OnDialogInteractionListener {

    private ImageView back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView myNoteRv;
    /**
     * Value of the "chid" intent extra, read in initData and sent with every list request.
     */
    private String chid;
    private MyNoteAdapter commentAdapter;
    /**
     * 1-based page for the next list request.
     */
    private int pageNum = 1;
    /**
     * The adapter receives this same instance, so it is changed in place and never reassigned.
     */
    private ArrayList<MyNoteBean.ListDTO> list = new ArrayList<>();
    private EditText myNoteSearch;
    private LinearLayout myNoteNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        // Setting the status bar colour and the light-status-bar flag together requires API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // initView calls initClick, which calls initData, so the views, listeners and first fetch
        // are set up in that order.
        initView();
    }

    //查找控件
    private void initView() {
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        myNoteRv = findViewById(R.id.myNoteRv);
        myNoteSearch = findViewById(R.id.myNoteSearch);
        myNoteNoData = findViewById(R.id.myNoteNoData);
        initClick();
    }

    //设置点击事件
    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myNoteSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit restarts at the first page, and the request sends the box's current
                // text as "content".
                pageNum=1;
                getNoteList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Data setup runs after the search listener is attached and before any list has been
        // loaded.
        initData();
    }

    //初始化数据
    protected void initData() {
        // chid must be set before the first getNoteList call below, because every request sends
        // it.
        chid = getIntent().getStringExtra("chid");
        RefreshUtils.initRefresh(this, refreshLayout);
        commentAdapter = new MyNoteAdapter(this, list) {
            @Override
            public void delNote(int po) {
                // po indexes the shared list, which matches the adapter's rows because both use
                // the same instance.
                DelNoteFragment delNoteFragment = new DelNoteFragment(MyNoteActivity.this,list.get(po).getId());
                delNoteFragment.setOnDialogInteractionListener(MyNoteActivity.this);
                delNoteFragment.show(getFragmentManager(), "delNoteFragment");
            }

            @Override
            public void editNote(int po) {
                MyNoteBean.ListDTO listDTO = list.get(po);
                // The dialog gets the note's id, qid and current content so it can edit that note
                // in place.
                AddNoteFragment addNoteFragment = AddNoteFragment.newInstance(listDTO.getId(),listDTO.getQid(),listDTO.getContent(),false);
                addNoteFragment.setOnDialogInteractionListener(MyNoteActivity.this);
                addNoteFragment.show(getFragmentManager(), "addNoteFragment");
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(this);
        myNoteRv.setLayoutManager(llm);
        myNoteRv.setAdapter(commentAdapter);
        getNoteList();
    }

    private void getNoteList() {
        // When offline, the refresh and load-more indicators are stopped and a later page number
        // is stepped back. The list stays as it is.
        if (!NetWorkStatusUtil.isNetworkAvailable(MyNoteActivity.this)) {
            if (pageNum > 1) {
                pageNum--;
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            return;
        }
        // The indicators are stopped when the request is sent, not when its response arrives.
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);
        // Keeps the page this request asked for. Example: load-more moves pageNum from 1 to 2 and
        // the request fails, so pageNum is still 2 and drops back to 1. If a search had reset
        // pageNum to 1 before the failure, 2 ≠ 1 and pageNum is left alone.
        final int requestedPage = pageNum;
        RestClient.builder()
                .url("https://api.study.example/yixue/index/userNoteList")
                .param("page", pageNum)
                .param("size", 10)
                .param("chid", chid)
                .param("content",myNoteSearch.getText().toString())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "userNoteChapter,onSuccess:" + response);
                        // Gson maps the whole response onto MyNoteBean, and the rows come from its
                        // list field.
                        MyNoteBean myNoteBean = new Gson().fromJson(response, MyNoteBean.class);
                        List<MyNoteBean.ListDTO> tempList = myNoteBean.getList();
                        // A first page replaces the contents. An empty first page shows the
                        // no-data view, hides the refresh layout and returns before appending.
                        if (pageNum == 1) {
                            list.clear();
                            if (tempList.isEmpty()) {
                                myNoteNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                return;
                            } else {
                                myNoteNoData.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Later pages are appended after the rows already shown.
                        list.addAll(tempList);
                        if (commentAdapter!=null){
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {
                        Log.e("NetWorkRequest", "userNoteChapter,onFailure:" + message);
                        if (requestedPage > 1 && pageNum == requestedPage) {
                            pageNum--;
                        }
                    }
                })
                .request().build().post();
    }

    /**
     * Posts a delete for one note id. The local list changes only after the server reports
     * success.
     */
    public void requestDelList(String id) {
        RestClient.builder()
                .url("https://api.study.example/yixue/index/noteDelete")
                .param("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "requestDelList,onSuccess:" + response);
                        // Removes only the first row whose id matches, and then stops.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(id)) {
                                list.remove(i);
                                break;
                            }
                        }
                        if (commentAdapter != null) {
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Switches between the no-data view and the list, based on what is left
                        // after the removal.
                        if (list.isEmpty()) {
                            myNoteNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            myNoteNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {
                        Log.e("NetWorkRequest", "requestDelList,onFailure:" + message);
                    }
                })
                .request().build().post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum moves forward before the request and is stepped back if the request fails.
        pageNum++;
        getNoteList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getNoteList();
    }

    @Override
    public void delNoteSubmit(String id) {
        requestDelList(id);
    }

    @Override
    public void noteSaveSuccess(boolean isSaveSuccession) {
        pageNum = 1;
        getNoteList();
    }
}
