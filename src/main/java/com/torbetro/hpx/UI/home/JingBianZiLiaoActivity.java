/*
 * Shows a paged list of study materials from the server, with pull-to-refresh, load-more, an empty
 * state and an offline state. Every load goes through getBoookList, which reads the shared
 * zero-based pageNum: onRefresh and the ZiLiaoEvent handler reset it to 0, onLoadMore raises it,
 * and a transport failure lowers it again. Results are appended to datas, which is the same list
 * the adapter renders, so one notifyDataSetChanged shows them. The activity is registered on the
 * default EventBus between onCreate and onDestroy, so other screens can trigger a reload while it
 * is alive.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.JingBianZiLiaoAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.BookListBean;
import com.torbetro.hpx.events.ZiLiaoEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JingBianZiLiaoActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Zero-based index of the page last requested; the request adds one before sending it.
     */
    private int pageNum = 0;
    RecyclerView rvCourse;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoCourse;
    LinearLayout llNoNetwork;
    TextView tv_reload;
    private ImageView iv_back;
    private ImageView vipJPK;

    /**
     * Backing list handed to the adapter by reference, so appending here changes what the adapter
     * shows.
     */
    List<BookListBean.DataBean> datas = new ArrayList<>();
    JingBianZiLiaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_bian_zi_liao);
        // The light status bar flag needs API 23; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 23) {
            // 浅色状态栏，深色图标
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Registration must come before any ZiLiaoEvent can be delivered, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        rvCourse = findViewById(R.id.rv_course);
        refreshLayout = findViewById(R.id.refreshLayout);
        llNoCourse = findViewById(R.id.ll_no_course);
        tv_reload = findViewById(R.id.tv_reload);
        llNoNetwork = findViewById(R.id.ll_no_network);
        iv_back = findViewById(R.id.iv_back);
        vipJPK = findViewById(R.id.vipJPK);


        // 默认隐藏
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);

        //初始化刷新设置
        RefreshUtils.initRefresh(this, refreshLayout);


        adapter = new JingBianZiLiaoAdapter(this, datas);
        rvCourse.setAdapter(adapter);

        initData();
    }

    protected void initData() {
        // Every exit of getBoookList dismisses this dialog: no network, response and failure.
        showProgressDialog("", "", false);
        getBoookList();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //精编资料会员课程介绍
        vipJPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JingBianZiLiaoActivity.this, VipCourseActivity.class));
            }
        });
    }

    /**
     * 获取精编资料列表
     */
    private void getBoookList() {
        //网络加载时没网
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            // The offline branch returns before any request, so pageNum keeps whatever onLoadMore
            // or onRefresh set.
            dismissProgressDialog();
            llNoNetwork.setVisibility(View.VISIBLE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The server counts pages from one: pageNum 0 sends page 1, and after two load-mores
        // pageNum 2 sends page 3.
        params.put("page", pageNum + 1);
        params.put("size", 10);
        // SendData packs the parameter map into the single value that learnPackageList takes.
        String sign = SendData.getSendData(params, this);
        Api.getDefault().learnPackageList(sign).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android runs this callback on the main thread, so views can be
                // changed here directly.
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                llNoNetwork.setVisibility(View.GONE);
                // HttpResultCode judges the HTTP response; the business code inside the body is
                // checked separately below.
                HttpResultCode httpResultCode = new HttpResultCode(JingBianZiLiaoActivity.this, response);
                if (httpResultCode.isSuccess()) {
                    try {
                        // ResponseBody.string() consumes the body, so it is read once here and
                        // reused for both the check and the parse.
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result) && CheckJsonUtils.isJsonObject(result)) {
                            BookListBean myResponseInfo = new Gson().fromJson(result, BookListBean.class);
                            // The business code is compared as a string; any other value shows the
                            // server message and leaves the list unchanged.
                            if (myResponseInfo.getCode().equals("200")) {
                                //刷新结果判断
                                if (RefreshUtils.refreshResult(pageNum, refreshLayout, datas, myResponseInfo.getData())) {
                                    datas.addAll(myResponseInfo.getData());
                                }

                                //判断列表是否有内容
                                if (datas.size() > 0) {
                                    llNoCourse.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    llNoCourse.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(JingBianZiLiaoActivity.this, myResponseInfo.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // A parse or read failure is only logged, and the list stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure leaves the list as it is and steps the page number back.
                if (pageNum > 0) {
                    pageNum--;
                }
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index is raised before the request so that the next page is fetched.
        pageNum++;
        getBoookList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page; refreshResult receives index 0 for this load.
        pageNum = 0;
        getBoookList();
    }


    //接收资料更新事件，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZiLiaoEvent event) {
        Log.e("JingBianZiLiao","onMessageEvent");
        pageNum = 0;
        getBoookList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
