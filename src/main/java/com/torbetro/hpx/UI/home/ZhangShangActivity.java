/*
 * Shows short videos in a two-column staggered grid, fetched page by page with the tid and cid of
 * the profession cached under the home tab. getDataByService builds each request from
 * mCurrentPage. Its result callback moves to the UI thread, clears the list on page 0, appends the
 * page, and advances mCurrentPage only when the page is non-empty. Pull-to-refresh resets the page
 * to 0, and load-more asks for whatever page the counter holds. The empty panel from setDefaultTip
 * takes the grid's place when there is no network, no data or a failure, and its retry button runs
 * the same request again.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.ZhangShangAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing RefreshHandler.OnActionListener lets the handler built in initView call onRefresh
 * and onLoadMore on this activity.
 */
public class ZhangShangActivity extends BaseActivity implements View.OnClickListener,
        RefreshHandler.OnActionListener {

    private SuperSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ZhangShangAdapter mAdapter;
    private ImageView ivBack;
    private ImageView vipJPK;
    private LinearLayout mLlEmpty;
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Sent as "p". It starts at 0, onRefresh resets it to 0, and it goes up by one only after a
     * non-empty page is appended. While it is 0, a result replaces the list instead of extending
     * it.
     */
    private int mCurrentPage = 0;
    private TextView mTvEmpty;
    private TextView mTvEmptyBtn;
    /**
     * This exact list instance is passed to ZhangShangAdapter, so it is changed in place and the
     * adapter is then notified. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<ShortVideoBean> videoBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_shang);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the status bar styling is applied only
        // from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            //状态栏图标变为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    private void initView() {
        mRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        vipJPK = (ImageView) findViewById(R.id.vipJPK);
        // The handler is not kept in a field. Only its registration of this activity as listener
        // on the swipe layout matters.
        new RefreshHandler(mRefreshLayout).setOnActionListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two vertical columns, so items of different heights stagger.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ZhangShangAdapter(videoBeanList, this);
        mRecyclerView.setAdapter(mAdapter);

        mHttpService52Util = new HttpService52Util(this);
        mCustomDialogUtil = new CustomDialogUtil();

        // Must run before getDataByService, because the offline branch calls setDefaultTip at
        // once, and that uses mLlEmpty and the empty-state text views.
        initEmpty();

        getDataByService();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vipJPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                startActivity(new Intent(ZhangShangActivity.this,VipCourseActivity.class));
            }
        });
    }

    private void getDataByService() {
        // When offline, no request is made and mCurrentPage is unchanged. The user gets a toast
        // and the no-network panel with its retry button.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            setDefaultTip(1);
        } else {
            // If no profession is cached under "TAB_HOMEPAGE", nothing is requested and neither
            // the dialog nor a tip appears.
            SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
            if (professionBean != null) {
                // The dialog is dismissed in both the result and the error callback.
                mCustomDialogUtil.showDialog(this);
                Map<String, Object> map = new HashMap<>();
                map.put("tid", professionBean.tid);
                map.put("cid", professionBean.cid);
                map.put("p", mCurrentPage);
                // Twenty items per page. The page number goes in as an int, while the page size
                // goes in as a string.
                map.put("pageSize", "20");
                // 获取短视频列表
                mHttpService52Util.getDataByServiceNewReturnArray(map,
                        "https://v52.example/Course/Course/smallVideo", ShortVideoBean.class, new CacheManager.SingleBeanResultObserver() {

                            @Override
                            public void result(final Object obj) {
                                // Views and the adapter's backing list are touched only inside
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomDialogUtil.dismissDialog();
                                        // Refresh replaces content. For example, after two pages
                                        // (40 items, mCurrentPage 2), onRefresh sets the page to
                                        // 0. The result then clears the list and adds 20 items,
                                        // and mCurrentPage becomes 1.
                                        if (mCurrentPage == 0) {
                                            videoBeanList.clear();
                                        }
                                        // The request named ShortVideoBean.class as its element
                                        // type. A null result is treated like an empty page.
                                        List<ShortVideoBean> pageData = (List<ShortVideoBean>) obj;
                                        if (pageData != null) {
                                            videoBeanList.addAll(pageData);
                                        }
                                        // An empty first page swaps the grid for the "no videos"
                                        // panel. An empty later page keeps the loaded items and
                                        // shows only a toast. In both cases the counter stays put,
                                        // so the next load-more asks for the same page.
                                        if (pageData == null || pageData.size() < 1) {
                                            if (mCurrentPage == 0) {
                                                setDefaultTip(0);
                                            } else {
                                                ToastUtil.showShort(ZhangShangActivity.this, "暂无更多视频");
                                            }
                                        } else {
                                            // Brings the grid back and hides the empty panel,
                                            // undoing any earlier setDefaultTip.
                                            mRefreshLayout.setVisibility(View.VISIBLE);
                                            mLlEmpty.setVisibility(View.GONE);
                                            if (mCurrentPage == 0) {
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            mCurrentPage++;
                                        }
                                    }
                                });
                            }

                            @Override
                            public void error(final String errMsg) {
                                // The observer's own error handling runs before the UI is updated.
                                super.error(errMsg);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomDialogUtil.dismissDialog();
                                        ToastUtil.showShort(ZhangShangActivity.this, errMsg);
                                        // The failure panel replaces the grid on any page, even
                                        // when earlier pages were already showing.
                                        setDefaultTip(2);
                                    }
                                });
                            }
                        });
            }
        }
    }

    private void initEmpty() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mTvEmptyBtn = (TextView) findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry acts only while the button shows the retry label set by types 1 and 2.
                // Type 0 hides the button.
                if ("重试".equals(mTvEmptyBtn.getText().toString())) {
                    getDataByService();
                }
            }
        });
    }

    /**
     * Type 0 means no data, 1 means no network and 2 means a failed request. Any other value only
     * hides the grid and shows the panel, with its text left unchanged.
     */
    private void setDefaultTip(int type) {
        mLlEmpty.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        if (type == 0) { // 暂无数据
            mTvEmpty.setText("暂时没有视频哦~");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 1) { // 无网
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (type == 2) {//  数据请求失败
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, because the request shows its own progress dialog.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Going back to page 0 makes the result callback clear the list before adding the fresh
        // page.
        mCurrentPage = 0;
        getDataByService();
    }

    @Override
    public void onLoadMore() {
        // The load-more indicator is cleared, and the request uses mCurrentPage as the last
        // successful result left it.
        mRefreshLayout.setLoadMore(false);
        getDataByService();
    }
}
