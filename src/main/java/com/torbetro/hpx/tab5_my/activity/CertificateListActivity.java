/*
 * Lists the user's certificates in a recycler view and opens CertificateDetailsActivity either to
 * add one or for a tapped item. The first list comes from the launching Intent under
 * "oBtainCertificateDetailData". The server is asked again only when the details screen returns
 * RESULT_OK for request code 213. getDataFromServer hands the reply to mHandler, which replaces
 * both the field and the adapter data, so item taps always read the list that is shown.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.CertificateBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ObtainCertificateDetailsNetMaster;
import com.torbetro.hpx.tab5_my.adapter.CertificateListAdapter;
import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证书列表界面
 */
public class CertificateListActivity extends BaseActivity implements View.OnClickListener {

    private static final String is_add_certificate = "is_add_certificate";
    private static final String is_any_case_true = "is_any_case_true";
    /**
     * 返回
     */
    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.recyclerview)
    public EasyRecyclerView recyclerview;
    @ViewInject(R.id.tv_save_wrapper)
    public RelativeLayout tv_save_wrapper;
    /**
     * 标题
     */
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    public TextView tv_top_save;
    @ViewInject(R.id.lin_save1)
    private LinearLayout lin_save1;

    private ObtainCertificateDetailsNetMaster obtaincertificatedetailsnetmaster;

    private List<CertificateDetailsBean> oBtainCertificateDetailData;
    private CertificateListAdapter certificateListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_certificate_list);
        obtaincertificatedetailsnetmaster = new ObtainCertificateDetailsNetMaster(this);
        // The extra must have been put as an ArrayList of CertificateDetailsBean, or this cast
        // throws ClassCastException; a missing extra just gives null.
        oBtainCertificateDetailData = (ArrayList<CertificateDetailsBean>) getIntent().getSerializableExtra("oBtainCertificateDetailData");
        // ViewUtils.inject fills the @ViewInject fields from the layout, so it must follow
        // setContentView, and initData relies on it having run.
        ViewUtils.inject(this);
        setUpView();
    }

    private void setUpView() {
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("证书");
        lin_save1.setVisibility(View.VISIBLE);
        tv_top_save.setText("添加");
        mResetData();
    }

    /**
     * The Handler binds to the thread that constructs the activity, the main thread, so the
     * adapter is only touched there. It acts only on message 202.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 202) {
                oBtainCertificateDetailData = (List<CertificateDetailsBean>) msg.obj;
                certificateListAdapter.set(oBtainCertificateDetailData, false);
                certificateListAdapter.notifyDataSetChanged();
            }
        }
    };

    private void getDataFromServer() {
        Map<String, Object> mParam = new HashMap<>();
        // The certificate list is requested for the current user's u_id.
        mParam.put("u_id", User.getInstance(context).getU_id());
        new HttpService52Util(this)
                .getDataByServiceReturnObject(mParam, "https://api.course-platform.example/User/User/getCertificateInfo", CertificateBean.class, new CacheManager.SingleBeanResultObserver<CertificateBean>() {
                    @Override
                    public void result(CertificateBean s) {
                        KLog.i("------", "---证书----" + (s == null));
                        if (s == null) {
                            return;
                        }
                        // The reply replaces what is shown, even when it is null or empty. The
                        // field and the adapter are both updated by mHandler on the main thread.
                        mHandler.obtainMessage(202, s.data).sendToTarget();
                    }
                });
    }

    private void mResetData() {
        // setListener registers the item click on this adapter, so mResetData must already have
        // run by then.
        certificateListAdapter = new CertificateListAdapter(context);
        certificateListAdapter.set(oBtainCertificateDetailData, false);
        recyclerview.setAdapter(certificateListAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_save_wrapper.setOnClickListener(this);
        certificateListAdapter.setOnItemClickListener(new EasyRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped bean goes to the details screen as an extra, with the same request
                // code 213 as adding, so both paths refresh the list on RESULT_OK.
                skipForResult("obtaincertificatedetaildata", (Serializable) oBtainCertificateDetailData.get(position), CertificateDetailsActivity.class, 213);

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_save_wrapper:
                // Opening the details screen without an extra is the add path.
                skipForResult(CertificateDetailsActivity.class, 213);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the list as it is.
        if (requestCode == 213) {
            if (resultCode == Activity.RESULT_OK) {
                getDataFromServer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 202 messages so that a reply posted before destroy is not applied to
        // the adapter afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }
}
