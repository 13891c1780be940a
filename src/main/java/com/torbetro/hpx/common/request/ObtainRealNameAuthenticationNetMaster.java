/*
 * Fetches the current user's real-name verification record from the server and hands it to a
 * single-bean observer. obtainRealNameAuthenticationData first checks connectivity and then shows
 * the shared loading dialog. It sends a GET carrying the user id and token. The anonymous callback
 * parses the reply, reports either result(data) or error(), and closes the dialog on each path
 * that reaches it. The parsed bean is also kept in a field.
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
import com.torbetro.hpx.tab5_my.bean.ObtainRealNameAuthenticationBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取实名信息
 */
public class ObtainRealNameAuthenticationNetMaster {
    private static final String TAG = "ObtainRealNameAuthenticationNetMaster";
    private Context mContext;
    /**
     * Holds the bean from the most recent parse, written before the result code is checked, so it
     * is filled even when the server reports failure.
     */
    private ObtainRealNameAuthenticationBean data;

    public ObtainRealNameAuthenticationNetMaster(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * When offline it only shows a snackbar and returns, so the observer receives neither result
     * nor error in that case and callers must not wait on a callback unconditionally.
     */
    public void obtainRealNameAuthenticationData(
            final CacheManager.SingleBeanResultObserver<ObtainRealNameAuthenticationBean> singleBeanResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // This dialog is closed in onSuccess and in onFailure.
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=authen&a=getUserTrueInfo")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String results = responseInfo.result;
                        Log.i(TAG, "获取实名信息=onSuccess: ");
                        KLog.json(results);
                        if (!TextUtils.isEmpty(results)) {
                            try {
                                JSONObject jo = new JSONObject(results);
                                // The data field is parsed before result is read, so a reply
                                // without a data key throws JSONException and ends in error() even
                                // if result would have been 0.
                                data = JSON.parseObject(jo.getString("data"), ObtainRealNameAuthenticationBean.class);
                                int result = jo.getInt("result");
                                // Only result 0 counts as success: {"result":0,"data":{...}} calls
                                // result(data), while {"result":1,"data":{...}} shows a failure
                                // toast and calls error().
                                if (result == 0) {
                                    if (singleBeanResultObserver != null)
                                        singleBeanResultObserver.result(data);
                                } else {
                                    ToastUtil.snakeBarToast(mContext, "获取实名信息失败！");
                                    if (singleBeanResultObserver != null)
                                        singleBeanResultObserver.error();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (singleBeanResultObserver != null)
                                    singleBeanResultObserver.error();
                            } finally {
                                // Runs after success, a nonzero result and a parse failure alike,
                                // so any non-empty reply closes the dialog opened before the
                                // request.
                                LoadingDialog.dismissProgressDialog();
                            }

                        } else {
                            // An empty body skips parsing and is reported as an error; there is no
                            // finally on this path, so the dialog is closed explicitly here.
                            if (singleBeanResultObserver != null)
                                singleBeanResultObserver.error();
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i(TAG, "获取实名信息：onFailure" + msg);
                        // Transport failure uses its own toast text, different from the
                        // nonzero-result toast, before calling error().
                        ToastUtil.snakeBarToast(mContext, "获取实名信息数据失败！");
                        if (singleBeanResultObserver != null)
                            singleBeanResultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }
}
