/*
 * Shows a paged list of course replays loaded through HomeCoursePresenter. onCreateView builds the
 * list, attaches the presenter to resultView and requests page 0. onRefresh and onLoadMore adjust
 * page, rebuild the request parameters with addMap and request again. resultView merges each page
 * into listCourseReplayAll and passes that list to the adapter. The presenter is paused and
 * stopped alongside the fragment's own lifecycle.
 */
package com.torbetro.hpx.UI.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IAdapter.HomeSeriesCourseAdapter;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.HomeCoursePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.util.SPUtil;
import com.jimmy.common.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplayCourseFragment extends BaseNewFragment implements OnRefreshListener,OnLoadMoreListener{

    private View rootView;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvReplay;
    private HomeCoursePresenter presenter;
    private HomeSeriesCourseAdapter adapterPast;

    /**
     * listCourseReplay starts as the adapter's initial empty list and is then replaced by each
     * response page. listCourseReplayAll accumulates the pages.
     */
    List<HomePublicCourseInfo> listCourseReplay = new ArrayList<>();
    List<HomePublicCourseInfo> listCourseReplayAll = new ArrayList<>();
    /**
     * Zero-based page index. onLoadMore raises it, onRefresh resets it, and onError lowers it when
     * it is above 0.
     */
    private int page=0;

    /**
     * mapParams is reused for every request; addMap overwrites the same four keys, so "p" always
     * reflects the current page.
     */
    private Map<String, Object> mapData = new HashMap<>();
    private Map<String, Object> mapParams = new HashMap<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ReplayCourseFragment.
     */
    public static ReplayCourseFragment newInstance(String param1) {
        ReplayCourseFragment fragment = new ReplayCourseFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_replay_course, container, false);
        refreshLayout =(SmartRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        rvReplay = (RecyclerView)rootView.findViewById(R.id.rv_replay);
        // The fragment itself is passed as the listener, since it implements both the refresh and
        // load-more interfaces.
        RefreshUtils.initRefresh(mContext,this,refreshLayout);

        presenter = new HomeCoursePresenter(getActivity());
        // The view is attached before the first request so that its result reaches resultView.
        presenter.onCreate();
        presenter.attachView(resultView);

        // Draws a gray divider between vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.shape_rv_divider_gray);
        dividerItemDecoration.setDrawable(dividerDrawable);
        rvReplay.addItemDecoration(dividerItemDecoration);

        // The adapter starts on the empty listCourseReplay; after the first accepted page,
        // setNewData switches it to listCourseReplayAll.
        adapterPast = new HomeSeriesCourseAdapter(R.layout.item_rv_home_series_course,listCourseReplay);
        rvReplay.setAdapter(adapterPast);

        addMap();
        // Initial request for page 0 with the stored tid and cid.
        presenter.getPublicCourse(mapParams);

        return rootView;
    }

    @Override
    protected void requestData() {

    }

    private void addMap() {
        String tid = SPUtil.getString(getActivity(), "tid", "11");
        mapParams.put("tid", tid);
        String cid = SPUtil.getString(getActivity(), "cid", "4");
        mapParams.put("cid", cid);
        mapParams.put("p", page);
        mapParams.put("pageSize",10);
    }

    /**
     * Single callback shared by every request; it cannot tell a refresh from a load-more except
     * through page.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Success is judged by the string code "200". The data is then read as a map, and its
            // "replay_course" entry is the list for this page.
            if (resultInfo.getCode().equals("200")) {
                mapData = (Map<String, Object>) resultInfo.getData();
                listCourseReplay = (List<HomePublicCourseInfo>)mapData.get("replay_course");
                // The page is appended and the full list pushed to the adapter only when
                // refreshResult accepts it for the current page number.
                if(RefreshUtils.refreshResult(page,refreshLayout,listCourseReplayAll,listCourseReplay)){
                    listCourseReplayAll.addAll(listCourseReplay);
                    adapterPast.setNewData(listCourseReplayAll);
                }
                int sizeCourse = listCourseReplayAll.size();
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }else{
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }
        }

        @Override
        public void onError(String msg) {
            // Undoes the load-more increment, so page 2 becomes 1 and the next pull-up asks for
            // page 2 again.
            if(page>0){
                page--;
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            ToastUtils.showShortToast(getActivity(),msg);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if(presenter!=null){
            presenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(presenter!=null){
            presenter.onStop();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before addMap so that the new value is written into "p".
        page++;
        addMap();
        presenter.getPublicCourse(mapParams);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the response go through refreshResult as a first page.
        page=0;
        addMap();
        presenter.getPublicCourse(mapParams);
    }
}
