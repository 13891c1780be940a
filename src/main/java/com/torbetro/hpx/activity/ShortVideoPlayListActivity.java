/*
 * Shows a paged list of short videos for the profession last cached under the homepage key, with
 * keyword search, pull-to-refresh and load-more. Every load goes through getDataByService. It
 * sends the cached tid and cid, the page index mCurrentPage, a page size and, in search mode, the
 * keyword. On the UI thread, page 0 replaces the adapter's list and later pages are appended.
 * mCurrentPage advances only after a non-empty page. Missing network, an empty first page and
 * request errors swap the list for an empty layout, which offers retry in some cases. Activity
 * lifecycle steps are passed on to the adapter.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.ShortVideoPlayListAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 短视频列表
 *
 * */
public class ShortVideoPlayListActivity extends BaseActivity implements View.OnClickListener, RefreshHandler.OnActionListener {
    /**
     * Index of the next page to request. It starts at 0 and advances only after a non-empty
     * response, so an empty or failed load asks for the same page again.
     */
    private int mCurrentPage = 0;

    /**
     * Set by search() and never cleared. After the first search every request carries the keyword
     * box's text, which is an empty string once a refresh clears it.
     */
    private boolean srarchModel = false;//是否搜索

    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mRefreshLayout;

    private EditText et_keys;
    private View btn_search;

    private ShortVideoPlayListAdapter mAdapter;

    private HttpService52Util mHttpService52Util;
    //加载Dialog
    private CustomDialogUtil mCustomDialogUtil;
    //错误提示布局
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private TextView mTvEmptyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_play_list);
        // Keeps the display awake while this list is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DataSet.init(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("知识点精讲");
        findViewById(R.id.imgBack).setOnClickListener(this);

        //refresh
        mRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        et_keys = (EditText) findViewById(R.id.et_keys);
        btn_search = findViewById(R.id.btn_search);

        //refresh ok
        mRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        RefreshHandler mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        //init recycler
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with no data. The first successful page fills it through replaceAll.
        mAdapter = new ShortVideoPlayListAdapter(this, null, "'");
        mRecyclerView.setAdapter(mAdapter);
        //service
        mHttpService52Util = new HttpService52Util(this);
        //init Dialog
        mCustomDialogUtil = new CustomDialogUtil();
        btn_search.setOnClickListener(this);
        et_keys.setHint("请输入关键字进行搜索");
        et_keys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // initEmpty must run before the first load, because setDefaultTip, which that load may
        // call, uses the views initEmpty looks up.
        initEmpty();
        getDataByService();//get dataSets

    }

    /**
     * Resets paging to 0 so the search results replace the current list instead of being appended
     * to it.
     */
    private void search() {
        srarchModel = true;
        mCurrentPage = 0;
        getDataByService();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step reaches the adapter after the superclass handling.
        mAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestory();
    }

    //region ...........................................................get data.............................................................
    private void getDataByService() {
        // Without a network nothing is requested, and the no-network tip with a retry button is
        // shown.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            setDefaultTip(1);
            return;
        }


        //getRemoteServiceData
        SubjectBean.ProfessionBean pb = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        if (pb != null) {
            mCustomDialogUtil.showDialog(this);
            Map<String, Object> params = new HashMap<>();
            params.put("tid", pb.tid);
            params.put("cid", pb.cid);

            if (srarchModel) {
                params.put("title", et_keys.getText().toString().trim());
            }

            //param1
            params.put("p", mCurrentPage);
            // The page index and a fixed page size of 20 are sent, with the size as a string.
            params.put("pageSize", "20");


            mHttpService52Util.getDataByServiceNewReturnArray(params, "https://v52.edu-portal.example/Course/Course/smallVideo", ShortVideoBean.class, new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object data) {
                    // Every view update in the result is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mCustomDialogUtil.dismissDialog();
                            List<ShortVideoBean> listData = (List<ShortVideoBean>) data;

                            // Example: with pages 0 and 1 loaded, mCurrentPage is 2. An empty
                            // third response only shows a toast and leaves the counter at 2. An
                            // empty first page instead replaces the list with the no-video tip.
                            if (listData == null || listData.size() < 1) {
                                if (mCurrentPage == 0) {
                                    setDefaultTip(0);
                                } else {
                                    ToastUtil.showShort(ShortVideoPlayListActivity.this, "暂无更多视频");
                                }
                            } else {

                                // Page 0 also undoes any earlier tip by showing the list and
                                // hiding the empty layout before it replaces the list contents.
                                if (mCurrentPage == 0) {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    mLlEmpty.setVisibility(View.GONE);

                                    mAdapter.replaceAll(listData);
                                } else {
                                    mAdapter.addAll(listData);
                                }
                                mCurrentPage++;
                            }
                        }
                    });

                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomDialogUtil.dismissDialog();
                            ToastUtil.showShort(ShortVideoPlayListActivity.this, errMsg);
                            // The page counter is not changed, so a retry requests the same page
                            // again.
                            setDefaultTip(2);
                        }
                    });
                }
            });
        }
    }

    /**
     * 错误页面布局
     */
    private void initEmpty() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mTvEmptyBtn = (TextView) findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the retry label triggers a reload. Tips 1 and 2 set this label, and tip 0
                // hides the button.
                String text = mTvEmptyBtn.getText().toString();
                if ("重试".equals(text)) {
                    getDataByService();
                }
            }
        });
    }

    /**
     * 设置默认提示
     *
     * @param tipType 0 没有视频   1没有网络  2加载失败
     */
    private void setDefaultTip(int tipType) {
        mLlEmpty.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        if (tipType == 0) {
            mTvEmpty.setText("暂时没有视频哦~");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (tipType == 1) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (tipType == 2) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }
    //endregion..........................................................get data end......................................................

    //region..........................................................refresh data......................................................
    //刷新
    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once, and the loading dialog shows progress instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Clearing the keyword box and resetting to page 0 reloads the list from the start.
        et_keys.setText("");
        mCurrentPage = 0;
        getDataByService();
    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, which already points past the last page that was loaded.
        mRefreshLayout.setLoadMore(false);
        getDataByService();
    }


    //endregion.......................................................refresh data finish ...............................................


}
