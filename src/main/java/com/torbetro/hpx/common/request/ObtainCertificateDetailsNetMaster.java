/*
 * Loads certificate records with a GET request and reports them through an observer, showing a
 * loading dialog for the duration. obtainCertificateDetailsData checks connectivity, shows the
 * dialog, and sends the User id plus a token from MD5Encoder.getMD5(). The callback parses the
 * envelope and either delivers the list or signals an error. Each path after the dialog appears
 * dismisses it and ends in result() or error().
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 获取证书详情
 * </pre>
 */
public class ObtainCertificateDetailsNetMaster {
    private static final String TAG = "ObtainCertificateDetailsNetMaster";

    private Context mContext;

    public ObtainCertificateDetailsNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Holds the last parsed list; it is overwritten on each response that has a parsable data
     * field, even when result is non-zero.
     */
    private List<CertificateDetailsBean> data;

    public void obtainCertificateDetailsData(final CacheManager.ResultObserver<CertificateDetailsBean> singleBeanResultObserver) {
        // Without a network the method only shows a toast and returns: no dialog appears and the
        // observer gets neither result() nor error().
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.service.example/index.php?g=apps&m=authen&a=getCertificateInfo")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;

                Log.i(TAG, "获取证书详情=onSuccess: ");
                KLog.json(response);

                // An empty body dismisses the dialog and reports an error to the observer.
                if (TextUtils.isEmpty(response)) {
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                    return;
                }
                boolean succeeded = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read before result, so a response missing the data key throws here
                    // and ends in error() even if result would have been 0.
                    data = JSON.parseArray(jsonObject.getString("data"), CertificateDetailsBean.class);
                    int result = jsonObject.getInt("result");
                    // A result of 0 marks success; any other value shows a toast and leaves
                    // succeeded false for the finally block.
                    if (result == 0) {
                        succeeded = true;
                        if (singleBeanResultObserver!=null){
                            singleBeanResultObserver.result(data);
                        }
                    } else {
                        ToastUtil.snakeBarToast(mContext, "获取证书详情失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!succeeded && singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "获取证书详情：onFailure" + msg);
                ToastUtil.snakeBarToast(mContext, "获取证书详情数据失败！");

                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
