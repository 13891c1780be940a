/*
 * Fetches education background as a single bean over GET and passes it to an observer while a
 * loading dialog is shown. obtainEducationBackgroundData gates on connectivity, shows the dialog,
 * and sends the User id and a token from MD5Encoder.getMD5(). The callback parses the response
 * envelope, delivers the bean when result is 0 and otherwise calls error().
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.EducationBackgroundBean;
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
 * <pre>
 *     desc   : 获取教育背景信息
 * </pre>
 */
public class ObtainEducationBackgroundNetMaster {
    private static final String TAG = "ObtainEducationBackgroundNetMaster";

    private Context mContext;

    public ObtainEducationBackgroundNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Last bean parsed from a response; it is kept on the instance and replaced whenever data
     * parses, regardless of result.
     */
    private EducationBackgroundBean data;

    public void obtainEducationBackgroundData(final CacheManager.SingleBeanResultObserver<EducationBackgroundBean> singleBeanResultObserver) {
        // Offline calls show a toast and return before the dialog is shown, and the observer is
        // not notified.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.service.example/index.php?g=apps&m=authen&a=getEducationInfo")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;
                KLog.json(response);

                // An empty body dismisses the dialog and reports an error to the observer.
                if (TextUtils.isEmpty(response)) {
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                    return;
                }
                // succeeded is set only after result is 0, so any exception or non-zero result
                // leaves it false and finally reports error().
                boolean succeeded = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // parseObject maps the data field onto one EducationBackgroundBean; getString
                    // throws when data is absent, sending the flow to the catch and then to
                    // error().
                    data = JSON.parseObject(jsonObject.getString("data"), EducationBackgroundBean.class);
                    int result = jsonObject.getInt("result");
                    // A non-zero result shows no toast; the caller learns of it only through
                    // error() in the finally block.
                    if (result == 0) {
                        succeeded = true;
                        if (singleBeanResultObserver!=null){
                            singleBeanResultObserver.result(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                    if (!succeeded && singleBeanResultObserver != null) {
                        singleBeanResultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // An HTTP failure shows a toast, reports error() and dismisses the dialog, without
                // going through the parse path.
                Log.i(TAG, "获取教育背景：onFailure" + msg);
                ToastUtil.snakeBarToast(mContext, "获取教育背景数据失败！");

                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
