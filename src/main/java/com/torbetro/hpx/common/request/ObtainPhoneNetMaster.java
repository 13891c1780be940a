/*
 * Requests the user's phone number as a raw string by GET and forwards it to an observer, with a
 * loading dialog shown meanwhile. getPhoneData checks connectivity, shows the dialog, and sends
 * the User id and a token from MD5Encoder.getMD5(). The callback parses the envelope and delivers
 * data when result is 0. It calls error() for an empty body, a non-zero result, a parse exception
 * or an HTTP failure.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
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
 *  手机号请求
 */

public class ObtainPhoneNetMaster {
    private static final String TAG = "ObtainPhoneNetMaster";

    private Context mContext;

    public ObtainPhoneNetMaster(Context context) {
        this.mContext = context;
    }

    public void getPhoneData(final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver) {

        // With no network the method shows a toast and returns; the observer receives nothing and
        // no dialog appears.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "ObtainPhone:");
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.service.example/index.php?g=apps&m=authen&a=getUserPhone")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;
                Log.i(TAG, "获取手机号=onSuccess: ");
                KLog.json(response);

                // An empty body dismisses the loading dialog and reports an error to the
                // observer.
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
                    // data is read before result and passed on as its raw string; if either key is
                    // missing, a JSONException leads to error().
                    String data = jsonObject.getString("data");
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        // succeeded is set before calling the observer, so an exception thrown
                        // from result() skips the error() call in finally while the dialog is
                        // still dismissed.
                        succeeded = true;
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(data);
                        }

                    } else {
                        // A non-zero result shows a toast here and error() later from finally, so
                        // the user sees feedback and the caller is notified.
                        ToastUtil.snakeBarToast(mContext, "获取手机号失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    if (!succeeded && singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "获取手机号：onFailure" + msg);
                // HTTP failure shows the same toast text as a non-zero result, then reports
                // error() and dismisses the dialog without entering the parse path.
                ToastUtil.snakeBarToast(mContext, "获取手机号失败！");

                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
