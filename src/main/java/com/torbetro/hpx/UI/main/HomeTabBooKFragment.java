/*
 * Shows a short list of book items inside one page of a home-screen pager and reloads it whenever
 * a ZiLiaoEvent is posted. newInstance stores the page index in the arguments and keeps the pager
 * reference. onCreate reads the index and registers on the default EventBus. onCreateView inflates
 * the layout once and calls getBoookList each time it runs. The reply replaces the shared datas
 * list that SellBookAdapter renders, then shows either the "see all" row or the empty-state
 * layout, and onDestroy drops the subscription.
 */
package com.torbetro.hpx.UI.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.JingBianZiLiaoActivity;
import com.torbetro.hpx.adapter.SellBookAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.BookListBean;
import com.torbetro.hpx.events.ZiLiaoEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.view.ScrollViewViewpager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeTabBooKFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeTabBooKFragment extends BaseNewFragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER

    private static final String ARG_PARAM1 = "param1";
    private static final Log log = LogFactory.getLog(HomeTabBooKFragment.class);
    RecyclerView rvCourse;
    LinearLayout llNoCourse;

    private int mParam1;

    /**
     * Stays 0 in this class, so every request asks for page 1.
     */
    private int pageNum = 0;

    /**
     * Created in onCreate and passed by reference to the adapter, so the callback refills this
     * same list in place rather than assigning a new one.
     */
    List<BookListBean.DataBean> datas;
    SellBookAdapter adapter;
    private View v;
    private RelativeLayout tab_all_ly;
    ScrollViewViewpager viewPager;
    /**
     * The framework recreates fragments through this no-argument constructor, which leaves
     * viewPager null; onCreateView checks for that.
     */
    public HomeTabBooKFragment() {
    }

    public HomeTabBooKFragment(ScrollViewViewpager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeTabBooKFragment.
     */
    public static HomeTabBooKFragment newInstance(ScrollViewViewpager viewpager, int param1) {
        // Only the int index fits in the Bundle; the pager reference travels through the
        // constructor instead.
        HomeTabBooKFragment fragment = new HomeTabBooKFragment(viewpager);
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mParam1 stays 0.
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
        datas = new ArrayList<>();
        // Pairs with the unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice, so this happens once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (v == null) {
            // The root view is built only while v is null and is kept for later onCreateView
            // calls, so the lookups and adapter setup below run once per instance.
            v = inflater.inflate(R.layout.fragment_home_tab_book, container, false);
            if(viewPager!=null){
                // Hands the pager this root view under the page index.
                viewPager.setObjectForPosition(v, mParam1);
            }
            rvCourse = v.findViewById(R.id.rv_course);
            llNoCourse = v.findViewById(R.id.ll_no_course);
            // Starts hidden; the response callback decides between the list and this empty layout.
            llNoCourse.setVisibility(View.GONE);
            tab_all_ly = v.findViewById(R.id.tab_all_ly);

            adapter = new SellBookAdapter(mContext,datas);
            rvCourse.setAdapter(adapter);



        }
        // Set on every onCreateView call; each new listener replaces the previous one.
        tab_all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, JingBianZiLiaoActivity.class);
                startActivity(intent);
            }
        });
        // Runs on every view creation, not only the first, so coming back to the page requests the
        // list again.
        getBoookList();

        // A view can have only one parent, and the cached v may still be attached from an earlier
        // call; detaching it lets the container add it again without an IllegalStateException.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void getBoookList() {

        // Offline, nothing is requested and the views keep their current state.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // pageNum is 0, so page is 1; size asks for at most 3 items.
        params.put("page", pageNum + 1);
        params.put("size", 3);

        String sendData = SendData.getSendData(params, mContext);
        android.util.Log.e("BookTab","getBoookList");
        Api.getDefault().learnPackageList(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                // When HttpResultCode reports no success, nothing on this screen changes.
                if (httpResultCode.isSuccess()) {
                    android.util.Log.e("BookTab","isSuccess");
                    try {
                        // Any exception from reading or parsing the body is caught below and only
                        // printed.
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            // Empty bodies and bodies that are not a JSON object are skipped
                            // without any view change.
                            if (CheckJsonUtils.isJsonObject(string)) {
                                Gson gson = new Gson();
                                BookListBean bean = gson.fromJson(string, BookListBean.class);
                                // The code is compared as the string "200"; a null code throws and
                                // lands in the catch.
                                if (bean.getCode().equals("200")) {
                                    // Clear then addAll swaps the contents while keeping the list
                                    // the adapter holds; 3 old items and 2 new ones leave exactly
                                    // 2.
                                    datas.clear();
                                    datas.addAll(bean.getData());
                                    // With items, the "see all" row shows and the adapter redraws;
                                    // with none, the row hides and the empty layout shows.
                                    if (datas.size() > 0) {
                                        tab_all_ly.setVisibility(View.VISIBLE);
                                        llNoCourse.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        tab_all_ly.setVisibility(View.GONE);
                                        llNoCourse.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Any other code shows the server's message as a short toast.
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
                // Transport failures are only logged.
                android.util.Log.e("BookTab","onFailure");
            }
        });
    }

    /**
     * Delivered on the main thread; each ZiLiaoEvent re-runs the same page-1 request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZiLiaoEvent event) {
        android.util.Log.e("BookTab","onMessageEvent");
        getBoookList();
    }

    @Override
    protected void requestData() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.e("BookTab","onDestroy");
        // Pairs with the registration in onCreate so the destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
