/*
 * Shows the newest exam-point items for the stored cid and tid as one page of a home-screen pager,
 * and tells EventBus subscribers whether it has content. onCreateView inflates the layout once,
 * binds HomeTabNewestAdapter to the datas list and calls getExampointsIndex on every call. The
 * request asks for page 1 with up to 10 items. A reply with code 200 refills datas in place and
 * shows either the list with its "see all" row or the empty layout. Such a reply, and any
 * transport failure, posts a HideVisibleFragmentEvent: true when items arrived, false otherwise.
 */
package com.torbetro.hpx.UI.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.HomeAllNewestActivity;
import com.torbetro.hpx.adapter.HomeTabNewestAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.HomeNewestBean;
import com.torbetro.hpx.events.HideVisibleFragmentEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.view.ScrollViewViewpager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeTabNewestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeTabNewestFragment extends BaseNewFragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER

    private static final String ARG_PARAM1 = "param1";
    LinearLayout ll_no_course;

    private int mParam1;
    RecyclerView recyclerView;

    /**
     * Shared by reference with the adapter, so the callback changes its contents in place instead
     * of replacing it.
     */
    private List<HomeNewestBean.DataBean> datas;
    private HomeTabNewestAdapter adapter;
    private View v;
    private int pageNum = 0;
    private RelativeLayout tab_all_ly;
    ScrollViewViewpager viewPager;

    /**
     * The framework recreates fragments through this constructor, leaving viewPager null;
     * onCreateView checks for that.
     */
    public HomeTabNewestFragment() {
    }

    public HomeTabNewestFragment(ScrollViewViewpager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeTabNewestFragment.
     */
    public static HomeTabNewestFragment newInstance(ScrollViewViewpager viewpager, int param1) {
        HomeTabNewestFragment fragment = new HomeTabNewestFragment(viewpager);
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
        datas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (v == null) {
            // Built only while v is null; later calls reuse the cached view and adapter.
            v = inflater.inflate(R.layout.fragment_home_tab_newest, container, false);
            if (viewPager != null) {
                viewPager.setObjectForPosition(v, mParam1);
            }
            ll_no_course = v.findViewById(R.id.ll_no_course);
            ll_no_course.setVisibility(View.GONE);
            recyclerView = v.findViewById(R.id.recyclerView);
            tab_all_ly = v.findViewById(R.id.tab_all_ly);
            adapter = new HomeTabNewestAdapter(mContext, datas);
            recyclerView.setAdapter(adapter);

        }
        // Reassigned on every onCreateView call, replacing the earlier listener.
        tab_all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeAllNewestActivity.class));
            }
        });
        // Runs on every view creation, so returning to the page requests the list again.
        getExampointsIndex();

        // The cached v may still sit in an earlier parent, and a view can have only one, so it is
        // detached before being returned.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void getExampointsIndex() {
        // Ids come from preferences, with "4" and "11" as fallbacks, and are sent as strings.
        String oCID = SPUtil.getString(getActivity(), "cid", "4");
        String oTID = SPUtil.getString(getActivity(), "tid", "11");
        Map<String, Object> params = new HashMap<>();
        params.put("cid", oCID);
        params.put("tid", oTID);
        // pageNum stays 0, so page is 1.
        params.put("page", pageNum + 1);
        params.put("size", 10);
        String sendData = SendData.getSendData(params, mContext);
        Api.getDefault().exampointsIndex(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                // When HttpResultCode reports no success, no event is posted and the views stay as
                // they are.
                if (httpResultCode.isSuccess()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // getInt throws when "code" is missing or not numeric; the catch only
                        // prints it, so that case and any code other than 200 post no event.
                        if (jsonObject.getInt("code") == 200) {
                            // Cleared before Gson parses, so a parse exception reaches the catch
                            // with the list already empty and the views not updated.
                            datas.clear();
                            Gson gson = new Gson();
                            HomeNewestBean homeNewestBean = gson.fromJson(string, HomeNewestBean.class);

                            datas.addAll(homeNewestBean.getData());

                            // No items: empty layout shown, "see all" hidden, false posted; with 5
                            // items the row shows and true is posted.
                            if (datas.size() == 0) {
                                ll_no_course.setVisibility(View.VISIBLE);
                                tab_all_ly.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new HideVisibleFragmentEvent(false));
                            } else {
                                tab_all_ly.setVisibility(View.VISIBLE);
                                ll_no_course.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideVisibleFragmentEvent(true));
                                adapter.notifyDataSetChanged();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure posts false and leaves the views as they were.
                EventBus.getDefault().post(new HideVisibleFragmentEvent(false));
            }
        });
    }

    @Override
    protected void requestData() {

    }
}
