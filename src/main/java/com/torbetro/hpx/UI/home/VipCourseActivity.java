/*
 * Lists VIP courses in a paged pull-to-refresh list and opens PayClassCCActivity for a tapped
 * course. onCreate sets the layout and status bar, then initView finds the views, installs the
 * adapter and fetches page 0. A refresh resets pageNum to 0 and a load-more increments it. Each
 * getData posts the page request, merges the reply into listAll, redraws, and toggles the empty
 * and no-network overlays. A failed request steps pageNum back, so the next load-more retries the
 * same page.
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

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.VipCourseAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

/**
 * 说明：VIP尊享课程
 */
public class VipCourseActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView rvCourse;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoCourse;
    LinearLayout llNoNetwork;
    TextView tv_reload;
    private int pageNum = 0;

    private ImageView iv_back;

    private List<SingWonderFulBean.DataBean.CustomBean> list;
    private VipCourseAdapter wonderfulClassAdapter;
    private List<SingWonderFulBean.DataBean.CustomBean> listAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_course);
        // A coloured status bar with light-mode icons needs API 23 (M), so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    private void initView() {
        rvCourse = findViewById(R.id.rv_course);
        refreshLayout = findViewById(R.id.refreshLayout);
        llNoCourse = findViewById(R.id.ll_no_course);
        llNoNetwork = findViewById(R.id.ll_no_network);
        tv_reload = findViewById(R.id.tv_reload);
        iv_back = findViewById(R.id.iv_back);
        // Both overlays start hidden, and getData and its result callback show them as needed.
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        // RefreshUtils is given this activity, which implements both refresh listener interfaces
        // handled below.
        RefreshUtils.initRefresh(VipCourseActivity.this, refreshLayout);
        wonderfulClassAdapter = new VipCourseAdapter(VipCourseActivity.this);
        rvCourse.setAdapter(wonderfulClassAdapter);
        // The progress dialog opened here is closed by getData's offline branch or by either
        // network callback.
        showProgressDialog("", "", false);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        wonderfulClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View holder, int viewType, int layoutPosition) {
                // layoutPosition indexes the adapter's items, which are the listAll contents last
                // passed to notificationAll.
                SingWonderFulBean.DataBean.CustomBean sessionContent = wonderfulClassAdapter.getItem(layoutPosition);
                skipByPosition(sessionContent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipCourseActivity.this.finish();
            }
        });

        getData();
    }

    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean sessionContent) {
        Intent intent = new Intent();
        // Forwards the course's id, title, collect and learn flags, thumbnail, deadline, counts
        // and price, together with a fixed whereOpenMeTag of 2 and isFromHomePage true.
        intent.putExtra("sid", sessionContent.getD_id());
        intent.putExtra("title", sessionContent.getD_title());
        intent.putExtra("whereOpenMeTag", 2);
        intent.putExtra("isFromHomePage", true);
        intent.putExtra("is_collect", sessionContent.getIs_collect());
        intent.putExtra("is_learn", sessionContent.getIs_learn());
        intent.putExtra("url", sessionContent.getThumb());
        intent.putExtra("time", sessionContent.getDeadline());
        intent.putExtra("bk_count", sessionContent.getBk_count());
        intent.putExtra("count", sessionContent.getTotal_count());
        intent.putExtra("price", sessionContent.getD_price());
        // A d_style of "2" sets is_course to false. Any other value, for example "1", sets it to
        // true.
        boolean isCourse = !sessionContent.getD_style().equals("2");
        intent.putExtra("is_course", isCourse);
        intent.setClass(this, PayClassCCActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page. If the request fails, error() undoes this increment.
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getData();
    }


    private void getData() {
        // The no-network overlay is shown whenever the device is offline, even if rows are already
        // listed, and no request is sent.
        if (!NetWorkStatusUtil.isNetworkAvailable(VipCourseActivity.this)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissProgressDialog();
            return;
        }
        llNoNetwork.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", SPUtil.getString(VipCourseActivity.this, "tid", "11"));
        map.put("cid", SPUtil.getString(VipCourseActivity.this, "cid", "4"));
        // A fixed version string is sent along with tid and cid (defaults "11" and "4"), the page
        // index and a page size of 10.
        map.put("version", "7.2.4");
        map.put("p", pageNum);
        map.put("pageSize", 10);
        new HttpService52Util(VipCourseActivity.this).getDataByServiceReturnObject(map, "https://v52.example/Course/Course/recommendData", SingWonderFulBean.DataBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                SingWonderFulBean.DataBean bean = (SingWonderFulBean.DataBean) o;
                list = bean.getCustom();

                // RefreshUtils decides from pageNum and the reply whether the new rows are
                // appended to listAll.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    listAll.addAll(list);
                }

                // The empty overlay appears only when listAll still has no rows after the merge.
                if (listAll.size() > 0) {
                    llNoCourse.setVisibility(View.GONE);
                    wonderfulClassAdapter.notificationAll(listAll);
                } else {
                    llNoCourse.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
                // Example: after a load-more moves pageNum from 1 to 2 and fails, it returns to 1,
                // so the next load-more asks for page 2 again. Page 0 is never decremented.
                if (pageNum > 0) {
                    pageNum--;
                }
                ToastUtil.showShort(VipCourseActivity.this, msg);
            }
        });
    }
}
