/*
 * Retrieves the user's major as a raw string and passes it to an observer, with a loading dialog
 * shown while the GET request runs. getMajorData checks connectivity, shows the dialog, and sends
 * the User id plus a token from MD5Encoder.getMD5(). The callback reads the response envelope and
 * delivers data unchanged when result is 0, otherwise error().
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
 *  我的专业请求
 */

public class ObtainMajorNetMaster {
    private static final String TAG = "ObtainMajorNetMaster";

    private Context mContext;

    public ObtainMajorNetMaster(Context context) {
        this.mContext = context;
    }

    public void getMajorData(final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver) {

        // When offline, only a toast appears; the observer is never called and no dialog is left
        // open.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "ObtainMajor:");
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.service.example/index.php?g=apps&m=authen&a=getUserMajor")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;
                Log.i(TAG, "获取专业信息=onSuccess: ");
                KLog.json(response);

                // An empty body dismisses the loading dialog and reports an error to the observer.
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
                    // data is passed on as its raw string form without bean parsing; a missing
                    // data key throws and ends in error().
                    String data = jsonObject.getString("data");
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        // succeeded is set before result() is called, so an exception thrown by
                        // the observer does not also trigger error() in finally.
                        succeeded = true;
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(data);
                        }

                    } else {
                        // A non-zero result is only logged here, without a toast; error() follows
                        // from the finally block.
                        Log.d(TAG, "获取专业信息失败！");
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
                Log.i(TAG, "获取专业信息：onFailure" + msg);
                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
