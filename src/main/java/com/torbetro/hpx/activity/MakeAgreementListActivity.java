/*
 * Lists the user's bought courses so one can be chosen for an agreement. initData starts
 * getBuyedCourse, whose callbacks post to mHandler, which closes the loading dialog and fills
 * MakeAgreementListAdapter or shows an error. The adapter's RestudyListener tells the activity
 * which row is selected, which turns the sign button on or off and sets mBean, and opens a course
 * page for rows with status 2 or 4. Signing opens ApplyReStudyActivity for a result; on return the
 * list reloads and the selection is cleared. onDestroy clears and nulls mHandler, so later
 * callbacks post nothing.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MakeAgreementListAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 签订协议列表
 */

public class MakeAgreementListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private Button mBtnSign;
    private HttpService52Util mHttpService52Util;
    private MakeAgreementListAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Message codes shared by the request callbacks and mHandler: 0 carries the course list in
     * obj, 1 carries an error string.
     */
    private final int MSG_TYPE_GETDATA_S = 0;
    private final int MSG_TYPE_GETDATA_E = 1;
    /**
     * The course picked in the list, or null when none is selected; btnSign only acts while it is
     * set.
     */
    private BuyedCourseBean mBean;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETDATA_S:
                    mCustomDialogUtil.dismissDialog();
                    @SuppressWarnings("unchecked")
                    List<BuyedCourseBean> list = (List<BuyedCourseBean>) msg.obj;
                    // The whole list is handed to the adapter, so a reload replaces rows instead
                    // of adding to them.
                    mAdapter.updateData(list);
                    break;
                case MSG_TYPE_GETDATA_E:
                    mCustomDialogUtil.dismissDialog();
                    //提醒
                    String errMSG = (String) msg.obj;
                    ToastUtil.showToast(MakeAgreementListActivity.this, errMSG, R.mipmap.cuo, 1000L);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_mak_agreement_list);
        //显示
        ((TextView) findViewById(R.id.tv_top_title)).setText("签订协议");

        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);

        mBtnSign = (Button) findViewById(R.id.btnSign);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //适配器
        mAdapter = new MakeAgreementListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        mHttpService52Util = new HttpService52Util(this);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void initData() {
        super.initData();
        // The list loads in initData, after initView has created the adapter, dialog helper and
        // HTTP helper that getBuyedCourse uses.
        getBuyedCourse();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBtnSign.setOnClickListener(this);

        // The adapter reports selection and study taps here; this is the only place mBean and the
        // sign button state are changed from the list.
        mAdapter.setListener(new MakeAgreementListAdapter.RestudyListener() {
            @Override
            public void selectRestudy(BuyedCourseBean bean, boolean isSelected) {
                //是否可以点击签订协议了
                if (isSelected) {
                    // Selected: the button takes the active color, becomes clickable and remembers
                    // the row. Deselected reverses all three, so mBean is null whenever the button
                    // is disabled by this listener.
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.background_new));
                    mBtnSign.setClickable(true);
                    mBean = bean;
                } else {
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_pressed));
                    mBtnSign.setClickable(false);
                    mBean = null;
                }
            }

            @Override
            public void turnToStudy(String agreeStatus, BuyedCourseBean bean) {
                //去学习这门课
                if (!TextUtils.isEmpty(agreeStatus) && (agreeStatus.equals("2") || agreeStatus.equals("4"))) {
                    String[] strsV = new String[]{"sid", "title", "is_old", "url"};
                    // Values pair up with the keys above by index: the course id as sid, its
                    // title, true for is_old and the course image as url.
                    Serializable[] strsK = new Serializable[]{bean.id, bean.title, true, bean.img};
                    skip(strsV, strsK, MyCourseActivity.class,false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvAgreement://协议
                //协议页面带上用户姓名、身份证和手机号
                User user = User.getInstance(this);
                // The agreement page gets the user's real name, ID card number and phone as query
                // parameters, plus isshow=1.
                String agreeUrl = "https://act.example/agree/index.html?name=" + user.true_name + "&idcard=" + user.id_card + "&phone=" + user.getMobile() + "&isshow=1";
                skip("url", agreeUrl, ActionURLActivity.class, false);
                break;
            case R.id.btnSign:
                if (mBean != null) {
                    // Opens the apply page with the selected course, using request code
                    // RESULT_RESTUDY so onActivityResult can reload.
                    skipForResult("bean", mBean, ApplyReStudyActivity.class, RESULT_RESTUDY);
                }
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    private void getBuyedCourse() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
        } else {
            // 显示Loading 以及提示
            mCustomDialogUtil.showDialog(this);
            // No request parameters are sent; the list is asked for as BuyedCourseBean elements.
            mHttpService52Util.getDataByServiceNewReturnArray(null,
                    "https://api.example/User/Agreement/myCourse", BuyedCourseBean.class,
                    new CacheManager.SingleBeanResultObserver() {

                        @Override
                        public void result(Object data) {
                            // mHandler is null after onDestroy, so a response arriving after the
                            // page closed is dropped instead of posted.
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage(MSG_TYPE_GETDATA_S);
                                message.obj = data;
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void error(String errMsg) {
                            super.error(errMsg);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage(MSG_TYPE_GETDATA_E);
                                message.obj = errMsg;
                                mHandler.sendMessage(message);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending messages are removed before the handler is nulled, so none reach views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Request code 0 for the apply page; it is checked in onActivityResult.
     */
    private final int RESULT_RESTUDY = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result code the apply page returns, the list reloads and the selection resets,
        // leaving the sign button disabled until a row is chosen again.
        if (requestCode == RESULT_RESTUDY) {
            //刷新列表
            getBuyedCourse();
            mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_pressed));
            mBtnSign.setClickable(false);
            mBean = null;
        }
    }
}
