/*
 * Shows a read-only preview of the user's submitted personal information and lets the user submit
 * it for review. initView inflates the layout, injects the annotated views, looks up the twelve
 * tip and content TextView pairs and creates the two network helpers. initData then requests the
 * preview data, and its callback posts message 212 to mHandler, which fills the fields. initView
 * must run before initData, because initData uses tv_top_title and informationPreviewNetMaster.
 * Tapping next step sends the review request, and its result is handled on the UI thread.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.common.request.InformationPreviewNetMaster;
import com.torbetro.hpx.common.request.ModifyInformationPreViewNetMaster;
import com.torbetro.hpx.tab5_my.bean.InformationPreviewBean;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 信息预览
 */
public class InformationPreviewActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.lv)
    public ListView lv;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;

    private TextView tv_content_0;
    private TextView tv_content_1;
    private TextView tv_content_2;
    private TextView tv_content_3;
    private TextView tv_content_4;
    private TextView tv_content_5;
    private TextView tv_content_6;
    private TextView tv_content_7;
    private TextView tv_content_8;
    private TextView tv_content_9;
    private TextView tv_content_10;
    private TextView tv_content_11;

    private TextView tv_tip_0;
    private TextView tv_tip_1;
    private TextView tv_tip_2;
    private TextView tv_tip_3;
    private TextView tv_tip_4;
    private TextView tv_tip_5;
    private TextView tv_tip_6;
    private TextView tv_tip_7;
    private TextView tv_tip_8;
    private TextView tv_tip_9;
    private TextView tv_tip_10;
    private TextView tv_tip_11;

    private InformationPreviewBean dataBean;
    private List<InformationPreviewBean.Certificate> certificate;


    private InformationPreviewNetMaster informationPreviewNetMaster;
    private ModifyInformationPreViewNetMaster modifyInformationPreViewNetMaster;

    @ViewInject(R.id.tv_next_step)
    public Button tv_next_step;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. It handles only message 212, whose obj is the InformationPreviewBean
     * passed in by getDataFromServer.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgTag = msg.what;
            switch (msgTag) {
                case 212:
                    InformationPreviewBean bean = (InformationPreviewBean) msg.obj;
                    tv_content_0.setText(bean.getTrue_name());
                    tv_content_1.setText(bean.getId_card());
                    tv_content_2.setText(bean.getPhones());
                    tv_content_3.setText(bean.getLivecity());
                    tv_content_4.setText(bean.getEducation());
                    tv_content_5.setText(bean.getGraduation());
                    tv_content_6.setText(bean.getGrad_time());
                    // The four optional fields show "无" (none) when their value is null or an
                    // empty string. TextUtils.isEmpty treats both of these as empty.
                    if (TextUtils.isEmpty(bean.getCompany())){
                        tv_content_7.setText("无");
                    }else {
                        tv_content_7.setText(bean.getCompany());
                    }
                    if (TextUtils.isEmpty(bean.getProperty())){
                        tv_content_8.setText("无");
                    }else {
                        tv_content_8.setText(bean.getProperty());
                    }
                    if (TextUtils.isEmpty(bean.getCategory())){
                        tv_content_9.setText("无");
                    }else {
                        tv_content_9.setText(bean.getCategory());
                    }
                    if (TextUtils.isEmpty(bean.getPosition_name())){
                        tv_content_10.setText("无");
                    }else {
                        tv_content_10.setText(bean.getPosition_name());
                    }
                    // The certificate list is also kept in a field. A null list shows "未填写" (not
                    // filled in), and a non-empty list shows "已填写" (filled in). A non-null but
                    // empty list matches neither branch, so tv_content_11 keeps whatever text it
                    // already had.
                    certificate = bean.getCertificate();
                    if (certificate == null) {
                        tv_content_11.setText("未填写");
                    } else {
                        if (certificate != null && certificate.size() > 0) {
                            tv_content_11.setText("已填写");
                        }
                    }
                    break;
            }
        }
    };

    private void setUpView() {
        initHeaderView();
    }

    /**
     * Each numbered block (the comments read "item N") pairs a tip label with its content view.
     * findViewById only finds them after setContentView, which is why initView calls setUpView
     * after inflating the layout.
     */
    private void initHeaderView() {
        //第0项
        tv_tip_0 = (TextView) findViewById(R.id.tv_tip_0);
        tv_content_0 = (TextView) findViewById(R.id.tv_content_0);
        //第1项
        tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
        tv_content_1 = (TextView) findViewById(R.id.tv_content_1);
        //第2项
        tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
        tv_content_2 = (TextView) findViewById(R.id.tv_content_2);
        //第3项
        tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
        tv_content_3 = (TextView) findViewById(R.id.tv_content_3);
        //第4项
        tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
        tv_content_4 = (TextView) findViewById(R.id.tv_content_4);
        //第5项
        tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
        tv_content_5 = (TextView) findViewById(R.id.tv_content_5);
        //第6项
        tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
        tv_content_6 = (TextView) findViewById(R.id.tv_content_6);
        //第7项
        tv_tip_7 = (TextView) findViewById(R.id.tv_tip_7);
        tv_content_7 = (TextView) findViewById(R.id.tv_content_7);
        //第8项
        tv_tip_8 = (TextView) findViewById(R.id.tv_tip_8);
        tv_content_8 = (TextView) findViewById(R.id.tv_content_8);
        //第9项
        tv_tip_9 = (TextView) findViewById(R.id.tv_tip_9);
        tv_content_9 = (TextView) findViewById(R.id.tv_content_9);
        //第10项
        tv_tip_10 = (TextView) findViewById(R.id.tv_tip_10);
        tv_content_10 = (TextView) findViewById(R.id.tv_content_10);
        //第11项
        tv_tip_11 = (TextView) findViewById(R.id.tv_tip_11);
        tv_content_11 = (TextView) findViewById(R.id.tv_content_11);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ViewUtils.inject and setUpView, because both look up views
        // inside the inflated layout.
        setContentView(R.layout.activity_information_preview);
        ViewUtils.inject(this);
        setUpView();
        informationPreviewNetMaster = new InformationPreviewNetMaster(this);
        modifyInformationPreViewNetMaster = new ModifyInformationPreViewNetMaster(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("信息预览");
        getDataFromServer();
    }

    private void getDataFromServer() {
        // A null result is ignored, so the fields keep their layout defaults. A non-null bean is
        // stored in dataBean and handed to mHandler, so the view updates happen on the handler's
        // thread and not inside the callback.
        informationPreviewNetMaster.getInfoPreviewData(new CacheManager.SingleBeanResultObserver<InformationPreviewBean>() {
            @Override
            public void result(InformationPreviewBean bean) {
                if (bean == null) return;
                dataBean = bean;
                if (dataBean == null) return;
                mHandler.obtainMessage(212, dataBean).sendToTarget();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.llBack) {
            finish();
        } else if (id == R.id.tv_next_step) {
            //提交预览审核
            modifyInformationPreViewNetMaster.modifyCheckInformationPreViewData(new CacheManager.SingleBeanResultObserver<Integer>() {
                @Override
                public void result(final Integer data) {
                    // The callback's result is moved onto the UI thread before any toast or
                    // navigation happens.
                    MApplication.runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            // A null result does nothing. 0 means the submission was accepted. -1
                            // and every other value show the same failure toast.
                            if (data == null) return;
                            if (data == -1){
                                snakeBarToast("预览审核信息失败!");
                            }
                            else if(data == 0){
                                snakeBarToast("工作人员正在审核，请耐心等待！");
                                // Before navigating, "isClosePage" is stored as true. Every
                                // activity except MainActivity is then finished, and
                                // AccountManagementActivity is opened through skip.
                                SPUtil.saveBoolean(context,"isClosePage",true);
                                //关闭所有页面
                                ActivityCollector.finishAllExcept(MainActivity.class);
                                //跳转之前的个人信息页面
                                skip(AccountManagementActivity.class, true);
                            } else {
                                snakeBarToast("预览审核信息失败!");
                            }
                        }

                    });
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every message and callback still queued on mHandler, so a queued 212 is not
        // applied to this destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
