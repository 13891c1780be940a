/*
 * Shows a paged list of recommended courses fetched ten at a time from a remote endpoint, and
 * opens PayClassCCActivity for the tapped course. initData creates the adapter and loads the first
 * page, so setAllEvent, which attaches the click listener to that adapter, needs initData to have
 * run first. onRefresh resets pageNum to 0 and onLoadMore advances it, and both go through
 * getData. getData checks the network and builds the request. Its callback merges each page into
 * listAll, which is what the adapter shows, and on failure it rolls pageNum back so the same page
 * is asked for again.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.WonderfulClassAdapter;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class QualityCourseActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    private WonderfulClassAdapter wonderfulClassAdapter;

    /**
     * Zero-based page index sent as "p". onLoadMore increments it before requesting, and the
     * offline and error paths decrement it again when it is above 0.
     */
    private int pageNum = 0;
    /**
     * list holds only the most recent response page, while listAll accumulates pages and is the
     * list handed to the adapter.
     */
    private List<SingWonderFulBean.DataBean.CustomBean> list;
    private List<SingWonderFulBean.DataBean.CustomBean> listAll = new ArrayList<>();

    @Override
    protected void initView() {
        // Both empty-state panels start hidden; getData shows the no-network panel and its success
        // callback shows the no-course panel.
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        tvTitle.setText("精品课");
    }


    @Override
    protected void initData() {

        RefreshUtils.initRefresh(QualityCourseActivity.this, refreshLayout);
        wonderfulClassAdapter = new WonderfulClassAdapter(QualityCourseActivity.this);
        rvCourse.setAdapter(wonderfulClassAdapter);

        // Every path of getData (offline, success, error) calls dismissLoading, so this indicator
        // is always closed again.
        showLoading();
        getData();
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void setAllEvent() {
        wonderfulClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // Maps the clicked row back to its bean in the adapter's current data.
                SingWonderFulBean.DataBean.CustomBean item = wonderfulClassAdapter.getItem(position);
                skipByPosition(item);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        pageNum++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // QualityCourseActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Copies the course's fields into intent extras for PayClassCCActivity, with fixed values for
     * whereOpenMeTag and isFromHomePage.
     */
    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean item) {
        Intent i = new Intent();

        i.putExtra("sid", item.getD_id());
        i.putExtra("title", item.getD_title());
        i.putExtra("whereOpenMeTag", 2);
        i.putExtra("isFromHomePage", true);
        i.putExtra("is_collect", item.getIs_collect());
        i.putExtra("is_learn", item.getIs_learn());
        i.putExtra("url", item.getThumb());
        i.putExtra("time", item.getDeadline());
        i.putExtra("bk_count", item.getBk_count());
        i.putExtra("count", item.getTotal_count());
        i.putExtra("price", item.getD_price());
        // is_course is true for every d_style except "2": a style of "1" gives true and "2" gives
        // false.
        i.putExtra("is_course", !item.getD_style().equals("2"));
        i.setClass(QualityCourseActivity.this, PayClassCCActivity.class);
        startActivity(i);
    }

    private void getData() {
        // When offline, both refresh indicators are stopped and a pending load-more is undone:
        // pageNum 3 becomes 2, so the next pull-up asks for page 3 again. Page 0 stays 0.
        if (!NetWorkStatusUtil.isNetworkAvailable(QualityCourseActivity.this)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            if (pageNum > 0) {
                pageNum--;
            }
            return;
        } else {
            llNoNetwork.setVisibility(View.GONE);
        }

        Map<String, Object> map = new HashMap<>();
        // tid and cid are read from shared preferences, with fallback values used when nothing is
        // stored.
        String tid = SPUtil.getString(QualityCourseActivity.this, "tid", "11");
        map.put("tid", tid);
        String cid = SPUtil.getString(QualityCourseActivity.this, "cid", "4");
        map.put("cid", cid);
        map.put("version", "7.2.4");
        // The page index is paired with a fixed page size of 10.
        map.put("p",pageNum);
        map.put("pageSize",10);
        new HttpService52Util(this).getDataByServiceReturnObject(map, "https://v52.example/Course/Course/recommendData",
                SingWonderFulBean.DataBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        dismissLoading();
                        RefreshUtils.stopRefresh(refreshLayout);
                        SingWonderFulBean.DataBean dataBean = (SingWonderFulBean.DataBean) data;
                        list = dataBean.getCustom();

                        // RefreshUtils.refreshResult decides from the page number and the new
                        // items whether to append them. The page is added to listAll only when it
                        // returns true.
                        if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                            listAll.addAll(list);
                        }
                        // If the accumulated list is empty, the no-course panel is shown and the
                        // adapter is left with whatever it last displayed.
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
                        dismissLoading();
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.stopLoadMore(refreshLayout);
                        // Same rollback as the offline path, so a failed load-more can be retried
                        // for the same page.
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        ToastUtil.showShort(QualityCourseActivity.this, msg);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reload:
                // Starts a pull-to-refresh on the layout from code.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_quality_course;
    }



}
