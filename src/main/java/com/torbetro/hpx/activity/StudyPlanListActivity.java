/*
 * Shows a list of study plans fetched from the server in one request, and opens a detail screen
 * for a plan that has an image. onCreate wires the back button, the list and the empty-state
 * views, then calls getDataByService. Its callbacks switch to the UI thread and either fill the
 * adapter or show the empty panel through setDefaultTip. The empty panel's button and
 * setDefaultTip share that button's text: a tap fetches again only while it shows the retry label,
 * which only the no-network and failure states set.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.StudyPlanListAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.StudyPlanBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.OnItemClickListener;

public class StudyPlanListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private StudyPlanListAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private TextView mTvEmpty;
    private TextView mTvEmptyBtn;
    private LinearLayout mLlEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tvTitle)).setText("学习计划");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows and gets its data from the first successful response.
        mAdapter = new StudyPlanListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // A plan with an empty program_img gets a toast instead of navigation. Otherwise
                // its class name and image go to the detail screen as the "name" and "img" extras.
                StudyPlanBean item = mAdapter.getItem(position);
                if (TextUtils.isEmpty(item.program_img)) {
                    ToastUtil.showShort(StudyPlanListActivity.this, "暂无学习计划");
                } else {
                    String[] param = new String[] {"name", "img"};
                    Serializable[] values = new Serializable[] {item.classes_name, item.program_img};
                    skip(param, values, StudyPlanDetailActivity.class, false);
                }
            }
        });
        // This has to come before getDataByService, because the no-network branch calls
        // setDefaultTip, which uses the empty-state views set up here.
        initEmpty();
        mCustomDialogUtil = new CustomDialogUtil();
        getDataByService();
    }

    private void getDataByService() {
        // When offline, no progress dialog is shown, so this branch has nothing to dismiss. It
        // only shows the retry state.
        if (!NetWorkStatusUtil.isNetworkAvailable(StudyPlanListActivity.this)) {
            ToastUtil.showShort(StudyPlanListActivity.this, R.string.no_net_tip);
            setDefaultTip(1);
            return;
        }
        mCustomDialogUtil.showDialog(StudyPlanListActivity.this);
        String url = "https://v52.learning.example/Course/Course/class_program";
        new HttpService52Util(this).getDataByServiceNewReturnArray(null, url, StudyPlanBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object data) {
                // The views are updated inside runOnUiThread, so they change on the UI thread
                // whatever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        List<StudyPlanBean> studyPlanBeans = (List<StudyPlanBean>) data;
                        // The rows are replaced before the size is checked, so an empty response
                        // also clears any rows from an earlier load.
                        mAdapter.replaceAll(studyPlanBeans);
                        if (studyPlanBeans == null || studyPlanBeans.size() < 1) {
                            setDefaultTip(0);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlEmpty.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(StudyPlanListActivity.this, errMsg);
                        setDefaultTip(2);
                    }
                });
            }
        });
    }

    private void initEmpty() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mTvEmptyBtn = (TextView) findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempString = mTvEmptyBtn.getText().toString();
                if ("重试".equals(tempString)) {
                    getDataByService();
                }
            }
        });
    }

    /**
     * Type 0 means there are no plans and no button is shown. Type 1 means no network and type 2
     * means a failed load; both show the retry button. Any other value shows the panel with
     * whatever text it held before.
     */
    private void setDefaultTip(int type) {
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        if (type == 0) {
            mTvEmpty.setText("暂时没有学习计划哦~");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 1) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (type == 2) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }
}
