/*
 * Shows whether four profile sections (real name, education, work, certificates) are complete and
 * opens the screen for editing each one. On every resume, getDateByService sends four independent
 * requests through HttpService52Util. Each callback stores its response in a field and posts a
 * code to mHandler, which sets the matching status label to completed or incomplete text and
 * colour. The row click handlers reuse those stored responses, so a row does nothing until its
 * data has arrived.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.CertificateBean;
import com.torbetro.hpx.common.request.ObtainCertificateDetailsNetMaster;
import com.torbetro.hpx.common.request.ObtainEducationBackgroundNetMaster;
import com.torbetro.hpx.common.request.ObtainRealNameAuthenticationNetMaster;
import com.torbetro.hpx.common.request.ObtainWorkBackgroundNetMaster;
import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;
import com.torbetro.hpx.tab5_my.bean.EducationBackgroundBean;
import com.torbetro.hpx.tab5_my.bean.ObtainRealNameAuthenticationBean;
import com.torbetro.hpx.tab5_my.bean.ObtainWorkBackgroundBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：实名信息页面
 */
public class RealNameInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.rl_real_name)
    public RelativeLayout rl_real_name;
    @ViewInject(R.id.rl_education)
    public RelativeLayout rl_education;
    @ViewInject(R.id.rl_work)
    public RelativeLayout rl_work;
    @ViewInject(R.id.rl_certificate)
    public RelativeLayout rl_certifcate;
    @ViewInject(R.id.tv_real_name_state)
    public TextView tv_real_name_state;
    @ViewInject(R.id.tv_education_state)
    public TextView tv_education_state;
    @ViewInject(R.id.tv_work_state)
    public TextView tv_work_state;
    @ViewInject(R.id.tv_cerfi_state)
    public TextView tv_cerfi_state;

    private EducationBackgroundBean obtainEducationData; //获取学历背景返回bean

    private ObtainRealNameAuthenticationNetMaster obtainrealnameauthenticationnetmaster; //获取实名认证信息网络请求对象

    /**
     * Latest real-name response. It stays null until the first non-null result, and the real-name
     * row ignores taps while it is null.
     */
    private ObtainRealNameAuthenticationBean obtainRealNameData;
    private ObtainWorkBackgroundNetMaster obtainworkbackgroundnetmaster;
    private ObtainEducationBackgroundNetMaster obtainEducationBackgroundNetMaster;
    private ObtainCertificateDetailsNetMaster obtaincertificatedetailsnetmaster;
    private ObtainWorkBackgroundBean oBtainWorkData;//获取工作背景返回Bean
    /**
     * A null or empty list sends the certificate row to the add-certificate screen instead of the
     * list screen.
     */
    private List<CertificateDetailsBean> oBtainCertificateList;//获取证书列表返回Bean
    private HttpService52Util mHttpService52Util;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_real_name_info);

        obtainrealnameauthenticationnetmaster = new ObtainRealNameAuthenticationNetMaster(this);
        obtainEducationBackgroundNetMaster = new ObtainEducationBackgroundNetMaster(this);
        obtainworkbackgroundnetmaster = new ObtainWorkBackgroundNetMaster(this);
        obtaincertificatedetailsnetmaster = new ObtainCertificateDetailsNetMaster(this);
        ViewUtils.inject(this);
        mHttpService52Util = new HttpService52Util(this);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("实名信息");
    }

    /**
     * Refetching here, not only at creation, refreshes the statuses each time a child edit screen
     * closes and this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDateByService(); //从服务器获取实名信息
    }

    /**
     * Sends four requests, each with an empty parameter map. The callbacks can arrive in any
     * order, and each one updates only its own field and label, so the labels do not depend on one
     * another.
     */
    private void getDateByService() {
        // Re-creates the helper if it is missing, so a resume never calls into a null helper.
        if (mHttpService52Util == null) {
            mHttpService52Util = new HttpService52Util(this);
        }

        Map<String, Object> requestSingleBean = new HashMap<>();
        String path = "https://api.learning-portal.example/User/User/getUserTrueInfo";
        mHttpService52Util.getDataByServiceReturnObject(requestSingleBean, path, ObtainRealNameAuthenticationBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        // A null result returns early, so the previous bean and label stay as they
                        // were.
                        if (o == null) {
                            return;
                        }
                        obtainRealNameData = (ObtainRealNameAuthenticationBean) o;
                        // TextUtils.isEmpty treats both null and "" as empty, and one empty field
                        // is enough to mark the section incomplete. For example, a name and phone
                        // that are set but a null ID card post 207.
                        if (TextUtils.isEmpty(obtainRealNameData.getTrue_name())||
                                TextUtils.isEmpty(obtainRealNameData.getPhones())||
                                TextUtils.isEmpty(obtainRealNameData.getId_card())||
                                TextUtils.isEmpty(obtainRealNameData.getLivecity())){
                            mHandler.obtainMessage(207).sendToTarget();
                        }else {
                            mHandler.obtainMessage(203).sendToTarget();
                        }
                    }

                    // Only defers to the base observer, and the label keeps whatever it showed
                    // before.
                    @Override
                    public void error(String msg) {
                        super.error(msg);
                    }
                });

        final Map<String, Object> requestSingleBean2 = new HashMap<>();
        String path2 = "https://api.learning-portal.example/User/User/getEducationInfo";
        mHttpService52Util.getDataByServiceReturnObject(requestSingleBean2, path2, EducationBackgroundBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        if (o == null) {
                            return;
                        }
                        obtainEducationData = (EducationBackgroundBean) o;
                        // All three education fields must be non-empty to post 200. Otherwise 204
                        // is posted.
                        if (TextUtils.isEmpty(obtainEducationData.getEducation())||
                                TextUtils.isEmpty(obtainEducationData.getGraduation())||
                                TextUtils.isEmpty(obtainEducationData.getGrad_time())){
                            mHandler.obtainMessage(204).sendToTarget();
                        }else {
                            mHandler.obtainMessage(200).sendToTarget();
                        }
                    }

                });

        final Map<String, Object> requestSingleBean3 = new HashMap<>();
        String path3 = "https://api.learning-portal.example/User/User/getCompanyInfo";
        mHttpService52Util.getDataByServiceReturnObject(requestSingleBean3, path3, ObtainWorkBackgroundBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        if (o == null) {
                            return;
                        }
                        oBtainWorkData = (ObtainWorkBackgroundBean) o;
                        // All four work fields must be non-empty to post 201. Otherwise 205 is
                        // posted.
                        if (TextUtils.isEmpty(oBtainWorkData.getCompany())
                                ||TextUtils.isEmpty(oBtainWorkData.getCategory())||
                                TextUtils.isEmpty(oBtainWorkData.getProperty())||
                                TextUtils.isEmpty(oBtainWorkData.getPosition_name())) {
                            mHandler.obtainMessage(205).sendToTarget();
                        } else {
                            mHandler.obtainMessage(201).sendToTarget();
                        }
                    }
                });

        final Map<String, Object> requestSingleBean4 = new HashMap<>();
        String path4 = "https://api.learning-portal.example/User/User/getCertificateInfo";
        mHttpService52Util.getDataByServiceReturnObject(requestSingleBean4, path4, CertificateBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        // Casting a null result is legal, so the null check after the cast still
                        // catches an empty response.
                        CertificateBean bean=(CertificateBean)o;
                        if (bean == null) {
                            return;
                        }
                        oBtainCertificateList = bean.data;
                        // An empty list counts the same as a missing one and posts 206.
                        if (oBtainCertificateList == null || oBtainCertificateList.size() <= 0) {
                            mHandler.obtainMessage(206).sendToTarget();
                        } else {
                            mHandler.obtainMessage(202).sendToTarget();
                        }
                    }

                });

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_certifcate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.rl_real_name:
                // Ignores the tap until the first response has arrived.
                if (obtainRealNameData==null){
                    return;
                }
                // The two arrays line up by index, so the request code 218 is also sent as the
                // "obtainrealnamedata" extra alongside the bean under "data".
                skipForResult(new String[]{"obtainrealnamedata","data"}, new Serializable[]{218,obtainRealNameData},
                        RealNameAuthenticationActivity.class, 218);
                break;
            case R.id.rl_education:
                if (obtainEducationData==null){
                    return;
                }
                // Same pattern as the real-name row, with 217 as both the extra and the request
                // code.
                skipForResult(new String[]{"obtaineducationdata","data"}, new Serializable[]{217,obtainEducationData},
                        EducationBackgroundActivity.class, 217);
                break;
            case R.id.rl_work:
                if (oBtainWorkData==null){
                    return;
                }
                // The work screen receives only the bean, under "data", with request code 216.
                skipForResult(new String[]{"data",}, new Serializable[]{oBtainWorkData},
                        WorkBackgroundActivity.class, 216);
                break;
            case R.id.rl_certificate:
                // With at least one certificate, the list screen opens without waiting for a
                // result. With none, the details screen opens for a result with code 215.
                if (oBtainCertificateList != null && oBtainCertificateList.size() > 0) {
                    skip("oBtainCertificateDetailData", (Serializable) oBtainCertificateList, CertificateListActivity.class, false);
                } else {
                    skipForResult( CertificateDetailsActivity.class, 215);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK re-runs initData, which resets the title. The status labels are refreshed by
     * onResume, which runs after this method when returning from a child screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity, and its label updates run there. Codes 200–203 mark education, work, certificates
     * and real name as completed. Codes 204–207 mark the same four sections as incomplete, in the
     * same order, using a different colour.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    tv_education_state.setText("已完善");
                    tv_education_state.setTextColor(getResources().getColor(R.color.main_TextSize));
                    break;
                case 201:
                    tv_work_state.setText("已完善");
                    tv_work_state.setTextColor(getResources().getColor(R.color.main_TextSize));
                    break;
                case 202:
                    tv_cerfi_state.setText("已完善");
                    tv_cerfi_state.setTextColor(getResources().getColor(R.color.main_TextSize));
                    break;
                case 203:
                    tv_real_name_state.setText("已完善");
                    tv_real_name_state.setTextColor(getResources().getColor(R.color.main_TextSize));
                    break;
                case 204:
                    tv_education_state.setText("未完善");
                    tv_education_state.setTextColor(getResources().getColor(R.color.btn_find_corrected_answears));
                    break;
                case 205:
                    tv_work_state.setText("未完善");
                    tv_work_state.setTextColor(getResources().getColor(R.color.btn_find_corrected_answears));
                    break;
                case 206:
                    tv_cerfi_state.setText("未完善");
                    tv_cerfi_state.setTextColor(getResources().getColor(R.color.btn_find_corrected_answears));
                    break;
                case 207:
                    tv_real_name_state.setText("未完善");
                    tv_real_name_state.setTextColor(getResources().getColor(R.color.btn_find_corrected_answears));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued status messages so no label updates are handled after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
