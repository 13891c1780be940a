/*
 * Shows up to six free courses for the profession last chosen on the home tab, as one page of a
 * home-screen pager. onCreateView inflates the layout once, installs a new FreeCourseTypeAdapter
 * on every call and then calls getNetData. getNetData reads the cached profession, sends its tid
 * and cid through HttpService52Util and parses the JSON reply into FreeCourseTypeBean. The parsed
 * list reaches the views only through a message to mHandler, which trims it to six items, feeds
 * the adapter and switches between the "see all" row and the empty layout. Tapping an item reports
 * the click through the presenter and, for items marked "cc", opens FreeClassCCNewActivity.
 */
package com.torbetro.hpx.UI.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.FreeCourseActivity;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.FreeCourseTypeAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.FreeCourseTypeBean;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PublicCourseClickCountPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.view.ScrollViewViewpager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * 免费专业课程
 */
public class HomeTabFreeCourseFragment extends BaseNewFragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER

    private static final String ARG_PARAM1 = "param1";
    private int mParam1;
    ScrollViewViewpager viewPager;
    private View v;
    private RelativeLayout tab_all_ly;
    private LinearLayout llNoCourse;
    /**
     * Created once with the view from getActivity(); setAdater's click listener uses it to report
     * each tapped item.
     */
    private PublicCourseClickCountPresenter presenter;
    FreeCourseTypeAdapter courseFreeClassAdapter;
    LinearLayout relativeLayout, ll_content;
    RecyclerView recyclerView;
    HomePageNetMaster homePageNetMaster;

    /**
     * Message codes for mHandler; handleMessage has a case only for FRIST_LOAD_DATA_S, so a
     * message with any other code changes no view.
     */
    public static final int FRIST_LOAD_DATA_E = 0x000;
    public static final int FRIST_LOAD_DATA_S = 0x001;
    public static final int ON_REFRESJ_DATA_S = 0x002;
    public static final int ON_NET_DATA = 0x003;

    /**
     * Both callbacks have empty bodies, so replies to the click-count requests leave this screen
     * unchanged.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {

        }

        @Override
        public void onError(String errormsg) {

        }
    };

    public HomeTabFreeCourseFragment() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor instead, leaving
     * viewPager null; onCreateView checks for that.
     */
    public HomeTabFreeCourseFragment(ScrollViewViewpager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeTabFreeCourseFragment.
     */
    public static HomeTabFreeCourseFragment newInstance(ScrollViewViewpager viewpager, int param1) {
        HomeTabFreeCourseFragment fragment = new HomeTabFreeCourseFragment(viewpager);
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        if (v == null) {
            // Built only while v is null; later calls reuse the cached view and skip every lookup
            // in this block.
            v = inflater.inflate(R.layout.fragment_home_ta_free_course, container, false);
            if (viewPager != null) {
                viewPager.setObjectForPosition(v, mParam1);
            }

            // The presenter is started before resultView is attached, and both steps happen only
            // with the first inflation.
            presenter = new PublicCourseClickCountPresenter(getActivity());
            presenter.onCreate();
            presenter.attachView(resultView);

            llNoCourse = v.findViewById(R.id.ll_no_course);
            llNoCourse.setVisibility(View.GONE);
            tab_all_ly = v.findViewById(R.id.tab_all_ly);
            recyclerView = v.findViewById(R.id.recycleview);
            relativeLayout = v.findViewById(R.id.relativeLayout);
            ll_content = v.findViewById(R.id.ll_content);
            // getNetData replaces this instance each time it sends a request.
            homePageNetMaster = new HomePageNetMaster(mContext);

        }
        // Runs on every onCreateView call, so each call puts a new adapter on recyclerView and its
        // rows come from the next handled reply.
        setAdater();
        tab_all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, FreeCourseActivity.class));
            }
        });
        getNetData();

        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    public void getNetData() {
        // Offline, nothing is requested and the views keep their state.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        // Reads the profession cached under "TAB_HOMEPAGE"; when none is cached no request is
        // made.
        SubjectBean.ProfessionBean pb = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");

        if (pb != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("tid", pb.tid);
            map.put("cid", pb.cid);
            // mid is always sent as "0" from here.
            map.put("mid", "0");
            homePageNetMaster = new HomePageNetMaster(mContext);

            HttpService52Util httpService52Util = new HttpService52Util(mContext);
            // The observer receives the reply as an object, and its string form is what gets
            // parsed.
            httpService52Util.getDataByServiceReturnJson(map, "https://v52.service.example/Course/Course/freeCourse", new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object object) {
                    String str = object.toString();
                    // An empty reply sends FRIST_LOAD_DATA_E with no payload.
                    if (str != null && !str.isEmpty()) {
                        try {
                            Gson gson = new Gson();

                            // A reply Gson cannot map throws into the catch, which sends the raw
                            // object with FRIST_LOAD_DATA_E instead of a list.
                            FreeCourseTypeBean homeFreeCourseBean = gson.fromJson(object.toString(), FreeCourseTypeBean.class);

                            Log.e("免费专业课程请求的数据", object.toString() + "...........");
                            // The list goes through mHandler so the view updates run on the
                            // handler's thread, not wherever the observer is called.
                            mHandler.obtainMessage(FRIST_LOAD_DATA_S, homeFreeCourseBean.getData()).sendToTarget();
                        } catch (Exception e) {
                            Log.e("数据解析异常", "数据解析异常");
                            mHandler.obtainMessage(FRIST_LOAD_DATA_E, object).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(FRIST_LOAD_DATA_E).sendToTarget();
                    }


                }
            });
        }
    }

    /**
     * Needs recyclerView and presenter to exist already; onCreateView sets both up in its first
     * pass before calling this.
     */
    public void setAdater() {
        courseFreeClassAdapter = new FreeCourseTypeAdapter(mContext);
        recyclerView.setAdapter(courseFreeClassAdapter);
        courseFreeClassAdapter.setCallBackListener(new FreeCourseTypeAdapter.CallBackListener() {
            @Override
            public void clickItem(FreeCourseTypeBean.DataBean bean) {

                // One map serves all clicks; each click overwrites "sid" before the presenter
                // reads it.
                mapParams.put("sid", bean.getSid());
                presenter.freeLookClick(mapParams);


                String is_cc = bean.getIs_cc();
                // Only items whose is_cc equals "cc" open FreeClassCCNewActivity; other items
                // still report the click but open nothing.
                if (!TextUtils.isEmpty(is_cc) && is_cc.equals("cc")) {
                    Intent intent = new Intent(mContext, FreeClassCCNewActivity.class);
                    intent.putExtra("sid", bean.getSid());
                    intent.putExtra("title", bean.getStitle());
                    intent.putExtra("whereOpenMeTag", 2);
                    intent.putExtra("is_collect", bean.getIs_collect());
                    intent.putExtra("is_learn", bean.getIs_learn());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void requestData() {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * handleMessage runs on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FRIST_LOAD_DATA_S:
                    // An unchecked cast; for this code getNetData always sends
                    // FreeCourseTypeBean's data list.
                    List<FreeCourseTypeBean.DataBean> datas = (List<FreeCourseTypeBean.DataBean>) msg.obj;
                    // A null or empty list shows the empty layout and hides the "see all" row.
                    if (datas != null && datas.size() != 0) {
                        tab_all_ly.setVisibility(View.VISIBLE);
                        llNoCourse.setVisibility(View.GONE);
                        // only the first six items are shown
                        List<FreeCourseTypeBean.DataBean> freeCourseTypeBeans = new ArrayList<>();
                        // Indices 0 to 5 pass, so 10 items give 6 and 4 items give all 4; the loop
                        // still walks the whole list.
                        for (int i = 0; i < datas.size(); i++) {
                            if (i <= 5) {
                                FreeCourseTypeBean.DataBean dataBean = datas.get(i);
                                freeCourseTypeBeans.add(dataBean);
                            }
                        }
                        // Hands the trimmed copy to the adapter and leaves the received list as it
                        // was.
                        courseFreeClassAdapter.notificationAll(freeCourseTypeBeans);
                    } else {
                        llNoCourse.setVisibility(View.VISIBLE);
                        tab_all_ly.setVisibility(View.GONE);

                    }
                    break;
            }
        }
    };
    /**
     * Field initializers run before the constructor body, so this map exists before any click even
     * though it is declared last.
     */
    private Map<String, Object> mapParams = new HashMap<>();;
}
