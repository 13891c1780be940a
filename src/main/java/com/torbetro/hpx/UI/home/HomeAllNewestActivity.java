/*
 * Shows a paged list of the newest items in a RecyclerView with pull-to-refresh and load-more.
 * pageNum counts pages from 0, and the request sends pageNum + 1 with a size of 10. A refresh
 * resets pageNum, a load-more advances it, and an unsuccessful or non-200 response or a network
 * failure steps it back. On code 200 the first page clears datas, new items are appended when
 * RefreshUtils.refreshResult allows it, and the adapter that shares datas is notified.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.HomeTabNewestAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.HomeNewestBean;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.SPUtil;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAllNewestActivity extends BaseNewActivity
        implements OnRefreshListener, OnLoadMoreListener {

    private ImageView iv_back;
    private RecyclerView rv_course;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter was built with this same list instance, so it must be changed in place with
     * clear and addAll, never reassigned.
     */
    private List<HomeNewestBean.DataBean> datas;
    private HomeTabNewestAdapter adapter;
    /**
     * Zero-based page index; the request adds one to it.
     */
    private int pageNum = 0;
    private LinearLayout ll_no_course;
    private ImageView vipJPK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_all_newest);
        // On API 23 and above, the status bar takes a light colour with dark icons, as in
        // FreeCourseActivity.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        vipJPK = findViewById(R.id.vipJPK);
        iv_back = findViewById(R.id.iv_back);
        datas = new ArrayList<>();
        ll_no_course = findViewById(R.id.ll_no_course);
        refreshLayout = findViewById(R.id.refreshLayout);
        rv_course = findViewById(R.id.rv_course);
        RefreshUtils.initRefresh(this, refreshLayout);
        adapter = new HomeTabNewestAdapter(this, datas);
        rv_course.setAdapter(adapter);
        // The dialog covers the first load; both the response and the failure callbacks dismiss
        // it.
        showProgressDialog("", "", false);
        getExampointsIndex();
        vipJPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeAllNewestActivity.this,VipCourseActivity.class));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the callbacks undo this if the page fails.
        pageNum += 1;
        getExampointsIndex();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getExampointsIndex();
    }

    private void getExampointsIndex() {
        SPUtil.getString(HomeAllNewestActivity.this, "cid", "4");
        SPUtil.getString(HomeAllNewestActivity.this, "tid", "11");
        Map<String, Object> parms = new HashMap<>();
        // For example, pageNum 0 requests page 1, and after two load-mores pageNum 2 requests page
        // 3.
        parms.put("page", pageNum + 1);
        parms.put("size", 10);

        String sendData = SendData.getSendData(parms, this);
        Api.getDefault().exampointsIndex(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Indicators are stopped before the success check, so an unsuccessful response
                // does not leave the spinner running. A failed page steps pageNum back, as in
                // onFailure.
                RefreshUtils.stopRefresh(refreshLayout);
                dismissProgressDialog();
                // HttpResultCode decides success from the response before the body is read.
                boolean success = new HttpResultCode(HomeAllNewestActivity.this, response).isSuccess();
                if (!success) {
                    RefreshUtils.stopLoadMore(refreshLayout);
                    if (pageNum > 0) {
                        pageNum--;
                    }
                    return;
                }
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The list is cleared only for the first page and before parsing, so a
                        // refresh replaces the contents while later pages append.
                        if(pageNum == 0){
                            datas.clear();
                        }
                        Gson gson = new Gson();
                        HomeNewestBean homeNewestBean = gson.fromJson(result, HomeNewestBean.class);

                        // refreshResult receives the page index, layout, current list and new
                        // items, and its result decides whether they are appended and the adapter
                        // notified.
                        boolean refreshed = RefreshUtils.refreshResult(pageNum, refreshLayout,
                                datas, homeNewestBean.getData());
                        if(refreshed){
                            datas.addAll(homeNewestBean.getData());
                            adapter.notifyDataSetChanged();
                        }

                        // The no-course panel appears only when the first page comes back empty;
                        // an empty later page leaves the list visible.
                        if(pageNum == 0 && datas.size() == 0){
                            ll_no_course.setVisibility(View.VISIBLE);
                        }else{
                            ll_no_course.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-200 code is handled like the unsuccessful path, so the next
                        // load-more asks for the same page again.
                        RefreshUtils.stopLoadMore(refreshLayout);
                        if (pageNum > 0) {
                            pageNum--;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the indicators stop, the data stays and pageNum steps
                // back.
                if (pageNum > 0) {
                    pageNum--;
                }
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button finishes the activity, and the super call still runs for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
