/*
 * Fetches the user's nickname as a raw string via GET and passes it to an observer while a loading
 * dialog is shown. getNickNameNetData checks connectivity, shows the dialog, and sends the User id
 * and a token from MD5Encoder.getMD5(). The callback unwraps the JSON envelope and delivers data
 * when result is 0, calling error() on every other outcome of the request.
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
 *  昵称获取
 */

public class ObtainNickNameNetMaster {
    private static final String TAG = "ObtainNickNameNetMaster";

    private Context mContext;

    public ObtainNickNameNetMaster(Context context) {
        this.mContext = context;
    }

    public void getNickNameNetData(final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver) {

        // Offline calls show a toast and return without notifying the observer or showing the
        // dialog.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "ObtainNickName:");
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.service.example/index.php?g=apps&m=authen&a=getUserNicename")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;
                Log.i(TAG, "获取昵称=onSuccess: ");
                KLog.json(response);

                // An empty body returns before the finally block, so the dialog is dismissed and
                // error() is called here.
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
                    // data is forwarded as its raw string; a missing data or result key throws
                    // JSONException and ends in error().
                    String data = jsonObject.getString("data");
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        if (singleBeanResultObserver != null) {
                            // result() is called before succeeded becomes true, so if the observer
                            // throws, finally still sees false and also calls error().
                            singleBeanResultObserver.result(data);
                        }
                        succeeded = true;

                    } else {
                        // A non-zero result shows a toast; error() then comes from the finally
                        // block.
                        ToastUtil.snakeBarToast(mContext, "获取昵称失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // The succeeded flag makes finally report error() for both a non-zero result
                    // and a parse failure, and the dialog is dismissed on every exit.
                    if (!succeeded && singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "获取昵称背景：onFailure" + msg);
                // The HTTP failure path bypasses parsing and finally, so it reports error() and
                // dismisses the dialog itself.
                ToastUtil.snakeBarToast(mContext, "获取工作背景数据失败！");

                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
