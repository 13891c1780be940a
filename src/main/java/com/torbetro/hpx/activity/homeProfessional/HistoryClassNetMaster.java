/*
 * Fetches a user's course history from the server and hands the parsed list to a
 * CacheManager.ResultObserver. The two public methods differ only in the URL and the bean class;
 * both use the private method, which sends a GET with uid, phone and token. A response whose
 * "result" is 0 has its "data" array parsed into the given class. Any other code, a parse error or
 * an HTTP failure reports error() instead. The loading dialog is shown before the request and
 * dismissed on every callback path. Without a network connection only a snackbar is shown, and the
 * observer is not called.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.HistoryCourseGroupBean;
import com.torbetro.hpx.config.HttpConfig;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.HistoryClassRoomBean2;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryClassNetMaster {
    private static final String TAG = "HistoryClassNetMaster";
    private Context mContext;

    public HistoryClassNetMaster(Context context) {
        this.mContext = context;
    }

    public void getHistoryClassData(String uid, String phone, final CacheManager.ResultObserver<HistoryClassRoomBean2> resultObserver) {
        getHistoryClassData(HttpConfig.HISTORY_CLASS_URL, HistoryClassRoomBean2.class, uid, phone, resultObserver);
    }

    /**
     * 分组的历史课程（用户分组替代用户类型）
     */
    public void getHistoryClassDataNew(String uid, String phone, final CacheManager.ResultObserver<HistoryCourseGroupBean> resultObserver) {
        getHistoryClassData(HttpConfig.HISTORY_CLASS_URL_NEW_WITH_GROUP, HistoryCourseGroupBean.class, uid, phone, resultObserver);
    }

    /**
     * The casts are unchecked, so clazz must match the observer's type parameter, or the observer
     * receives elements of the wrong type.
     */
    private void getHistoryClassData(String url, final Class<?> clazz, String uid, String phone, final CacheManager.ResultObserver<?> resultObserver) {
        // Returns before the dialog is shown and before any request is made, so the observer
        // receives neither result nor error in this case.
        if (!NetWorkStatusUtil.isNetworkAvailable(this.mContext)) {
            ToastUtil.snakeBarToast(this.mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "请求历史课程数据：");
        LoadingDialog.showProgress(this.mContext);
        // Builds the token by calling MD5Encoder.getMD5() with no arguments, so it does not depend
        // on uid or phone.
        DataRequester requester = new DataRequester.Builder().method(HttpRequest.HttpMethod.GET).url(url).addParams("uid", uid).addParams("phone", phone).addParams("token", MD5Encoder.getMD5()).create();
        requester.requestData(new RequestCallBack<String>() {
            @Override // com.lidroid.xutils.http.callback.RequestCallBack
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(HistoryClassNetMaster.TAG, "onSuccess:");
                KLog.json(result);
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws JSONException if "result" is missing or not a number,
                        // which leads to the catch below.
                        if (jsonObject.getInt("result") == 0) {
                            // For example, "data":[{...},{...}] with clazz HistoryCourseGroupBean
                            // gives a list of two HistoryCourseGroupBean objects.
                            List list = JSON.parseArray(jsonObject.getString("data"), clazz);
                            CacheManager.ResultObserver observer = resultObserver;
                            // A null observer is allowed; the parsed list is then simply dropped.
                            if (observer != null) {
                                observer.result(list);
                            }
                        } else {
                            CacheManager.ResultObserver observer = resultObserver;
                            if (observer != null) {
                                observer.error();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CacheManager.ResultObserver observer = resultObserver;
                        if (observer != null) {
                            observer.error();
                        }
                    }
                    // Runs after the success branch, the error branch or the JSONException catch,
                    // so the dialog closes in all three.
                    LoadingDialog.dismissProgressDialog();
                } catch (Throwable e) {
                    CacheManager.ResultObserver observer = resultObserver;
                    if (observer != null) {
                        observer.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                    // Logged after cleanup; the failure has already been reported to the
                    // observer.
                    Log.e(HistoryClassNetMaster.TAG, "onSuccess", e);
                }
            }

            @Override // com.lidroid.xutils.http.callback.RequestCallBack
            public void onFailure(HttpException httpException, String msg) {
                Log.i(HistoryClassNetMaster.TAG, "onFailure：" + msg);
                LoadingDialog.dismissProgressDialog();
                ToastUtil.snakeBarToast(HistoryClassNetMaster.this.mContext, "历史课程数据请求失败");
                CacheManager.ResultObserver observer = resultObserver;
                if (observer != null) {
                    observer.error();
                }
            }
        });
    }
}
