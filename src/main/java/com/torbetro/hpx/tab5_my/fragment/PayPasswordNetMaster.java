/*
 * Makes two server calls about the user's payment password: one sets it and one checks it. Each
 * call first checks the network, shows a loading dialog, and sends a GET request with the user id,
 * a token from MD5Encoder and the password. Each reports back through a SingleBeanResultObserver.
 * Both calls parse the "result" field of the JSON reply. The setter forwards only the success
 * code, while the checker forwards every code and leaves its meaning to the caller.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.content.Context;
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

public class PayPasswordNetMaster {
    /**
     * Used for the network check, the loading dialog and the snackbars, so it must be a context
     * that can host all three.
     */
    private Context mContext;
    private static final String TAG = "PayPasswordNetMaster";

    public PayPasswordNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * 设置支付密码，服务端返回 0 时回调 result
     */
    public void setPayPassW(String password, CacheManager.SingleBeanResultObserver<Integer> ResultObserver) {
        // When offline, the method returns after the snackbar without calling the observer, so the
        // caller gets neither result nor error.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "添加支付密码中...", true);
        String url = "https://api.courses.example/index.php?g=apps&m=user&a=changePayPwd";
        Log.i(TAG, "requestStateList: 支付密码");
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())//请求所需参数
                .addParams("token", MD5Encoder.getMD5())
                .addParams("pwd", password)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "支付密码=onSuccess: " );
                        KLog.json(result);
                        LoadingDialog.dismissProgressDialog();
                        JSONObject jsonObject = null;
                        int resultFlag=1 ;
                        try {
                            jsonObject = new JSONObject(result);
                            // The field is read as a string and then parsed, so both
                            // {"result":"0"} and {"result":0} count as success.
                            resultFlag = Integer.parseInt(jsonObject.getString("result"));
                            // Only code 0 reaches the observer. Any other code shows a snackbar
                            // and calls neither result nor error.
                            if(resultFlag==0){
                                if (ResultObserver != null) {
                                    ResultObserver.result(resultFlag);
                                }
                            }else{
                                ToastUtil.snakeBarToast(mContext, "设置支付密码失败");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that has no "result" field, is
                            // reported as error.
                            e.printStackTrace();
                            if (ResultObserver != null) {
                                ResultObserver.error();
                            }
                        } finally {
                            // The finally block closes the dialog on every path through the parse.
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network or HTTP failure, the method shows a snackbar, closes the
                        // dialog and then reports error.
                        ToastUtil.snakeBarToast(mContext, "设置支付密码失败");
                        Log.i(TAG, "onFailure: ");
                        LoadingDialog.dismissProgressDialog();
                        if (ResultObserver != null) {
                            ResultObserver.error();
                        }
                    }
                });
    }

    /**
     * 校验支付密码
     */
    public void checkedPayPassword(String password, CacheManager.SingleBeanResultObserver<Integer> ResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // Uses the one-argument dialog form, so no message is shown, unlike in the setter.
        LoadingDialog.showProgress(mContext);
        String url = "https://api.courses.example/index.php?g=apps&m=user&a=checkPayPwd";
        Log.i(TAG, "requestStateList: 验证支付密码");
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())//请求所需参数
                .addParams("token", MD5Encoder.getMD5())
                .addParams("pwd", password)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("验证支付密码=onSuccess: ",result);
                        JSONObject jsonObject = null;
                        int resultFlag;
                        try {
                            jsonObject = new JSONObject(result);
                            // getInt accepts either a JSON number or a numeric string.
                            resultFlag = jsonObject.getInt("result");
                            // Unlike setPayPassW, every code is passed on, so the observer must
                            // tell a match from a mismatch by the value it receives.
                            if (ResultObserver != null) {
                                ResultObserver.result(resultFlag);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (ResultObserver != null) {
                                ResultObserver.error();
                            }
                        } finally {
                            // This is the only dismissal in this onSuccess, and it runs whether
                            // the parse succeeds or fails.
                            LoadingDialog.dismissProgressDialog();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "验证支付密码失败");
                        Log.i(TAG, "onFailure: ");
                        LoadingDialog.dismissProgressDialog();
                        if (ResultObserver != null) {
                            ResultObserver.error();
                        }
                    }
                });
    }
}
