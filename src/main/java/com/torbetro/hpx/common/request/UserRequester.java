/*
 * Wraps user-account requests: username checks, subject selection, balance records, reminders,
 * pending orders, login and student registration. Every method except login first checks
 * NetWorkStatusUtil; when offline it only shows a toast and returns, so the observer is never
 * called. Most requests are built with DataRequester.Builder and read an integer result field from
 * the reply. The rest go through HttpService52Util, and getToPayOrder and updataStudentInfo repost
 * its callbacks to the UI thread with MApplication.runOnUiThread. Progress dialogs opened before a
 * request are closed in both the success and failure callbacks. The only state is the Context
 * passed to the constructor.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.BalanceDetailBean;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequester {
    private static final String TAG = "UserRequester";
    private Context context;

    public UserRequester(Context context) {
        this.context = context;
    }

    public void checkUserNameRegisted(String phone,final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // phone must be non-null. An empty phone is rejected with a toast, and as in the offline
        // case the observer is not called.
        if(phone.isEmpty()){
            ToastUtil.showShort(context,"用户名不能为空");
            return;
        }

        // Every DataRequester call in this class adds a token from MD5Encoder.getMD5().
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.learning.example/index.php?g=apps&m=user&a=checkUserPhone")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("phone",phone)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> respon) {
                        String result = respon.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The raw result integer goes to the observer unchanged, so the caller
                            // decides what each value means. getInt throws JSONException when the
                            // field is missing or not convertible, which leads to error().
                            int code = jsonObject.getInt("result");
                            resultObserver.result(code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultObserver.error();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        resultObserver.error();
                    }
                });
    }

    /**
     * pair.first is sent as utype and pair.second as usubject.
     */
    public void commitMajor(Pair<String, String> pair, final ParseListener<Boolean> parseListener){
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://v52.learning.example/index.php?g=apps&m=user&a=setUserType")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("utype", pair.first)
                .addParams("usubject",pair.second)
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> respon) {
                        String result = respon.result;
                        KLog.json("提交专业和科目json:",result);
                        // An empty reply skips everything below, so the listener gets neither
                        // onSuccess nor onError.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // result is read as a string and passed to Integer.parseInt, and
                                // any value other than 0 means onError. Only JSONException is
                                // caught, so a non-numeric value throws NumberFormatException out
                                // of the callback.
                                int teamResult =Integer.parseInt(jsonObject.getString("result"));
                                KLog.i("结果码:" + teamResult);
                                if (teamResult != 0) {
                                    if (parseListener != null) {
                                        parseListener.onError();
                                    }
                                    return;
                                }

                                Log.i(TAG, "onSuccess:已成功填写专业和科目 ");
                                if (parseListener != null) {
                                    parseListener.onSuccess(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (parseListener != null) {
                                    parseListener.onError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(TAG, "onSuccess: 填写专业和科目失败");
                        if (parseListener != null) {
                            parseListener.onError();
                        }
                    }
                });
    }

    public void getAccountDetail(final CacheManager.ResultObserver<BalanceDetailBean> resultObserver){
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // The dialog shown here is closed on each outcome below, either directly or through
        // finally.
        LoadingDialog.showProgress(context);

        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.learning.example/index.php?g=apps&m=user&a=getTradeRecord")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> respon) {
                        String result = respon.result;
                        KLog.i("====交易明细数据========:");
                        KLog.json(result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int teamResult =Integer.parseInt(jsonObject.getString("result"));
                                // On result 0, the same reply is parsed again to get the data
                                // string, and fastjson turns that string into a list of
                                // BalanceDetailBean. The inner catch takes any exception from that
                                // parse, so a malformed list still ends in error().
                                if (teamResult ==0) {
                                    try{
                                        JSONObject dataObject = new JSONObject(result);
                                        String data = dataObject.getString("data");
                                        if (resultObserver != null) {
                                            resultObserver.result(JSON.parseArray(data, BalanceDetailBean.class));
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        if (resultObserver != null) {
                                            resultObserver.error();
                                        }
                                    }
                                } else if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            }finally {
                                LoadingDialog.dismissProgressDialog();
                            }
                        } else {
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }
    public void getMyRemind(int page, final CacheManager.ResultObserver<LiveCourseBean> resultObserver){
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context);
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.learning.example/index.php?g=apps&m=user&a=getRemind")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("p", String.valueOf(page))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> respon) {
                        String result = respon.result;
                        KLog.json("我的提醒",result);
                        try {
                            JSONObject resultObject = new JSONObject(result);
                            // The observer is called without a null check here. A non-JSON reply
                            // reaches error() through JSONException, and finally always closes the
                            // dialog.
                            if (resultObject.getInt("result") == 0) {
                                resultObserver.result(JSON.parseArray(resultObject.getString("data"), LiveCourseBean.class));
                            } else {
                                resultObserver.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultObserver.error();
                        }finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        resultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }

    public void cancelMyRemind(String rid, final CacheManager.SingleBeanResultObserver<Integer> resultObserver){
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context,"取消中",new boolean[]{true});
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.learning.example/index.php?g=apps&m=user&a=delRemind")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("rid", rid)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> respon) {
                        String result = respon.result;
                        KLog.json("取消提醒",result);

                        try {
                            // The raw result code is passed on without testing for 0, so the
                            // caller decides whether the cancel succeeded.
                            int code = new JSONObject(result).getInt("result");
                            resultObserver.result(code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultObserver.error();
                        }finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        resultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }

    /**
     * 获取待支付订单
     *
     * @param page
     * @param order_type
     */
    public void getToPayOrder(int page, int order_type, final CacheManager.ResultObserver<OrderBean> resultObserver){

        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // This dialog is a CustomDialogUtil rather than LoadingDialog. It is closed on the UI
        // thread in both callbacks, before the observer runs.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(context);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("u_id", User.getInstance(context).getU_id());
        // page and order_type are sent as strings, and phoneType is fixed to android.
        mMap.put("page", page+"");
        mMap.put("order_type",order_type+"");
        mMap.put("phoneType", "android");
        HttpService52Util http52Util = new HttpService52Util(context);
        String url = "https://v52.learning.example/Order/Index/orderList";
        http52Util.getDataByServiceNewReturnArray(mMap, url, OrderBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(final Object bean) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if(resultObserver!=null){
                            // bean is cast unchecked to List<OrderBean>. The cast relies on
                            // getDataByServiceNewReturnArray having built the list from
                            // OrderBean.class.
                            resultObserver.result((List<OrderBean>) bean);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // The helper's message is dropped; the observer only gets the no-argument
                        // error().
                        resultObserver.error();
                    }
                });

            }
        });
    }

    /**
     * login does no network check, shows no dialog and does not switch threads. resultObserver is
     * passed straight to getDataByServiceReturnJson, so it runs on whatever thread that helper
     * uses.
     */
    public void login(String userName,String md5String,String deviceId,
                      boolean pwd, String openid,final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile", userName);
        // md5String is sent as pwd exactly as the caller gives it; no hashing happens here.
        map.put("pwd", md5String);
        map.put("device_id", deviceId);
        final MApplication application = MApplication.getApp();
        // channel_from is read from the application object on each call.
        String channel_from = application.getChannel();
        map.put("channel_from", channel_from);
        // A null or empty openid leaves unionid out of the request.
        if (!TextUtils.isEmpty(openid)) {
            map.put("unionid", openid);
        }
        HttpService52Util http52Util = new HttpService52Util(context);
        String url = "https://v52.learning.example/User/Login/userLogin";
        http52Util.getDataByServiceReturnJson(map, url, resultObserver);
    }

    /**
     * 	录入学生信息
     */
    public void updataStudentInfo(Map<String,Object> map, final CacheManager.SingleBeanResultObserver<Object> resultObserver){
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // A null map is rejected after the network check with no toast and no observer call.
        if (map==null)return;
        HttpService52Util http52Util = new HttpService52Util(context);
        String url = "https://v52.learning.example/user/upmarket_students/add";
        // Object.class lets the helper's result pass through untyped. Both callbacks are reposted
        // to the UI thread before they reach resultObserver.
        http52Util.getDataByServiceReturnObject(map, url, Object.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(final Object bean) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(resultObserver!=null){
                                    resultObserver.result(bean);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resultObserver.error();
                            }
                        });
                    }
                });
    }
}
