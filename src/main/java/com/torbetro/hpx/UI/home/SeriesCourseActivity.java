/*
 * Shows the courses of one series, chosen by the "live_id" extra, in a pull-to-refresh list and
 * lets the user act on each course. initData builds the adapter and attaches resultView to
 * SeriesCoursePresenter before the first getData call. Every list response, success or error,
 * comes back through resultView, which stops the spinners and loading dialog and fills listAll.
 * Row and button taps branch on the course's is_appointment state to play, replay, book or cancel
 * a booking. Booking and cancelling both reload page 0 and post "refresh_home_course" on RxBus. No
 * shown path changes pageNum from 0, so only the first page is ever requested.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.SeriesCourseAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.AppointmentBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.SeriesCoursePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.HttpService52Util;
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

import org.json.JSONObject;

/**
 * Description:系列课详情页
 */
public class SeriesCourseActivity extends IBaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;//课程列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Page index sent as "p". Every path in this class sets it to 0, and onLoadMore never
     * increments it.
     */
    private int pageNum = 0;
    private int liveId =0;//系列课id
    private View netErrorView;//网络异常页
    private View noDataView;//暂无数据页
    private SeriesCourseAdapter adapter;
    /**
     * Request parameters reused across calls. getData overwrites the same five keys each time, so
     * no stale value survives between requests.
     */
    private Map<String, Object> mapParams = new HashMap<>();
    private SeriesCoursePresenter presenter = new SeriesCoursePresenter(this);
    /**
     * Backing list shared with the adapter, which initAdapter builds on this same instance.
     */
    private List<HomePublicCourseInfo> listAll = new ArrayList<>();//系列课列表集合
    private List<HomePublicCourseInfo> listCourseReplay;//接口返回列表
    private DialogUtils dialogUtils;
    private ComponentHelper componentHelper;
    /**
     * Receives presenter results. A code other than "200" only stops the spinners and dismisses
     * loading, with no message and no change to the list.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            if (resultInfo.getCode().equals("200")) {
                listCourseReplay = (List<HomePublicCourseInfo>) resultInfo.getData();

                // RefreshUtils decides from pageNum and the new page whether to append. Only when
                // it returns true is listCourseReplay added to listAll.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, listCourseReplay)) {
                    listAll.addAll(listCourseReplay);
                }

                // An empty listAll swaps in noDataView. Otherwise listAll is handed to the adapter
                // again to redraw.
                if (listAll.size() == 0) {
                    adapter.setEmptyView(noDataView);
                } else {
                    adapter.setNewData(listAll);
                }
            }
        }

        @Override
        public void onError(String msg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtil.showShort(SeriesCourseActivity.this, msg);
        }
    };
    /**
     * Read from the "type" extra in initView and takes effect only when initAdapter passes it to
     * the adapter. A nested series page opened from a row tap is always given 0.
     */
    private int type = 0;

    @Override
    protected int loadView() {
        return R.layout.activity_series_course;
    }

    @Override
    protected void progress() {

    }



    @Override
    protected void initView() {
        // Missing extras default to 0 for both live_id and type.
        liveId = getIntent().getIntExtra("live_id",0);
        tvTitle.setText("精选系列课");
        type = getIntent().getIntExtra("type",0);
        RefreshUtils.initRefresh(this, refreshLayout);
        //课程列表分割线
        DividerItemDecoration divider = new DividerItemDecoration(SeriesCourseActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_gray));
        rvCourse.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        dialogUtils = new DialogUtils(this);
        componentHelper = new ComponentHelper(this);
        initAdapter();
        rvCourse.setAdapter(adapter);
        // The presenter is created and given resultView before showLoading and getData, so the
        // first response has a view to deliver to.
        presenter.onCreate();
        presenter.attachView(resultView);
        showLoading();
        getData();
    }

    @Override
    protected void setAllEvent() {
        // This method dereferences adapter and dialogUtils, which are both created in initData, so
        // it depends on initData having run first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row tap is gated by login. When isNeedLogin returns true, nothing else
                // happens.
                if (AppHelper.isNeedLogin(SeriesCourseActivity.this))
                    return;
                HomePublicCourseInfo homePublicCourseInfo = (HomePublicCourseInfo) adapter.getItem(position);
                // An is_about above 0 opens another instance of this screen for that item's
                // live_id with type 0. Otherwise only a live course (state "5") reacts to a row
                // tap, and all other states ignore it.
                if(homePublicCourseInfo.getIs_about()>0){
                    //进入全部系列课列表
                    Intent intent = new Intent(SeriesCourseActivity.this, SeriesCourseActivity.class);
                    intent.putExtra("live_id",homePublicCourseInfo.getLive_id());
                    intent.putExtra("type",0);
                    startActivity(intent);
                    AppHelper.statisticParams(SeriesCourseActivity.this);
                }else {
                    if("5".equals(homePublicCourseInfo.getIs_appointment())){
                        //直播中
                        PlayHelper.livePlay(SeriesCourseActivity.this, homePublicCourseInfo);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Button taps use the same login gate as row taps.
                if (AppHelper.isNeedLogin(SeriesCourseActivity.this))
                    return;
                HomePublicCourseInfo homePublicCourseInfo = (HomePublicCourseInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_skip2:
                        // 1：查看回放  2：直播结束   3：已预约   4：点击预约  5：直播中
                        switch (homePublicCourseInfo.getIs_appointment()) {
                            case "1":
                                PlayHelper.publicCourseReplay(SeriesCourseActivity.this, homePublicCourseInfo);
                                break;
                            case "2":
                                ToastUtil.showShort(SeriesCourseActivity.this, "直播已结束，请稍后观看回放");
                                break;
                            case "3":
                                // State "3" (booked) cancels the booking by live_id through
                                // cancelAppointment.
                                cancelAppointment(homePublicCourseInfo.getLive_id());
                                break;
                            case "4":
                                // Both ids are turned into strings by concatenation, because
                                // appointment takes String arguments.
                                appointment(homePublicCourseInfo.getLive_id() + "", homePublicCourseInfo.getSon_live_id() + "");
                                Map<String, Object> map = AppHelper.statisticParams(SeriesCourseActivity.this);
                                map.put("BTSJ-professional-name", SPUtil.getString(SeriesCourseActivity.this, "tName", ""));//科目名称
                                map.put("BTSJ-openclass-name", homePublicCourseInfo.getLive_name());//系列课名称

                                break;
                            case "5":
                                PlayHelper.livePlay(SeriesCourseActivity.this, homePublicCourseInfo);
                                break;
                        }
                        break;
                    // The second button opens the class exercise only when entry is allowed;
                    // goToDoClassWork makes that check.
                    case R.id.tv_skip3:
                        goToDoClassWork(homePublicCourseInfo);
                        break;
                }
            }
        });
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int whatView) {
                // appointment calls showAppointmentDialog with 0, so confirming that dialog shares
                // the download link. Other whatView values do nothing.
                if (whatView == 0) {
                    componentHelper.shareDownloadUrl();
                }
            }

            @Override
            public void cancel(int whatView) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loading more never requests data. It stops the load-more animation and marks the list as
        // finished, so only the refresh path fetches.
        RefreshUtils.stopLoadMore(refreshLayout);
        refreshLayout.setNoMoreData(true);//设置数据全部加载完成，将不能再次触发加载功能
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull to refresh resets to page 0 and fetches again, and resultView then handles the
        // reply.
        pageNum = 0;
        getData();
    }

    private void initAdapter() {
        // Inflated with a parent only for layout parameters (attachToRoot is false). The adapter
        // shows it as its empty view when a successful load yields no rows, and tapping it starts
        // an automatic refresh on refreshLayout.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_live_course, root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // getData shows this view when the device is offline and no rows are loaded. Its reload
        // button starts an automatic refresh on refreshLayout.
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvCourse.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter = new SeriesCourseAdapter(R.layout.item_rv_series_course, listAll);
        adapter.setType(type);
    }

    private void getData() {
        //没有网络，且数据为空——显示网络异常界面
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // "tid" and "cid" come from SPUtil and fall back to "11" and "4" when unset. The page size
        // is fixed at 10.
        mapParams.put("tid", SPUtil.getString(this, "tid", "11"));
        mapParams.put("cid", SPUtil.getString(this, "cid", "4"));
        mapParams.put("p", pageNum);
        mapParams.put("live_id",liveId );
        mapParams.put("pageSize", 10);

        presenter.getSeriesCourse(mapParams);
    }


    /**
     * 预约课程
     * @param liveId
     * @param sonLiveId
     */
    private void appointment( String liveId,String sonLiveId) {
        // After a successful booking, this loading dialog stays up until the page-0 reload started
        // in result finishes, or until getData exits through its offline branch.
        showLoading();
        new PublicClassRequest(this).appointmentPublicClass(liveId, sonLiveId, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                pageNum = 0;
                getData();
                ToastUtil.showShort(SeriesCourseActivity.this,"预约成功");
                // A non-null result is cast to AppointmentBean. Its image and description fill a
                // dialog posted to the UI thread through MApplication.runOnUiThread.
                if(o!=null){
                    AppointmentBean appointmentBean = (AppointmentBean) o;
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogUtils.showAppointmentDialog(appointmentBean.getReserve_image(),appointmentBean.getDesc(),0);
                        }
                    });
                }
                // Lets any screen listening on RxBus for "refresh_home_course" reload its course
                // list.
                RxBus.getInstance().post("refresh_home_course","");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                dismissLoading();
                ToastUtil.showShort(SeriesCourseActivity.this,msg);
            }
        });
    }

    /**
     * 是否可以去做作业
     *
     * @param publicCourseInfo
     */
    private void goToDoClassWork(HomePublicCourseInfo publicCourseInfo) {

        // Entry requires allow_enter to be non-null and exactly "1". A null, empty or any other
        // value falls through to the toast.
        if (!StringUtil.isNull(publicCourseInfo.getAllow_enter())) {
            if ("1".equals(publicCourseInfo.getAllow_enter())) {
                componentHelper.goClassWork(publicCourseInfo.getLive_id(), publicCourseInfo.getRecode_id(), publicCourseInfo.getIs_set(), publicCourseInfo.getPos(), publicCourseInfo.getRoomid(), publicCourseInfo.getCc_videoid());
                return;
            }
        }
        ToastUtil.showShort(this, "学习直播课后，再来答题吧！");

    }

    /**
     * 取消预约
     */
    public void cancelAppointment(int liveId) {
        // Builds a fresh map rather than reusing mapParams, so the list request parameters are
        // left untouched.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", SPUtil.getString(this, "cid", "4"));
        map.put("tid", SPUtil.getString(this, "tid", "11"));
        map.put("live_id",liveId);
        showLoading();
        new HttpService52Util(this).getDataByServiceReturnJson(map, "https://v52.example/course/Course/aboutCancelAppointment", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                try {
                    // The response text is parsed as JSON, and only an integer "code" of 200
                    // counts as success. A missing code gives 0 from optInt and is treated as
                    // failure. On success, the page-0 reload dismisses the loading dialog.
                    if(new JSONObject(o.toString()).optInt("code")==200){
                        pageNum = 0;
                        getData();
                        ToastUtil.showShort(SeriesCourseActivity.this,"取消预约成功");
                        RxBus.getInstance().post("refresh_home_course","");
                    }else {
                        dismissLoading();
                        ToastUtil.showShort(SeriesCourseActivity.this,"稍后重试");
                    }
                } catch (Exception e) {
                    dismissLoading();
                    e.printStackTrace();
                    ToastUtil.showShort(SeriesCourseActivity.this,"取消预约解析异常");
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                dismissLoading();
                ToastUtil.showShort(SeriesCourseActivity.this,msg);
            }
        });
    }
}
