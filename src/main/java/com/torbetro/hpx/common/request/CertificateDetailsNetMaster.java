/*
 * Sends a user's certificate details to the server as a POST and reports the outcome to an
 * observer as an integer. getCertificateDetailsData first checks connectivity. It then shows a
 * loading dialog, builds a DataRequester carrying the user id, a token and the five certificate
 * fields, and starts the request. The callback reads the JSON "result" field and forwards 0
 * unchanged. A nonzero code, a parse error, an empty body or a transport failure each become -1.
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

public class CertificateDetailsNetMaster {

    private static final String TAG = "CertificateDetailsNetMaster";
    /**
     * Used for the connectivity check, the snackbar toasts and the loading dialog, so it must be a
     * context that can show UI.
     */
    private Context mContext;

    public CertificateDetailsNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * @param authtype  证书类型
     * @param authLevel 证书等级
     * @param authtime  证书办理时间
     * @param authNum   证书编号
     * @param authImg   证书图片地址
     */
    public void getCertificateDetailsData(String authtype, String authLevel, String authtime, String authNum, String authImg, final CacheManager.SingleBeanResultObserver<Integer> observer) {
        // When offline only a snackbar is shown and the observer is never called, so a caller
        // waiting on it gets no callback at all.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // This dialog is closed in the finally block after a non-empty response is parsed, after an
        // empty response, and in onFailure.
        LoadingDialog.showProgress(mContext);
        // The caller's values go out unchanged under lower-case keys ("authlevel", "authnum", and
        // so on), alongside the current user's id and a token.
        DataRequester create = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://v52.example/index.php?g=apps&m=authen&a=setCertificateInfoAndroid")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .addParams("authtype", authtype)
                .addParams("authlevel", authLevel)
                .addParams("authtime", authtime)
                .addParams("authnum", authNum)
                .addParams("authimg", authImg)
                .create();
        create.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG, "修改证书信息=onSuccess: ");
                KLog.json(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws JSONException when "result" is missing or not numeric,
                        // which lands in the catch below and reports -1.
                        int result1 = jsonObject.getInt("result");
                        // Only a code of exactly 0 counts as success, so the observer sees 0 on
                        // success and -1 on every other outcome, e.g. a server code of 3 becomes
                        // -1.
                        if (result1 == 0) {
                            if (observer != null) {
                                observer.result(result1);
                            }
                        } else {
                            ToastUtil.snakeBarToast(mContext, "修改证书信息失败！");
                            if (observer != null) {
                                observer.result(-1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (observer != null) {
                            observer.result(-1);
                        }
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }
                } else {
                    // Empty body: there is no finally on this path, so the dialog is dismissed
                    // here before reporting -1.
                    LoadingDialog.dismissProgressDialog();
                    if (observer != null) {
                        observer.result(-1);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "修改证书信息：onFailure" + s);
                ToastUtil.snakeBarToast(mContext, "修改证书信息数据失败！");
                if (observer != null) {
                    observer.result(-1);
                }
                // The observer is notified before the dialog is dismissed, the reverse of the
                // order in the empty-body branch.
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
