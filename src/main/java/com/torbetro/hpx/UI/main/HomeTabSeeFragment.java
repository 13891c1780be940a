/*
 * Shows a short list of short videos as one page of a ViewPager and links to a full list screen.
 * The view is inflated once and reused, and each onCreateView call detaches it from any old parent
 * and fetches again. The request takes cid and tid from saved preferences. After a 100 ms delay
 * the reply replaces the list shared with the adapter, and the code shows either the list or an
 * empty placeholder.
 */
package com.torbetro.hpx.UI.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.ZhangShangActivity;
import com.torbetro.hpx.adapter.ZhangShangAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.view.ScrollViewViewpager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeTabSeeFragment extends BaseNewFragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Page position, read from the arguments in onCreate and passed to
     * viewPager.setObjectForPosition.
     */
    private int mParam1;
    RecyclerView recyclerView;
    LinearLayout llNoCourse;
    /**
     * Null when the no-argument constructor is used; onCreateView then skips registering the view.
     */
    ScrollViewViewpager viewPager;
    /**
     * Cached root view, so the inflation block runs only once per fragment instance.
     */
    private View v;
    private RelativeLayout tab_all_ly;
    private ZhangShangAdapter mAdapter;
    private HttpService52Util mHttpService52Util;
    private int mCurrentPage = 0;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<ShortVideoBean> videoBeanList = new ArrayList<>();

    public HomeTabSeeFragment() {
    }

    public HomeTabSeeFragment(ScrollViewViewpager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The position goes into the arguments Bundle so that onCreate can restore mParam1 from it.
     */
    public static HomeTabSeeFragment newInstance(ScrollViewViewpager viewPager, int param1) {
        HomeTabSeeFragment fragment = new HomeTabSeeFragment(viewPager);
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, adapter and HTTP helper and skip this block.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_home_tab_see, container, false);
            if (viewPager != null) {
                viewPager.setObjectForPosition(v, mParam1);
            }
            recyclerView = v.findViewById(R.id.recyclerView);
            llNoCourse = v.findViewById(R.id.ll_no_course);
            llNoCourse.setVisibility(View.GONE);
            tab_all_ly = v.findViewById(R.id.tab_all_ly);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            // With nested scrolling off, the list is left for the enclosing scrolling container to
            // scroll.
            recyclerView.setNestedScrollingEnabled(false);

            mAdapter = new ZhangShangAdapter(videoBeanList, mContext);
            recyclerView.setAdapter(mAdapter);
            mHttpService52Util = new HttpService52Util(mContext);
        }
        tab_all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZhangShangActivity.class));
            }
        });
        // Runs on every onCreateView, so the data is refreshed each time the page view is shown
        // again.
        getDataByService();
        // The cached view may still be attached to its previous container, and a view that already
        // has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    /*
     * method : 获取数据 短视频
     * */
    private void getDataByService() {
        // When offline, the method returns without a request and the current list stays.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        // Falls back to "4" for cid and "11" for tid when nothing is saved.
        String cid = SPUtil.getString(getActivity(), "cid", "4");
        String tid = SPUtil.getString(getActivity(), "tid", "11");
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("tid", tid);
        mMap.put("cid", cid);
        mMap.put("p", mCurrentPage);
        mMap.put("pageSize", "3");

        mHttpService52Util.getDataByServiceNewReturnArray(mMap, "https://api.example/Course/Course/smallVideo", ShortVideoBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object object) {
                // A Handler made with no arguments posts to the looper of the thread that runs
                // this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoBeanList.clear();
                        videoBeanList.addAll((ArrayList<ShortVideoBean>) object);
                        // A non-empty result shows the list and the header. An empty one hides
                        // both and shows the placeholder.
                        if (videoBeanList != null && videoBeanList.size() >= 1) {
                            tab_all_ly.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            llNoCourse.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            llNoCourse.setVisibility(View.VISIBLE);
                            tab_all_ly.setVisibility(View.GONE);
                        }
                    }
                }, 100);
            }

            @Override
            public void error(String msg) {
                // Errors only go to the default handling of the observer.
                super.error(msg);
            }
        });
    }
}
