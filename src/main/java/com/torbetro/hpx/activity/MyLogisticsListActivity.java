/*
 * Shows the logged-in user's logistics list, or a tip panel when the list is empty, the user is
 * logged out or loading fails. onCreate checks login and, if logged in, calls getData, which shows
 * a progress dialog and starts a request. The request's callbacks only post messages to mHandler,
 * which dismisses the dialog and either fills the adapter or calls setDefaultTip. The tip panel's
 * button retries or opens LoginActivity depending on its label. mIsLogin lets onResume start one
 * load after the user returns logged in, without reloading on every resume.
 */
package com.torbetro.hpx.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyLogisticsListAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.LogisticsListBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.List;

/**
 * @description：我的物流
 */
public class MyLogisticsListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private MyLogisticsListAdapter mAdapter;
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private TextView mTvEmptyBtn;
    /**
     * True once a load has been started for a logged-in user; false only while the logged-out
     * panel is showing.
     */
    private boolean mIsLogin; // 是否登录
    /**
     * what codes that the request callbacks post and mHandler switches on.
     */
    private static final int MSG_TYPE_GETDATA = 0; // 加载数据成功
    private static final int MSG_TYPE_NONET = 1; // 无网络
    private static final int MSG_TYPE_ERROR = 2; // 异常
    private CustomDialogUtil mCustomDialogUtil;
    private TextView mTvTitle;


    @SuppressWarnings("UnusedAssignment")
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETDATA:
                    mCustomDialogUtil.dismissDialog();
                    // Unchecked cast: getData asks for LogisticsListBean elements and passes the
                    // callback data through unchanged.
                    List<LogisticsListBean> obj = (List<LogisticsListBean>) msg.obj;
                    mAdapter.setData(obj);
                    // Uses the adapter's count after setData, so an empty result shows tip type 0,
                    // which has no button.
                    if (mAdapter.getItemCount() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                    } else {
                        setDefaultTip(0);
                    }
                    break;
                case MSG_TYPE_NONET://网络异常
                    mCustomDialogUtil.dismissDialog();
                    setDefaultTip(2);
                    break;
                case MSG_TYPE_ERROR://接口异常
                    mCustomDialogUtil.dismissDialog();
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showToast(MyLogisticsListActivity.this, errorMsg,
                            R.mipmap.cuo, 2000);
                    setDefaultTip(3);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  浅色状态栏（深色图标）
        View decorView = getWindow().getDecorView();
        // Dark status bar icons, to stay visible on the white status bar colour set just below.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        //  沉浸状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_my_logistics_list);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText("我的物流");
        findViewById(R.id.imgBack).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new MyLogisticsListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mLlEmpty = findViewById(R.id.llEmpty);
        mTvEmpty = findViewById(R.id.tvEmpty);
        mTvEmptyBtn = findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(this);

        //  判断是否登录
        if (User.hasLogin(MyLogisticsListActivity.this)) {
            mIsLogin = true;
            getData();
        } else {
            setDefaultTip(1);
            mIsLogin = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (User.hasLogin(MyLogisticsListActivity.this)) {
            // Only the first resume after a logged-out start loads; later resumes leave the list
            // as it is.
            if (!mIsLogin) {
                mIsLogin = true;
                getData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBack: //返回
                finish();
                break;
            case R.id.tvEmptyBtn: //没有数据的按钮
                // The label is the only thing telling retry apart from login: setDefaultTip writes
                // "重试" for types 2 and 3 and "去登录" for type 1, so these strings must match.
                String content = mTvEmptyBtn.getText().toString();
                if ("重试".equals(content)) {
                    getData();
                } else {
                    skip(LoginActivity.class, false);
                }
                break;
        }
    }


    /**
     * @description 设置暂无信息等
     * type: 0 无数据，1 未登录，2 无网络，3 加载失败
     */
    private void setDefaultTip(int type) {
        // Every type hides the list; a type outside 0 to 3 shows the panel with whatever text and
        // button it last had.
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        if (type == 0) {
            mTvEmpty.setText("暂时没有物流信息哦！");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 1) {
            mTvEmpty.setText("登录后可查看物流信息");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("去登录");
        } else if (type == 2) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (type == 3) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }


    /**
     * @description 获取物流列表
     */
    private void getData() {
        // Each of the three handler cases dismisses this dialog, so every callback path closes it.
        mCustomDialogUtil.showDialog(this);
        new HttpService52Util(this).getDataByServiceNewReturnArray(
                null,
                "https://api.service.example/other/Express/getExpress", LogisticsListBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        //成功
                        Message message = mHandler.obtainMessage(MSG_TYPE_GETDATA);
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void errorNotNet() {
                        super.errorNotNet();
                        mHandler.sendEmptyMessage(MSG_TYPE_NONET);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        //异常
                        Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                        message.obj = error;
                        mHandler.sendMessage(message);
                    }
                }
        );
    }
}
