package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ExaminationAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ExaminationBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.home_profrssional.ExaminationBigBean;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Examination_GuideActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    private LinearLayout llBack;
    private TextView tv_top_title;
    private ListView listview;
    private TextView tv_exam_if;
    private TextView tv_sign_up_time;
    private TextView tv_exam_certificates;
    private TextView tv_exam_time;
    private TextView tv_exam_search;
    private RelativeLayout rel_empty;
    private ImageView img_empty;
    private TextView tv_empty;
    private List<ExaminationBigBean> mList;
    private ExaminationAdapter examinationAdapter;
    private List<ExaminationBean> data;
    private int poi;
    private ExaminationBean bean1;
    private ExaminationBean bean2;
    private ExaminationBean bean3;
    private ExaminationBean bean4;
    private String url = "https://api.example/index.php?g=apps&m=Index&a=getGuideInfo";
    private ExaminationBean bean;
    private TextView tv_consultation;
    private ExaminationBean mData;
    private String id;
    private final String NUMBER = "100-0000-0000";

    private SystemUtil systemUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        systemUtil = new SystemUtil(this);
        id = getIntent().getStringExtra("id");
        KLog.json("============" + id);
        setContentView(R.layout.activity_examination_guide);
        loadView();
        addListener();
    }

    private void addListener() {
        llBack.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        tv_exam_if.setOnClickListener(this);
        tv_sign_up_time.setOnClickListener(this);
        tv_exam_certificates.setOnClickListener(this);
        tv_exam_time.setOnClickListener(this);
        tv_exam_search.setOnClickListener(this);
        tv_consultation.setOnClickListener(this);

    }

    private void loadView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        listview = (ListView) findViewById(R.id.listview);
        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_exam_if = (TextView) findViewById(R.id.tv_exam_if);
        tv_sign_up_time = (TextView) findViewById(R.id.tv_sign_up_time);
        tv_exam_certificates = (TextView) findViewById(R.id.tv_exam_certificates);
        tv_exam_time = (TextView) findViewById(R.id.tv_exam_time);
        tv_exam_search = (TextView) findViewById(R.id.tv_exam_search);
        rel_empty = (RelativeLayout) findViewById(R.id.rel_empty);
        rel_empty.setVisibility(View.VISIBLE);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        unread_msg_num = (TextView) findViewById(R.id.unread_msg_num);
    }

    @Override
    protected void initData()
    {
        super.initData();
        getDataFromServer();
    }

    private void getDataFromServer() {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, context.getResources().getString(R.string.no_net_tip));
        } else {

            LoadingDialog.showProgress(Examination_GuideActivity.this);

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("token", MD5Encoder.getMD5());
            params.addQueryStringParameter("id", id);
            KLog.i("md5:"+MD5Encoder.getMD5() + "**" + "id");
            requestData(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    KLog.json("报考指南json: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String strResult = jsonObject.getString("result");
                            int intResult = Integer.parseInt(strResult);
                            if (intResult == 0) {
                                parseJson(result);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LoadingDialog.dismissProgressDialog();
                    ToastUtil.snakeBarToast(Examination_GuideActivity.this, "报考指南数据请求失败，请稍后再试！");
                }

                @Override
                public void onFailure(HttpException e, String error) {
                    KLog.i("数据请求失败：" + error);
                    LoadingDialog.dismissProgressDialog();
                    ToastUtil.snakeBarToast(Examination_GuideActivity.this, "报考指南数据请求失败，请稍后再试！");
                }
            });
        }
    }

    private void parseJson(String json) {
        mData = JSON.parseObject(json, ExaminationBean.class);
        KLog.json("==========" + mData.getData().getTitle());
        if (!mData.equals("")) {
            tv_top_title.setText(mData.getData().getTitle());
            mList = new ArrayList<>();
            mList.add(0, new ExaminationBigBean("报考条件", mData.getData().getConditions()));
            mList.add(1, new ExaminationBigBean("报考时间", mData.getData().getBmtime()));
            mList.add(2, new ExaminationBigBean("准考证", mData.getData().getZhunkz()));
            mList.add(3, new ExaminationBigBean("考试时间", mData.getData().getTesttime()));
            mList.add(4, new ExaminationBigBean("成绩查询", mData.getData().getResults()));
            LoadingDialog.dismissProgressDialog();
            if (mList != null && mList.size() > 0) {
                listview.setVisibility(View.VISIBLE);
                rel_empty.setVisibility(View.GONE);
                examinationAdapter = new ExaminationAdapter(context,mList);
                listview.setAdapter(examinationAdapter);
            } else {
                listview.setVisibility(View.GONE);
                rel_empty.setVisibility(View.VISIBLE);
                img_empty.setBackgroundResource(R.drawable.img_aty_topic_record);
                tv_empty.setText("亲，暂无报考指南信息！");
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_exam_if:
                switchTitleTab(0);
                break;
            case R.id.tv_sign_up_time:
                switchTitleTab(1);
                break;
            case R.id.tv_exam_certificates:
                switchTitleTab(2);
                break;
            case R.id.tv_exam_time:
                switchTitleTab(3);
                break;
            case R.id.tv_exam_search:
                switchTitleTab(4);
                break;
            case R.id.tv_consultation:
                if (!XXPermissions.isGranted(this, "android.permission.CALL_PHONE")) {
                    PermissionUtils.showAgreePermissonDialog(this, new IDoNextListener() {
                        @Override
                        public void doNext() {
                            XXPermissions.with(Examination_GuideActivity.this)
                                    .permission("android.permission.CALL_PHONE")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            unread_msg_num.setVisibility(View.GONE);
                                            mStartSobotChat();

                                        }
                                    });
                        }
                    });

                } else {
                    unread_msg_num.setVisibility(View.GONE);
                    mStartSobotChat();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KLog.json("id"+position);
        examinationAdapter.setmPosition(position);
        switchTitleTab(position);
    }

    private void switchTitleTab(int i) {
        if (i == 0) {
            mFrist();
        } else if (i == 1) {
            mSecond();
        } else if (i == 2) {
            mThird();
        } else if (i == 3) {
            mFour();
        } else if (i == 4) {
            mFive();
        }
    }

    private void mFive() {
        listview.setSelection(4);
        if (examinationAdapter != null) examinationAdapter.notifyDataSetInvalidated();
        tv_exam_if.setBackgroundResource(R.color.color_normal);
        tv_sign_up_time.setBackgroundResource(R.color.color_normal);
        tv_exam_certificates.setBackgroundResource(R.color.color_normal);
        tv_exam_time.setBackgroundResource(R.color.color_normal);
        tv_exam_search.setBackgroundResource(R.color.custom_pressed);
    }

    private void mFour() {
        listview.setSelection(3);
        if (examinationAdapter != null) examinationAdapter.notifyDataSetInvalidated();
        tv_exam_if.setBackgroundResource(R.color.color_normal);
        tv_sign_up_time.setBackgroundResource(R.color.color_normal);
        tv_exam_certificates.setBackgroundResource(R.color.color_normal);
        tv_exam_time.setBackgroundResource(R.color.custom_pressed);
        tv_exam_search.setBackgroundResource(R.color.color_normal);
    }

    private void mThird() {
        listview.setSelection(2);
        if (examinationAdapter != null) examinationAdapter.notifyDataSetInvalidated();
        tv_exam_if.setBackgroundResource(R.color.color_normal);
        tv_sign_up_time.setBackgroundResource(R.color.color_normal);
        tv_exam_certificates.setBackgroundResource(R.color.custom_pressed);
        tv_exam_time.setBackgroundResource(R.color.color_normal);
        tv_exam_search.setBackgroundResource(R.color.color_normal);
    }

    private void mSecond() {
        listview.setSelection(1);
        if (examinationAdapter != null) examinationAdapter.notifyDataSetInvalidated();
        tv_exam_if.setBackgroundResource(R.color.color_normal);
        tv_sign_up_time.setBackgroundResource(R.color.custom_pressed);
        tv_exam_certificates.setBackgroundResource(R.color.color_normal);
        tv_exam_time.setBackgroundResource(R.color.color_normal);
        tv_exam_search.setBackgroundResource(R.color.color_normal);
    }

    private void mFrist() {
        listview.setSelection(0);
        if (examinationAdapter != null) examinationAdapter.notifyDataSetInvalidated();
        tv_exam_if.setBackgroundResource(R.color.custom_pressed);
        tv_sign_up_time.setBackgroundResource(R.color.color_normal);
        tv_exam_certificates.setBackgroundResource(R.color.color_normal);
        tv_exam_time.setBackgroundResource(R.color.color_normal);
        tv_exam_search.setBackgroundResource(R.color.color_normal);

    }

    private User user;
    private TextView unread_msg_num;

    private void mStartSobotChat() {
        if (mIsLogin()) {
            return;
        }

        user = User.getInstance();
        if (receiver == null) {
            receiver = new MyReceiver();
        }
        // listen for unread message count broadcasts from the chat SDK
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("sobot_unreadCountBrocast");
        registerReceiver(receiver, filter_dynamic);

    }

    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    private MyReceiver receiver;
    @Override
    protected void onStart() {
        super.onStart();
        int num = SobotApi.getUnreadMsg(getApplicationContext());
        String  reaNum ="";
        if (num > 0){
            reaNum = ""+ num;
        }
        unread_msg_num.setText(reaNum);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver == null )
            return ;
        unregisterReceiver(receiver);
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            setUnreadCount(noReadCount,content);
        }
    }

    private boolean isFlage = false;
    private void setUnreadCount(int unCount, String msg){
        unread_msg_num.setVisibility(View.VISIBLE);
        unread_msg_num.setText(""+unCount);
        LogUtils.i("新消息内容:" + msg);
    }

}
