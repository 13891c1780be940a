/*
 * Fetches two paged lists for the current user over HTTP, credit records and balance records, and
 * hands each decoded page to the caller's observer. Both methods run the same steps in the same
 * order. They check connectivity, show the shared loading dialog and send a GET request built with
 * DataRequester that carries uid, token and page. On the callback they read the response envelope,
 * convert its data field with fastjson and report through result or error. The Context given to
 * the constructor is used for every toast, for the loading dialog and for the connectivity check.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.BalanceOutBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.CreditOutBean;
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

public class CreditNetMaster {
    private static final String TAG = "CreditNetMaster";
    private Context mContext;

    public CreditNetMaster(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 获取积分列表数据
     *
     * @param page
     * @param singleBeanResultObserver
     */
    public void getIntegral_List(int page, final CacheManager.SingleBeanResultObserver<CreditOutBean> singleBeanResultObserver) {

        // When offline, only a toast is shown and the method returns, so neither result nor error
        // reaches the observer; a caller waiting on the observer gets no callback in this case.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        } else {
            // The dialog is shown before the request and is dismissed on every later path: in the
            // finally block of onSuccess and in onFailure.
            LoadingDialog.showProgress(mContext);
            Log.i(TAG, "requestStateList: 获取积分列表");
            // The page number is sent as text in p, so page 3 becomes p=3; uid comes from the User
            // singleton and token from MD5Encoder.getMD5(), both read when the request is built.
            new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url("https://v52.service.example/index.php?g=apps&m=user&a=getScoreInfo")
                    .addParams("uid", User.getInstance().getId())
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("p", String.valueOf(page))
                    .create()
                    .requestData(new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            KLog.json("积分列表=onSuccess: ",json);
                            try {
                                // The body must be a JSON object with an integer result field;
                                // non-JSON text or a missing key throws org.json JSONException and
                                // lands in the catch below, which reports error.
                                JSONObject jsonObject = new JSONObject(json);
                                int result = jsonObject.getInt("result");
                                // Only result 0 counts as success, and then the data field, read
                                // as a string, is parsed by fastjson into CreditOutBean and passed
                                // to result; any other value shows a toast and reports error.
                                if (result == 0) {
                                    String data = jsonObject.getString("data");
                                    CreditOutBean creditOutBean = JSON.parseObject(data, CreditOutBean.class);
                                    if(singleBeanResultObserver!=null){
                                        singleBeanResultObserver.result(creditOutBean);
                                    }
                                } else {
                                    ToastUtil.snakeBarToast(mContext, "读取积分列表数据失败");
                                    if(singleBeanResultObserver!=null){
                                        singleBeanResultObserver.error();
                                    }
                                }
                            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                                if(singleBeanResultObserver!=null){
                                    singleBeanResultObserver.error();
                                }
                            } finally {
                                // This runs after result or error has been delivered, so observer
                                // code still sees the dialog showing.
                                LoadingDialog.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.snakeBarToast(mContext, "读取积分列表失败");
                            Log.i(TAG, "onFailure: ");
                            LoadingDialog.dismissProgressDialog();
                            if(singleBeanResultObserver!=null){
                                singleBeanResultObserver.error();
                            }
                        }
                    });
        }
    }
    /**
     * 获取余额列表的数据
     * @param page
     * @param singleBeanResultObserver
     */
    public void getAccountList(int page, final CacheManager.SingleBeanResultObserver<BalanceOutBean> singleBeanResultObserver) {

        // Same offline rule as the credit list: a toast and an early return, with no call to the
        // observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        } else {
            LoadingDialog.showProgress(mContext);
            Log.i(TAG, "requestStateList: 获取余额列表");
            // The request has the same shape as the credit list, with the same three parameters,
            // but goes to a different action; only the bean type of the reply differs.
            new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url("https://v52.service.example/index.php?g=apps&m=user&a=getRechargesInfo")
                    .addParams("uid", User.getInstance().getId())
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("p", String.valueOf(page))
                    .create()
                    .requestData(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            KLog.json("余额列表=onSuccess: ",json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int result = jsonObject.getInt("result");
                                // result 0 means success and data is converted to BalanceOutBean;
                                // other values show a toast and report error.
                                if (result == 0) {
                                    String data = jsonObject.getString("data");
                                    BalanceOutBean balanceOutBean = JSON.parseObject(data, BalanceOutBean.class);
                                    if(singleBeanResultObserver!=null){
                                        singleBeanResultObserver.result(balanceOutBean);
                                    }
                                } else {
                                    ToastUtil.snakeBarToast(mContext, "读取余额列表数据失败");
                                    if(singleBeanResultObserver!=null){
                                        singleBeanResultObserver.error();
                                    }
                                }
                            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                                if(singleBeanResultObserver!=null){
                                    singleBeanResultObserver.error();
                                }
                            } finally {
                                // The dialog closes only after the observer has been called,
                                // whichever branch ran.
                                LoadingDialog.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // The observer gets error here too, so it cannot tell a transport
                            // failure from a non-zero result.
                            ToastUtil.snakeBarToast(mContext, "读取余额列表数据失败");
                            Log.i(TAG, "onFailure: ");
                            LoadingDialog.dismissProgressDialog();
                            if(singleBeanResultObserver!=null){
                                singleBeanResultObserver.error();
                            }
                        }
                    });

        }
    }
}
