/*
 * Shows a paged list of books in a pull-to-refresh RecyclerView, with separate panels for an empty
 * result and for no network. datas is created in onCreate and handed to SellBookAdapter in
 * onCreateView, so it must exist before the view is built. getBoookList then appends pages to it.
 * requestData starts the first load under a progress dialog, while onRefresh and onLoadMore move
 * pageNum and reload. The request goes through Api.getDefault().learnPackageList, and the reply is
 * parsed as BookListBean.
 */
package com.torbetro.hpx.activity.sell_book;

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
import com.torbetro.hpx.adapter.SellBookAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.BookListBean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BooksTabFragment extends BaseNewFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    SellBookAdapter adapter;

    SmartRefreshLayout refreshLayout;
    RecyclerView rvCourse;

    LinearLayout llNoCourse;
    LinearLayout llNoNetwork;
    TextView tv_reload;

    public BooksTabFragment() {

    }

    public static BooksTabFragment newInstance(String param1, String param2) {
        BooksTabFragment fragment = new BooksTabFragment();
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
        datas = new ArrayList<>();
    }

    /**
     * Zero-based counter, but the request sends pageNum + 1, so page 0 here is sent as page 1.
     */
    private int pageNum = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_books, container, false);
        rvCourse = view.findViewById(R.id.rv_course);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoCourse = (LinearLayout) view.findViewById(R.id.ll_no_course);
        tv_reload = (TextView) view.findViewById(R.id.tv_reload);
        llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        llNoCourse.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        RefreshUtils.initRefresh(getActivity(), this, refreshLayout);
        adapter = new SellBookAdapter(mContext, datas);
        rvCourse.setAdapter(adapter);
        return view;
    }


    @Override
    protected void requestData() {
        showProgressDialog("", "");
        getBoookList();
    }

    List<BookListBean.DataBean> datas;


    /**
     * When offline it shows the no-network panel, stops both the refresh and load-more indicators
     * and returns without a request, so pageNum is not rolled back on that path. Otherwise it asks
     * for 10 items at page pageNum + 1; for example, pageNum 2 requests page 3.
     */
    private void getBoookList() {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissProgressDialog();
            return;
        }
        llNoNetwork.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum + 1);
        map.put("size", 10);
        String sendData = SendData.getSendData(map, mContext);
        Api.getDefault().learnPackageList(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);

                if(new HttpResultCode(mContext,response).isSuccess()){
                    try {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            if (CheckJsonUtils.isJsonObject(string)) {
                                Gson gson = new Gson();
                                BookListBean bean = gson.fromJson(string, BookListBean.class);
                                if (bean.getCode().equals("200")) {
                                    // Received items are appended only when
                                    // RefreshUtils.refreshResult returns true for this page. The
                                    // empty panel is then decided from the whole list, so a page
                                    // with no items keeps the panel hidden when earlier pages
                                    // already filled datas.
                                    if(RefreshUtils.refreshResult(pageNum,refreshLayout,datas,bean.getData())) {
                                        datas.addAll(bean.getData());
                                    }
                                    if (datas.size() > 0) {
                                        llNoCourse.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        llNoCourse.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A reply whose code is not "200" shows the server's message
                                    // as a toast and leaves datas unchanged.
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
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
                // Steps pageNum back so the next load-more asks for the same page again. For
                // example, a failed request at pageNum 3 leaves 2, and the next onLoadMore retries
                // 3.
                if (pageNum > 0) pageNum--;
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // pageNum advances only when online. Offline, getBoookList returns early and no onFailure
        // rollback runs, so advancing here would skip a page.
        if (NetWorkStatusUtil.isNetworkAvailable(mContext)) pageNum = pageNum + 1;
        getBoookList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 0;
        getBoookList();
    }
}
