/*
 * Sends a phone number for the current user by POST and passes the server's integer result code
 * straight to the caller's observer. It checks connectivity, shows the loading dialog, builds the
 * request with DataRequester and closes the dialog in every callback path. Failures found on the
 * device are all reported as -1: an empty body, an unparsable body or a transport error.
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

public class EditPhoneNetMaster {
    private static final String TAG = "EditPhoneNetMaster";
    private Context mContext;

    public EditPhoneNetMaster(Context context) {
        this.mContext = context;
    }
    /***
     * 调用编辑(验证)手机号码接口
     */
    public void getVerifyPhoneNumberData(String phoneNumber, final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        // When offline, only a toast is shown; no dialog is opened and the observer receives
        // nothing.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
        } else {
            Log.i(TAG, "EditPhone:");
            LoadingDialog.showProgress(mContext);
            // Unlike the credit lists, this request is a POST; phone is sent as given, and uid and
            // token come from the User singleton and MD5Encoder as in the other requests.
            new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.POST)
                    .url("https://v52.service.example/index.php?g=apps&m=authen&a=setUserPhone")
                    .addParams("phone", phoneNumber)
                    .addParams("uid", User.getInstance().getId())
                    .addParams("token", MD5Encoder.getMD5())
                    .create()
                    .requestData(new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            Log.i(TAG, "编辑(验证)手机Success：");
                            KLog.json(TAG, json);
                            // An empty response closes the dialog, reports -1 and returns here.
                            if (TextUtils.isEmpty(json)) {
                                LoadingDialog.dismissProgressDialog();
                                if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(-1);
                                }
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // result is not interpreted here: whatever integer the server
                                // returns, for example 0 or 3, is forwarded unchanged, and the
                                // caller decides what it means.
                                int code = jsonObject.getInt("result");
                                if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(code);
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks an integer result, is
                                // reported as -1.
                                e.printStackTrace();
                                if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(-1);
                                }
                            } finally {
                                // The dialog closes after the observer has run, on both the parsed
                                // and the failed branch.
                                LoadingDialog.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // The HttpException is not used and s is only logged; the toast shows
                            // fixed text, and -1 is reported before the dialog closes.
                            Log.i(TAG, "编辑手机：onFailure" + s);
                            ToastUtil.snakeBarToast(mContext, "保存数据失败！");
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.result(-1);
                            }
                            LoadingDialog.dismissProgressDialog();
                        }
                    });
        }
    }
}
