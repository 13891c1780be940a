/*
 * Shows recommended courses in a pull-to-refresh list and opens the purchase screen for a tapped
 * course. onCreateView builds the views, shows the progress dialog and starts the first load
 * itself. After that, onRefresh and onLoadMore move pageNum and call getData again. getData
 * fetches one page through HttpService52Util, and each accepted page is appended to listAll, which
 * is pushed whole to WonderfulClassAdapter. A tap reads the item from the adapter and passes its
 * fields to PayClassCCActivity as intent extras.
 */
package com.torbetro.hpx.activity.sell_book;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.WonderfulClassAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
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

public class CoursesTabFragment extends BaseNewFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    SmartRefreshLayout refreshLayout;
    RecyclerView rvCourse;

    LinearLayout llNoCourse;
    LinearLayout llNoNetwork;
    TextView tv_reload;

    public CoursesTabFragment() {

    }

    public static CoursesTabFragment newInstance(String param1, String param2) {
        CoursesTabFragment fragment = new CoursesTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Zero-based page sent as "p". onRefresh resets it, onLoadMore advances it and a failed
     * request steps it back.
     */
    private int pageNum = 0;
    /**
     * Holds only the most recent page from the server; listAll keeps the accumulated items.
     */
    private List<SingWonderFulBean.DataBean.CustomBean> list;
    private WonderfulClassAdapter wonderfulClassAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_courses, container, false);
        rvCourse = view.findViewById(R.id.rv_course);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoCourse = (LinearLayout) view.findViewById(R.id.ll_no_course);
        llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        tv_reload = (TextView) view.findViewById(R.id.tv_reload);
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        RefreshUtils.initRefresh(getActivity(), this, refreshLayout);
        wonderfulClassAdapter = new WonderfulClassAdapter(mContext);
        rvCourse.setAdapter(wonderfulClassAdapter);
        showProgressDialog("", "");
        // The reload text on the no-network panel starts the layout's automatic refresh. The
        // reload therefore goes through the same refresh callback as a pull-down instead of
        // calling getData directly.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        wonderfulClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The item is taken from the adapter by position, so it matches what the adapter
                // last received through notificationAll.
                skipByPosition(wonderfulClassAdapter.getItem(position));
            }
        });
        getData();
        return view;
    }

    /**
     * Copies the tapped course's fields into extras for PayClassCCActivity. whereOpenMeTag and
     * isFromHomePage are fixed values for every course opened from this list.
     */
    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean customBean) {
        Intent intent = new Intent();
        intent.putExtra("sid", customBean.getD_id());
        intent.putExtra("title", customBean.getD_title());
        intent.putExtra("whereOpenMeTag", 2);
        intent.putExtra("isFromHomePage", true);
        intent.putExtra("is_collect", customBean.getIs_collect());
        intent.putExtra("is_learn", customBean.getIs_learn());
        intent.putExtra("url", customBean.getThumb());
        intent.putExtra("time", customBean.getDeadline());
        intent.putExtra("bk_count", customBean.getBk_count());
        intent.putExtra("count", customBean.getTotal_count());
        intent.putExtra("price", customBean.getD_price());
        // is_course is true for any d_style other than "2": "1" gives true and "2" gives false. A
        // null d_style throws here.
        intent.putExtra("is_course", !customBean.getD_style().equals("2"));

        intent.setClass(mContext, PayClassCCActivity.class);
        startActivity(intent);
    }

    /**
     * Accumulates items across pages. It is created with the fragment and passed whole to the
     * adapter after each accepted page.
     */
    private List<SingWonderFulBean.DataBean.CustomBean> listAll = new ArrayList<>();
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advance only when online. Offline, getData returns before any request, so no error
        // callback would step the page back.
        if (NetWorkStatusUtil.isNetworkAvailable(mContext)) pageNum = pageNum + 1;
        getData();

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 0;
        getData();
    }


    /**
     * Offline, it shows the no-network panel, clears both indicators and the dialog, and returns
     * without a request. Online, it sends tid and cid read from SPUtil, falling back to "11" and
     * "4" when nothing is stored. It also sends a fixed version string, page pageNum and pageSize
     * 10.
     */
    private void getData() {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissProgressDialog();
            return;
        } else {
            llNoNetwork.setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tid", SPUtil.getString(mContext, "tid", "11"));
        map.put("cid", SPUtil.getString(mContext, "cid", "4"));
        map.put("version", "7.2.4");
        map.put("p", pageNum);
        map.put("pageSize", 10);
        // The DataBean class tells the helper what to parse the reply into, and result() casts the
        // returned Object back to that type.
        new HttpService52Util(mContext).getDataByServiceReturnObject(map, "https://api.example/Course/Course/recommendData", SingWonderFulBean.DataBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object result) {
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                SingWonderFulBean.DataBean data = (SingWonderFulBean.DataBean) result;
                list = data.getCustom();
                // The page is appended only when RefreshUtils.refreshResult returns true. The
                // empty panel and the adapter update then depend on the total in listAll, not on
                // this page alone.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    listAll.addAll(list);
                }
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
                // Rolling back makes a later load-more retry the failed page: a failure at pageNum
                // 2 leaves 1, and the next onLoadMore asks for 2 again. A failure at page 0 leaves
                // it at 0.
                if (pageNum > 0) {
                    pageNum = pageNum - 1;
                }
                ToastUtil.showShort(mContext, msg);
            }


        });
    }

    @Override
    protected void requestData() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
