/*
 * Lists custom courses for the profession cached under "TAB_HOMEPAGE", shown inside the free class
 * screen. initView reads the free course's sid, is_learn and is_collect from the arguments, sets
 * up the RecyclerView and adapter, and fetches the list once. The fetched list is posted to
 * mHandler, which replaces the adapter contents. Tapping an item opens PayClassCCActivity with
 * that course's details plus the free course's own values, then finishes the host activity.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.WonderfulClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

/**
 * @Description: 精彩推荐相关课程
 */

public class FreeClassAboutFragment extends BaseFragmentByCZ {
    private RecyclerView mRecyclerView;

    private final int MSG_TYPE_GET_DATA = 1;

    private String mSid;
    private String mIsLearn;
    private String mIsCollect;

    /**
     * The reference is static, so every instance shares it, and each call to create replaces the
     * activity stored before.
     */
    private static WeakReference<FreeClassCCNewActivity> attachedActivityReference;

    public static FreeClassAboutFragment create(FreeClassCCNewActivity activity){
        attachedActivityReference = new WeakReference<>(activity);
        return new FreeClassAboutFragment();
    }

    private WonderfulClassAdapter mAdapter;

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_class_about;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onLazyLoad() {

    }

    private void initView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSid = FragmentUtil.getString(this, "sid");
        mIsLearn = FragmentUtil.getString(this, "is_learn");
        mIsCollect = FragmentUtil.getString(this, "is_collect");

        mAdapter = new WonderfulClassAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int viewType, int position) {
                turnToPayCourse(mAdapter.getItem(position));
            }
        });
        getData();
    }

    /**
     * Replaces the whole list with each successful result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TYPE_GET_DATA:
                    List<SingWonderFulBean.DataBean.CustomBean> beans = (List<SingWonderFulBean.DataBean.CustomBean>) msg.obj;
                    mAdapter.replaceAll(beans);
                    break;

            }
        }
    };

    /**
     * With no network, a toast is shown. With no cached profession, the method returns silently.
     * In both cases the list stays as it was.
     */
    private void getData() {

        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }

        SubjectBean.ProfessionBean bean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (bean == null) {

            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", bean.tid);
        map.put("cid", bean.cid);
        // The request always passes "0" as p.
        map.put("p", "0");
        new HttpService52Util(getContext()).getDataByServiceNewReturnArray(
                map,
                "https://api.example/Course/Custom/getList",
                SingWonderFulBean.DataBean.CustomBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object obj) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA);
                        message.obj = obj;
                        mHandler.sendMessage(message);
                    }


                    // Errors are only logged; the user sees no message, and the current list is
                    // kept.
                    @Override
                    public void error(String errormsg) {
                        super.error(errormsg);
                        KLog.i("------", "---免费课程相关课程----" + errormsg);

                    }
                });


    }

    /**
     * If the host is FreeClassCCNewActivity, it is notified first. The free course's sid,
     * is_collect and is_learn travel under the "free_" keys, alongside the tapped course's own
     * values.
     */
    private void turnToPayCourse(SingWonderFulBean.DataBean.CustomBean datasBean) {
        if (getActivity() instanceof FreeClassCCNewActivity) {
            ((FreeClassCCNewActivity) getActivity()).turnPayDoSpmething();
        }
        Intent payIntent = new Intent();
        payIntent.putExtra("sid", datasBean.getD_id());
        payIntent.putExtra("title", datasBean.getD_title());
        payIntent.putExtra("whereOpenMeTag", 2);
        payIntent.putExtra("isFromHomePage", true);
        payIntent.putExtra("is_collect", datasBean.getIs_collect());
        payIntent.putExtra("is_learn", datasBean.getIs_learn());
        payIntent.putExtra("url", datasBean.getThumb());

        payIntent.putExtra("free_sid", mSid);
        payIntent.putExtra("free_is_collect", mIsCollect);
        payIntent.putExtra("free_is_learn", mIsLearn);


        payIntent.putExtra("price", datasBean.getD_price());
        payIntent.putExtra("time", datasBean.getDeadline());
        payIntent.putExtra("bk_count", datasBean.getBk_count());
        payIntent.putExtra("count", datasBean.getTotal_count());
        // is_course is false only when d_style equals "2". For example, "1" gives true.
        payIntent.putExtra("is_course", !datasBean.getD_style().equals("2"));
        payIntent.setClass(getActivity(), PayClassCCActivity.class);
        startActivity(payIntent);
        // The host activity is closed after the new one starts, so back does not return to this
        // screen.
        getActivity().finish();
    }
}
