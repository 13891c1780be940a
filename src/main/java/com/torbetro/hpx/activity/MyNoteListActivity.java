/*
 * Loads the user's note entries for the "cid" preference, which defaults to "4" when unset, and
 * shows the whole response at once. The fetch runs in onResume, so the list reloads each time the
 * screen becomes visible, including the first time. Pull-to-refresh and load-more call the same
 * fetch. Each successful response clears the shared list and refills it, then switches between the
 * no-data view and the list.
 */
package com.torbetro.hpx.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyNoteListAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.MyNoteListBean;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyNoteListActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {
    private ImageView back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView myNoteListRv;
    private LinearLayout myNoteListNoData;
    /**
     * The adapter receives this same instance, so it is cleared and refilled in place.
     */
    private ArrayList<MyNoteListBean> myNoteListBeans = new ArrayList<>();
    private MyNoteListAdapter myNoteListAdapter;
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    //查找控件
    private void initView() {
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        myNoteListRv = findViewById(R.id.myNoteListRv);
        myNoteListNoData = findViewById(R.id.myNoteListNoData);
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

        initData();
    }

    //初始化数据
    protected void initData() {
        // Only wires the refresh layout and the adapter. The first fetch happens in onResume,
        // which runs after onCreate.
        RefreshUtils.initRefresh(this, refreshLayout);
        myNoteListAdapter = new MyNoteListAdapter(this, myNoteListBeans);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        myNoteListRv.setLayoutManager(llm);
        myNoteListRv.setAdapter(myNoteListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground.
        userNoteChapter();
    }

    private void userNoteChapter() {
        if (!NetWorkStatusUtil.isNetworkAvailable(MyNoteListActivity.this)) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            return;
        }
        // The indicators are stopped when the request is sent, not when its response arrives.
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);
        RestClient.builder()
                .url("https://api.study.example/yixue/index/userNoteChapter")
                .param("cid", SPUtil.getString(this, "cid", "4"))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "userNoteChapter,onSuccess:" + response);
                        // A TypeToken subclass keeps the generic List<MyNoteListBean> type that
                        // Gson needs to parse a JSON array, because generics are erased at
                        // runtime.
                        Type type = new TypeToken<List<MyNoteListBean>>() {
                        }.getType();
                        List<MyNoteListBean> beans = new Gson().fromJson(response, type);
                        // Each response replaces the entire contents rather than adding to them.
                        if (myNoteListBeans != null) {
                            myNoteListBeans.clear();
                        }
                        myNoteListBeans.addAll(beans);
                        if (myNoteListAdapter != null) {
                            myNoteListAdapter.notifyDataSetChanged();
                        }
                        // An empty result shows the no-data view and hides the list.
                        if (myNoteListBeans.isEmpty()) {
                            myNoteListNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else {
                            myNoteListNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {
                        Log.e("NetWorkRequest", "userNoteChapter,onFailure:" + message);
                    }
                })
                .request().build().post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        // Runs the same fetch that refresh uses, and that fetch always replaces the whole list.
        userNoteChapter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        userNoteChapter();
    }
}
