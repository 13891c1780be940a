/*
 * Sends three shift-change network requests for the current user: fetching class data for a shift
 * application, submitting that application, and requesting a charge for the order. Each method
 * first checks connectivity and, if offline, shows a toast and returns without calling the
 * observer. Otherwise it shows a loading dialog, builds a request through DataRequester with the
 * user id and a token, and reports back through a CacheManager.SingleBeanResultObserver. The first
 * two methods unwrap a JSON envelope with "result" and "data" fields and pass a bean on code 0,
 * while the charge request passes the raw response text.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.AdjustmentClassBean;
import com.torbetro.hpx.tab5_my.bean.SubmitApplyShiftBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.JSONUtils;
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
 * 申请调班的实现类
 *
 */
public class ApplyForShiftNetMaster {

    private static final String TAG = "ApplyForShiftNetMaster";
    /**
     * Context given to the constructor; every request method uses it for the connectivity check,
     * toasts and the loading dialog.
     */
    private Context mContext;
    /*该类里面用到的对象*/
    private SubmitApplyShiftBean submitapplyshiftbean;

    public ApplyForShiftNetMaster(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取点击申请调班跳转过来的界面的数据
     */
    public void getApplyForShiftClass(final CacheManager.SingleBeanResultObserver observer) {
        //没网
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            // When offline the observer gets neither result nor error, so callers see only the
            // toast.
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        //有网
        LoadingDialog.showProgress(mContext);
        // GET request carrying the user id from the User singleton and the token from
        // MD5Encoder.getMD5(); the answer arrives asynchronously in the RequestCallBack below.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("http://crms.school.example/api.php?m=class&a=class_get")
                .addParams("id", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //成功
                        String result = responseInfo.result;
                        KLog.json("调班班级", result);
                        // An empty or null body skips parsing and is reported as an error after
                        // the dialog is dismissed.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonobject = new JSONObject(result);
                                // The code is sent as a string and parsed to an int, so a body
                                // like {"result":"0","data":{...}} gives code 0 and takes the
                                // success branch.
                                int code = Integer.parseInt(jsonobject.getString("result"));
                                String dataJsonObj = jsonobject.getString("data");
                                // The data object is turned into a bean before the code is
                                // checked, but the bean reaches the observer only when the code is
                                // 0.
                                AdjustmentClassBean questiondata1 = JSONUtils.json2Bean1(dataJsonObj, AdjustmentClassBean.class);
                                if (code == 0) {
                                    if (observer != null) {
                                        observer.result(questiondata1);
                                    }
                                } else {
                                    if (observer != null) {
                                        observer.error();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Dismissing in finally closes the dialog both after a normal
                                // parse and after a JSONException.
                                LoadingDialog.dismissProgressDialog();
                            }
                        } else {
                            LoadingDialog.dismissProgressDialog();
                            if (observer != null) {
                                observer.error();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //失败
                        LoadingDialog.dismissProgressDialog();
                        // Transport failure: toast, error callback, and the message string s from
                        // xUtils is logged.
                        ToastUtil.showLong(mContext, "请求调班班级数据出错！");
                        if (observer != null) {
                            observer.error();
                        }
                        KLog.i(s);
                    }
                });
    }
    /**
     * 获取提交申请调班的数据的数据
     */
    public void getSubmitApplyForShiftData(String customer_id, String class_id_from,
                                           String class_id_to, String comment,
                                           final CacheManager.SingleBeanResultObserver observer) {
        //没网
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        //有网
        LoadingDialog.showProgress(mContext);
        // POST that sends the applicant id, the customer, the source and target class ids, the
        // comment and the token.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("http://crms.school.example/api.php?m=class&a=class_submit")
                .addParams("id", User.getInstance().getId())
                .addParams("customer_id", customer_id)
                .addParams("class_id_from", class_id_from)
                .addParams("class_id_to", class_id_to)
                .addParams("comment", comment)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //成功
                        String result = responseInfo.result;
                        KLog.json("申请调班提交", result);
                        // Same envelope handling as the class fetch: an empty body is an error,
                        // and a non-empty body is parsed for its code and data.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonobject = new JSONObject(result);
                                int code = Integer.parseInt(jsonobject.getString("result"));
                                String dataJsonObj = jsonobject.getString("data");
                                // The parsed bean is kept in the instance field and replaced on
                                // each submit, so it holds the most recent submission's data.
                                submitapplyshiftbean = JSONUtils.json2Bean1(dataJsonObj, SubmitApplyShiftBean.class);
                                if (code == 0) {
                                    if (observer != null) {
                                        observer.result(submitapplyshiftbean);
                                    }
                                } else {
                                    if (observer != null) {
                                        observer.error();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // As in the class fetch, the dialog is closed whether parsing
                                // succeeds or throws.
                                LoadingDialog.dismissProgressDialog();
                            }
                        } else {
                            LoadingDialog.dismissProgressDialog();
                            if (observer != null) {
                                observer.error();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //失败
                        LoadingDialog.dismissProgressDialog();
                        // Transport failure for the submit request follows the same toast, error
                        // and log sequence.
                        ToastUtil.showLong(mContext, "提交申请调班数据出错！");
                        if (observer != null) {
                            observer.error();
                        }
                        KLog.i(s);
                    }
                });
    }

    /**
     * 获取提交下单的数据，charge
     */
    public void getSubmitOrderApply(String channel, String customer_id, String class_id_from,
                                    String class_id_to, String comment,
                                    final CacheManager.SingleBeanResultObserver observer) {
        // Logs each call so charge attempts can be traced.
        KLog.i("执行了getCharge");
        //没网
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // Uses the dialog variant that takes a message, shown here as a transaction-in-progress
        // text, plus a boolean array.
        LoadingDialog.showProgress(mContext, "交易正在进行...", new boolean[]{true});
        //有网
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("http://crms.school.example/api.php?m=charge&a=charge")
                .addParams("id", User.getInstance().getId())
                .addParams("customer_id", customer_id)
                .addParams("class_id_from", class_id_from)
                .addParams("class_id_to", class_id_to)
                .addParams("channel", channel)
                .addParams("comment", comment)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //成功
                        String result = responseInfo.result;
                        // The response is not parsed here; the observer receives the whole
                        // response string as its result.
                        KLog.i("charge对象:" + result);
                        if (observer != null) {
                            observer.result(result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //失败
                        LoadingDialog.dismissProgressDialog();
                        // Failure path: dismiss the dialog, toast, report the error and log a
                        // fixed message instead of s.
                        ToastUtil.showLong(mContext, "请求charge出错");
                        if (observer != null) {
                            observer.error();
                        }
                        KLog.i("请求charge出错");
                    }
                });
    }
}
