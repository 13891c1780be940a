/*
 * Shows a paged list of public courses with pull-to-refresh, load-more and an optional filter by
 * teachers chosen in a popup. getData builds the request from pageNum, the stored tid and cid and
 * teachersId, then hands it to the presenter. resultView receives each page, merges it into
 * listAll (the list the adapter also holds) and rolls pageNum back when a request fails. initData
 * starts the first page and the teacher list request. The filter button opens the popup once
 * teacherList has arrived and otherwise requests it again.
 */
package com.torbetro.hpx.UI.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.hpx.IAdapter.HomeSeriesCourseAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PublicCourseListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.TeacherEntity;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.TeacherScreenPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicCourseActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_btn)
    TextView right_btn;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    private View noDataView;
    private View netErrorView;
    /**
     * Zero-based page index sent as "p". Refresh and a filter change reset it to 0, load-more
     * increments it before the request, and onError undoes that increment.
     */
    private int pageNum = 0;
    /**
     * One map is reused for every request, so each call to getData overwrites the keys it puts.
     */
    private Map<String, Object> mapParams = new HashMap<>();
    private PublicCourseListPresenter presenter = new PublicCourseListPresenter(this);
    /**
     * The adapter is built around this same instance in initAdapter, so appending here and passing
     * it to setNewData keeps the adapter and the activity working on one list.
     */
    private List<HomePublicCourseInfo> listAll = new ArrayList<>();
    private List<HomePublicCourseInfo> listCourseReplay;
    private HomeSeriesCourseAdapter adapter;
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            dismissLoading();
            // Only code "200" changes the list. Any other code dismisses the loading dialog and
            // stops both indicators.
            if (resultInfo.getCode().equals("200")) {
                listCourseReplay = (List<HomePublicCourseInfo>) resultInfo.getData();
                // The returned page is appended only when RefreshUtils.refreshResult returns true;
                // it is also given pageNum, the layout and the current listAll.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, listCourseReplay)) {
                    listAll.addAll(listCourseReplay);
                }
                // When nothing has been loaded, noDataView becomes the adapter's empty view;
                // tapping it calls autoRefresh, which restarts from page 0.
                if (listAll.size() == 0) {
                    adapter.setNewData(listAll);
                    adapter.setEmptyView(noDataView);
                } else {
                    adapter.setNewData(listAll);
                }
            } else {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }
        }

        @Override
        public void onError(String error) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again: a failed request for page 2 leaves pageNum at 1. The guard keeps a failed
            // refresh at 0.
            if (pageNum > 0) {
                pageNum--;
            }
            dismissLoading();
            ToastUtil.showShort(PublicCourseActivity.this, error);
        }
    };
    private ComponentHelper componentHelper;
    private DialogUtils dialogUtils;
    private RxBus bus = RxBus.getInstance();
    /**
     * Stays null until the getTeacherData callback runs; the filter button uses null to decide
     * between fetching and showing the popup.
     */
    private List<TeacherEntity> teacherList;
    /**
     * Comma-joined ids of the checked teachers; an empty string means no "teachers" parameter is
     * added.
     */
    private String teachersId = "";

    @Override
    protected int loadView() {
        return R.layout.activity_public_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initView() {
        tvTitle.setText("精选公开课");
        RefreshUtils.initRefresh(this, refreshLayout);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_gray));
        rvCourse.addItemDecoration(decoration);
        right_btn.setText("筛 选");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_triangle);
        // The icon is a square of 14 density-scaled pixels, e.g. 42 px at density 3.
        // setCompoundDrawables uses the drawable's own bounds, so setBounds must come first or the
        // icon has no size.
        int size = (int) (14 * ScreenAdapter.getMatchInfo().getAppDensity());
        drawable.setBounds(0, 0, size, size);
        right_btn.setCompoundDrawables(null, null, drawable, null);
        right_btn.setCompoundDrawablePadding((int) (4 * ScreenAdapter.getMatchInfo().getAppDensity()));

        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the teacher list has not arrived yet, this tap only starts the request and
                // does not open the popup.
                if (teacherList == null) {
                    getTeacherData();
                    showPop = true;
                } else {
                    showPopupWindow();
                }
            }
        });
    }

    private void showPopupWindow() {
        TeacherScreenPopupWindow popupWindow = new TeacherScreenPopupWindow(this);
        popupWindow.setData(teacherList);
        popupWindow.setListener(new TeacherScreenPopupWindow.TeacherScreenListener() {
            @Override
            public void sure(List<TeacherEntity> listResult) {
                // Joins the checked teachers' ids with commas and cuts the trailing comma: checked
                // ids 3 and 7 give "3,7," then "3,7". With none checked, ids stays empty and
                // teachersId becomes "".
                String ids = "";
                for (TeacherEntity entity : listResult) {
                    if (entity.isChecked()) {
                        ids += (entity.getTeacher_id() + ",");
                    }
                }
                // A new filter changes the whole result set, so loading restarts at the first
                // page.
                pageNum = 0;
                teachersId = TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1);
                getData();
            }
        });
        // The popup opens as a dropdown anchored under the title text.
        popupWindow.showAsDropDown(tvTitle);
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void initData() {
        componentHelper = new ComponentHelper(this);
        dialogUtils = new DialogUtils(this);
        initAdapter();
        rvCourse.setAdapter(adapter);
        // The presenter is set up and resultView attached before the first getData, so the first
        // response has a receiver.
        presenter.onCreate();
        presenter.attachView(resultView);
        showLoading();
        getData();
        // The teacher list is requested up front so the filter popup can open on the first tap;
        // this also calls showLoading.
        getTeacherData();
    }

    private boolean showPop;
    @Override
    protected void setAllEvent() {
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int source) {
                // Only dialog source 0 acts on confirm, by sharing the download link; other
                // sources and cancel do nothing.
                if (source == 0) {
                    componentHelper.shareDownloadUrl();
                }
            }

            @Override
            public void cancel(int source) {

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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initAdapter() {
        // Inflated against root without attaching, so the view gets layout params but appears only
        // when the adapter shows it as its empty view.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_course, root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvCourse.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter = new HomeSeriesCourseAdapter(R.layout.item_rv_home_series_course, listAll);
    }

    private void getData() {
        // The offline check blocks a request only when nothing is shown yet: it shows
        // netErrorView, stops both indicators and returns. With items already listed, the request
        // is still sent, and a failure comes back through onError.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // The stored tid and cid fall back to "11" and "4" when they were never saved; the page
        // size is fixed at 10.
        mapParams.put("tid", SPUtil.getString(this, "tid", "11"));
        mapParams.put("cid", SPUtil.getString(this, "cid", "4"));
        mapParams.put("p", pageNum);
        mapParams.put("pageSize", 10);
        if (!TextUtils.isEmpty(teachersId)) {
            mapParams.put("teachers", teachersId);
        }
        presenter.getAllPublicCourse(mapParams);
    }

    private void getTeacherData() {
        HashMap<String, Object> params = new HashMap<>();
        showLoading();
        // The request sends no parameters, and the callback treats the result as a list of
        // TeacherEntity.
        new HttpService52Util(this).getDataByServiceReturnArray(params, "https://api.example/course/data/getTeacherList",
                TeacherEntity.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        teacherList = (List<TeacherEntity>) data;
                        dismissLoading();
                    }
                });
    }
}
