/*
 * Shows a paged list of live and upcoming question-course sessions that reloads on pull-to-refresh
 * and grows on load-more. onCreateView builds the list and starts the first load, and onRefresh
 * and onLoadMore both go through getAnswerList using the shared zero-based pageNum. getAnswerList
 * sends page, size 10, history_type 0 and the cached cid, and appends the parsed rows to datas,
 * which AqCourseAdapter renders in "live" mode with status labels. When a load fails or the device
 * is offline, pageNum is stepped back so the next load-more requests the same page again.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AqLiveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AqLiveFragment extends BaseNewFragment implements OnRefreshListener, OnLoadMoreListener{

    /**
     * Key for the single argument newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private View v;
    private String mParam1;

    RecyclerView rvCourse;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoCourse;
    LinearLayout llNoNetwork;
    TextView tv_reload;
    /**
     * Shared with the adapter by reference; rows appended here appear after notifyDataSetChanged.
     */
    private List<AdCourseBean.DataBean> datas;

    AqCourseAdapter adapter;
    //分页
    private int pageNum = 0;

    public AqLiveFragment() {
        // Required empty public constructor
    }

    /**
     * The argument goes in the fragment's Bundle so it is kept when the framework recreates the
     * fragment.
     */
    public static AqLiveFragment newInstance(String param1) {
        AqLiveFragment fragment = new AqLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Must exist before onCreateView, which hands this instance to the adapter.
        datas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_aq_live, container, false);
        rvCourse = v.findViewById(R.id.rv_course);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        llNoCourse = v.findViewById(R.id.ll_no_course);
        llNoNetwork = v.findViewById(R.id.ll_no_network);
        tv_reload = v.findViewById(R.id.tv_reload);
        // Both placeholders start hidden until the first request reports network state or an empty
        // result.
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        // This fragment implements both refresh listeners and is passed in as them.
        RefreshUtils.initRefresh(getActivity(),this,refreshLayout);
        adapter = new AqCourseAdapter(mContext, datas,"live");
        rvCourse.setAdapter(adapter);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh goes through onRefresh, so Reload resets to page 1.
                refreshLayout.autoRefresh();
            }
        });
        // Dismissed on every path of getAnswerList, including the offline return.
        showProgressDialog("", "");
        getAnswerList();
        return v;
    }

    @Override
    protected void requestData() {

    }

    /**
     * 获取试题交流列表（直播,回放）
     * ?history_type=1     0直播 1回放
     */
    private void getAnswerList() {
        // Without a network the request is skipped: the no-network layout shows, a load-more
        // increment is undone (pageNum 1 back to 0, 0 stays 0) and both indicators stop.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            if (pageNum > 0) {
                pageNum -= 1;
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissProgressDialog();
            return;
        }
        llNoNetwork.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // One-based on the server: pageNum 0 sends page 1, pageNum 1 sends page 2.
        params.put("page", pageNum + 1);
        params.put("size", 10);
        // 0 asks for live sessions; AqBackPlayFragment sends 1 for replays.
        params.put("history_type", 0);
        SubjectBean.ProfessionBean mSpecializedCourse = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (mSpecializedCourse != null) {
            // When a profession is cached, cid is always sent, with an empty cid sent as ""; with
            // nothing cached, cid is left out.
            params.put("cid", TextUtils.isEmpty(mSpecializedCourse.cid) ? "" : mSpecializedCourse.cid);
        }
        String sendData = SendData.getSendData(params, mContext);
        Api.getDefault().getAnswerList(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Refresh indicator and dialog close before the result is inspected, so they clear
                // even when parsing fails.
                RefreshUtils.stopRefresh(refreshLayout);
                dismissProgressDialog();
                if (new HttpResultCode(mContext, response).isSuccess()) {
                    try {
                        // Read once as a string; reading or Gson errors land in the catch and
                        // leave datas as it was.
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            if (CheckJsonUtils.isJsonObject(json)) {
                                AdCourseBean bean = new Gson().fromJson(json, AdCourseBean.class);
                                // Only "200" is success; any other code shows the server message
                                // and keeps the current list.
                                if (bean.getCode().equals("200")) {
                                    // New rows are appended only when refreshResult, given the
                                    // page number, layout, current rows and new page, returns
                                    // true.
                                    if (RefreshUtils.refreshResult(pageNum, refreshLayout, datas, bean.getData())) {
                                        datas.addAll(bean.getData());
                                    }
                                    // Checks the total row count, so an empty later page after
                                    // earlier rows keeps the list visible.
                                    if (datas.size() > 0) {
                                        llNoCourse.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        llNoCourse.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    //失败
                                    Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same rollback as the offline path, but the no-network layout stays hidden.
                if (pageNum > 0) {
                    pageNum -= 1;
                }
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from the first page.
        pageNum = 0;
        getAnswerList();
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request; getAnswerList steps pageNum back if the load does not
        // succeed.
        pageNum += 1;
        getAnswerList();
    }
}
