/*
 * Loads a user's sign-in records, works out whether the user has already signed in today, and
 * performs today's sign-in, all over GET requests sent through one HttpUtils_2 client. signToday
 * first runs isSignedTodday, which either answers from a stored flag or calls getSignedDays, and
 * sends the sign request only after that check succeeds. getSignedDays hands the raw body to
 * parserData, which turns it into RegisterDeialBean items with fastjson. A flag and its date, kept
 * through SPUtil, are the state shared between calls and between instances.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.RegisterDeialBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRequester {

    private static final String TAG = "SignRequester";
    /**
     * Each SignRequester owns its own client, while the cache settings applied in the constructor
     * go through a static field.
     */
    private final HttpUtils_2 httpUtils;
    private Context context;
    List<QuestionBean> qustionItems = new ArrayList<QuestionBean>();

    public SignRequester(Context context){
        this.context = context;
        httpUtils = new HttpUtils_2();
        // GET and POST caching are switched off and the cache is cleared, so sign-in state comes
        // from the server rather than from an earlier cached reply; because sHttpCache is static,
        // the change reaches every HttpUtils_2 user in the process.
        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        HttpUtils_2.sHttpCache.clear();
    }


    /**
     * 获取登陆之后用户的签到记录
     *
     * @param listener
     */
    public void getSignedDays(final ParseListener listener, boolean hasDialog) {
        // Offline, a toast is shown and listener is never called, so isSignedTodday and signToday,
        // which are built on this method, also end without any callback.
        if(!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        RequestParams params = new RequestParams();
        // userid comes from the User singleton, so the records returned belong to whoever is
        // signed in when the call is made.
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("userid",User.getInstance().getU_id());
        // hasDialog only decides whether the dialog is shown; both callbacks dismiss the dialog
        // either way.
        if(hasDialog) {
            LoadingDialog.showProgress(context,"正在加载签到记录...",new boolean[]{true});
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://v52.edu-api.example/index.php?g=apps&m=user&a=getRegistration", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG,"签到记录: ");
                KLog.json(result);
                // A non-empty body is parsed only when a listener exists; an empty body is
                // reported as onError.
                if (!TextUtils.isEmpty(result)) {
                    if (listener != null) {
                        parserData(listener, result);
                    }
                } else {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                // The dialog is dismissed after the listener has run, so listener code executes
                // while the dialog may still be on screen.
                LoadingDialog.dismissProgressDialog();
            }

            @Override

            public void onFailure(HttpException error, String msg) {
                KLog.i(msg);
                LoadingDialog.dismissProgressDialog();
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 用户签到
     */
    public void signToday(final ParseListener signActionResultListener){
        // Without a listener, the whole sign-in is skipped and no request is made.
        if(signActionResultListener==null) return;
        isSignedTodday(new ParseListener<Boolean>() {
            @Override
            public void onError() {
                signActionResultListener.onError();
            }

            @Override
            public void onSuccess(Boolean isSigned) {
                // Either answer from the check, true or false, continues to the sign request; the
                // check stops the flow only by failing. Connectivity is checked again here, and
                // offline the flow ends with a toast and no callback.
                if(!NetWorkStatusUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, R.string.no_net_tip);
                    return;
                }
                LoadingDialog.showProgress(context,"签到中...",new boolean[]{true});
                User user = User.getInstance();
                RequestParams params  = new RequestParams();
                params.addQueryStringParameter("userid", user.getU_id());
                params.addQueryStringParameter("token", MD5Encoder.getMD5());
                // The same userid and token pair used for fetching records is sent as query
                // parameters.
                httpUtils.send(HttpRequest.HttpMethod.GET, "https://v52.edu-api.example/index.php?g=apps&m=user&a=myRegistration",
                        params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LoadingDialog.dismissProgressDialog();
                                String json = new String(responseInfo.result);
                                KLog.json(json);
                                if (!TextUtils.isEmpty(json)){
                                    try {
                                        JSONObject jsonobj = new JSONObject(json);
                                        String resultStr = jsonobj.getString("result");
                                        // The code arrives as a string and is converted before the
                                        // switch; for example, "10022" becomes 10022.
                                        int result = Integer.parseInt(resultStr);
                                        KLog.i("结果码:" + result);
                                        switch (result){
                                            case 0:
                                                // true means this request performed today's sign-in.
                                                signActionResultListener.onSuccess(true);
                                                break;
                                            // 今天已签到
                                            case 10022:
                                                signActionResultListener.onSuccess(false);
                                                break;
                                            // Any other code is reported as onError.
                                            default:
                                                signActionResultListener.onError();
                                                break;
                                        }


                                    } catch (JSONException e) {
                                        signActionResultListener.onError();
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                LoadingDialog.dismissProgressDialog();
                                signActionResultListener.onError();
                                ToastUtil.showShort(context, "网络连接错误.请稍后再试.");
                            }
                        });
            }
        });
    }

    /**
     * 判断今天是否已经签到了,true 签到了，false 没有签到
     */
    public void isSignedTodday(final ParseListener ifSignedListener){
        // Without a listener, nothing is checked and no request is sent.
        if(ifSignedListener==null) return;
        // A stored true answers immediately without a request, on the day it was stored. A false,
        // missing or older flag goes to the server.
        final String today = DateUtil.longToDateOnly(System.currentTimeMillis() / 1000);
        final boolean isSignedToday = SPUtil.getBoolean(context, "isSignedToday",false)
                && today.equals(SPUtil.getString(context, "isSignedTodayDate", ""));
        if(isSignedToday){
            ifSignedListener.onSuccess(isSignedToday);
        }else{
            // hasDialog is false, so this check runs without its own loading dialog.
            getSignedDays(new ParseListener<List<RegisterDeialBean>>() {
                @Override
                public void onError() {
                    // A failed fetch clears the stored flag but leaves its date untouched, so the
                    // next call asks the server again.
                    SPUtil.saveBoolean(context, "isSignedToday", false);
                    ifSignedListener.onError();
                }

                @Override
                public void onSuccess(List<RegisterDeialBean> registerDeialBeans) {
                    boolean tempSign = false;
                    GregorianCalendar nowMonth = new GregorianCalendar();
                    // Each record's r_date is read as seconds and scaled to milliseconds, for
                    // example "1700000000" becomes 1700000000000. Once any record falls on the
                    // same day as now, tempSign stays true for the rest of the loop.
                    for (RegisterDeialBean temp :registerDeialBeans) {
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTimeInMillis(Long.parseLong(temp.getR_date())*1000);
                        if(!tempSign){
                            tempSign = DateUtil.is2DateSame(nowMonth, calendar);
                        }
                    }
                    // The flag and the date are saved together: a true result answers later calls
                    // on the same day without a request, while a stored false is still rechecked
                    // with the server.
                    SPUtil.saveBoolean(context, "isSignedToday", tempSign);
                    SPUtil.saveString(context, "isSignedTodayDate", today);
                    ifSignedListener.onSuccess(tempSign);
                }
            }, false);
        }
    }

    private void parserData(ParseListener listener,String jsonStr){
        // The whole body must be a JSON array; fastjson maps each element to a RegisterDeialBean
        // and the list goes to listener.onSuccess.
        List<RegisterDeialBean> registerDeialBeans = JSON.parseArray(jsonStr,RegisterDeialBean.class);
        listener.onSuccess(registerDeialBeans);
    }
}
