/*
 * Submits real-name details to the server and reduces the reply to a single integer for the
 * caller: 0 on success and -1 on every other outcome. The method checks connectivity, shows a
 * loading dialog, and posts the fields plus uid and token through DataRequester. Its callback maps
 * the JSON "result" code, a parse error, an empty body or a transport failure to that integer. The
 * dialog is dismissed on each of these paths, and the observer may be null.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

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

public class RealNameAuthenticationNetMaster {
    private static final String TAG = "RealNameAuthenticationNetMaster";
    /**
     * Context for the network check, the toast and the loading dialog.
     */
    private Context mContext;

    public RealNameAuthenticationNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * 修改实名认证信息
     *
     * @param truename    真实姓名
     * @param idcard     身份证号码
     * @param phones     电话号码
     * @param city     现居地址
     * @param singleBeanResultObserver 请求结果回调
     */
    public void getModifyRealNameAuthenticationData(String truename, String idcard, String phones, String city,
                                                    final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        // An offline call returns before any request, so the observer receives nothing.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        String url = "https://v52.app-host.example/index.php?g=apps&m=authen&a=setUserTrueInfo";
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(url)
                .addParams("truename", truename)
                .addParams("idcard", idcard)
                .addParams("phones", phones)
                .addParams("livecity", city)
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @SuppressWarnings("all")
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Three outcomes are possible on this path: a body with a 0 code, a body
                        // with another code or malformed JSON, and an empty body. Each of them
                        // notifies the observer exactly once.
                        String result = responseInfo.result;
                        KLog.json(result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // A "result" of 0 is forwarded as result(0). Other values
                                // report -1.
                                int ret = object.getInt("result");
                                if (ret == 0) {
                                    if (singleBeanResultObserver != null) {
                                        singleBeanResultObserver.result(ret);
                                    }
                                } else if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(-1);
                                }
                            } catch (JSONException e) {
                                // A missing or non-numeric "result" also reports -1, so callers
                                // cannot tell a parse failure from a server rejection.
                                e.printStackTrace();
                                if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(-1);
                                }
                            } finally {
                                // Dismisses the dialog whether parsing succeeded or threw.
                                LoadingDialog.dismissProgressDialog();
                            }
                        } else {
                            // An empty body is not parsed. Because this branch is outside the
                            // try/finally, it reports -1 and closes the dialog itself.
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.result(-1);
                            }
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "修改实名信息失败！");
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(-1);
                        }
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }
}
