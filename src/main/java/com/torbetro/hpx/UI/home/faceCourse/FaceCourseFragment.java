/*
 * Shows a paged list of face courses for one province in a pull-to-refresh list and opens a
 * purchase screen for a tapped course. Setup runs through initView (empty panel hidden, refresh
 * setup, divider) and initData (adapter, presenter attached to resultView, first fetch);
 * setAllEvent uses the adapter that initData creates, so it must run after it. Refresh resets
 * pageNum to 0 and load-more advances it; getData sends the request, and resultView merges each
 * returned page into listAll, which is also the adapter's backing list. A failed request steps
 * pageNum back, so the next load-more asks for the same page again.
 */
package com.torbetro.hpx.UI.home.faceCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.IAdapter.FaceCourseAdapter;
import com.torbetro.hpx.IBase.IBaseFragment;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.FaceCourseListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceCourseFragment extends IBaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;

    private FaceCourseAdapter adapter;
    private View noDataView;
    private View netErrorView;
    private FaceCourseListPresenter faceCourseListPresenter;
    /**
     * Sent as province_id; stays "0" until setProvinceId gets a non-empty value.
     */
    private String provinceId = "0";
    /**
     * Holds only the most recently received page.
     */
    private List<FaceCourseInfo> listData = new ArrayList<>();
    /**
     * All pages loaded so far; the same list object is handed to the adapter in initAdapter.
     */
    private List<FaceCourseInfo> listAll = new ArrayList<>();
    /**
     * Zero-based page index sent as "p"; 0 means the first page.
     */
    private int pageNum = 0;
    /**
     * Reused for every request, so each call overwrites the same five keys.
     */
    private Map<String, Object> mapParams = new HashMap<>();


    @Override
    protected int loadView() {
        return R.layout.fragment_face_course;

    }

    @Override
    protected void initView(View view) {
        llNoCourse.setVisibility(View.GONE);
        RefreshUtils.initRefresh(getActivity(), this, refreshLayout);
        //设置分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_trans));
        rvCourse.addItemDecoration(itemDecoration);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter();
        faceCourseListPresenter = new FaceCourseListPresenter(getActivity());
        faceCourseListPresenter.onCreate();
        faceCourseListPresenter.attachView(resultView);
        getData();
    }

    @Override
    protected void setAllEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the clicked adapter, so the extras below describe the course
                // shown at that row.
                FaceCourseInfo faceCourseInfo = (FaceCourseInfo) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PayClassCCActivity.class);
                intent.putExtra("sid", faceCourseInfo.getD_id());
                intent.putExtra("title", faceCourseInfo.getD_title());
                intent.putExtra("whereOpenMeTag", 2);
                intent.putExtra("url", faceCourseInfo.getThumb());
                intent.putExtra("start_time", faceCourseInfo.getExp_start_time());
                intent.putExtra("bk_count", faceCourseInfo.getBk_count());
                intent.putExtra("count", faceCourseInfo.getTotal_count());
                intent.putExtra("price", faceCourseInfo.getD_price());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void process() {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 0 has loaded, this asks for page 1; if that request fails, onError
        // drops pageNum back to 0.
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page; older entries in listAll are not cleared here.
        pageNum = 0;
        getData();
    }

    private void getData() {
        // The offline panel is shown only while nothing has been loaded yet; with courses already
        // listed, the request still goes out and any failure is handled by onError.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity()) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // Stored preferences are used when present, otherwise the literal defaults given here.
        mapParams.put("tid", SPUtil.getString(getActivity(), "tid", "11"));
        mapParams.put("cid", SPUtil.getString(getActivity(), "cid", "4"));
        mapParams.put("province_id", provinceId);
        mapParams.put("p", pageNum);
        // Ten courses are requested per page.
        mapParams.put("pagesize", 10);
        faceCourseListPresenter.getFaceCourse(mapParams);
    }

    private void initAdapter() {
        // Inflated with root only for layout parameters and not attached; the adapter shows it as
        // its empty view.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_face_course,root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a refresh the same way a pull-down would, so loading begins again from
                // page 0.
                refreshLayout.autoRefresh();
            }
        });

        netErrorView = getActivity().getLayoutInflater().inflate(R.layout.include_no_network, root, false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        // listAll is passed as the data list, so later additions to it are what the adapter
        // displays.
        adapter = new FaceCourseAdapter(R.layout.item_rv_face_course, listAll);
        adapter.addHeaderView(new ViewStub(getActivity()));
        rvCourse.setAdapter(adapter);
    }


    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Indicators and the loading dialog are stopped for every response, whatever its code.
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            // Only code "200" touches the list. Other codes stop the indicators and roll back
            // the page index of a load-more.
            if (resultInfo.getCode().equals("200")) {
                // The payload is cast unchecked; it is assumed to be a list of FaceCourseInfo.
                listData = (List<FaceCourseInfo>) resultInfo.getData();
                // List and visibility changes are posted to the UI thread.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After onDestroyView unbinds the views this field is null, so a response
                        // arriving late is dropped here.
                        if(llNoCourse==null)return;
                        // Example: the first page returns zero courses with nothing loaded before,
                        // so the "no course" panel is shown instead of the list.
                        if (listData.size()==0&&listAll.size() == 0) {
                            llNoCourse.setVisibility(View.VISIBLE);
                        } else {
                            llNoCourse.setVisibility(View.GONE);
                            if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, listData)) {
                                listAll.addAll(listData);
                            }

                            // An empty listAll shows the no-data view with its tap-to-reload;
                            // otherwise the adapter is given the merged list.
                            if (listAll.size() == 0) adapter.setEmptyView(noDataView);
                            else adapter.setNewData(listAll);
                        }
                    }
                });
            } else if (pageNum > 0) {
                pageNum--;
            }
        }

        @Override
        public void onError(String errorInfo) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            // Example: a failed request for page 3 sets pageNum to 2, so the next load-more asks
            // for page 3 again; at 0 it stays 0.
            if (pageNum > 0) pageNum--;
            ToastUtil.showShort(getActivity(), errorInfo);
        }
    };

    /**
     * An empty or null id, as judged by StringUtil.isNull, is ignored; the new id is not fetched
     * here and only applies from the next getData.
     */
    public void setProvinceId(String provinceId) {
        if(!StringUtil.isNull(provinceId))
        this.provinceId = provinceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound only after the base class has inflated the layout; the unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what lets the check in resultView skip
        // responses that arrive after the view is gone.
        unbinder.unbind();
    }
}
