/*
 * Sends a user's education level, school and graduation time to the server as a POST and reports
 * the outcome to a single-bean observer as an integer code. The method first checks connectivity
 * and then shows a loading dialog. It builds a DataRequester with the current user's id, a token
 * and the three fields, and handles the raw string response in the callback. Every callback path
 * closes the loading dialog opened before the request, so the caller never has to close it.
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

public class EducationBackgroundNetMaster {
    private static final String TAG = "EducationBackgroundNetMaster";
    /**
     * Context used for the connectivity check, the toasts and the loading dialog.
     */
    private Context mContext;

    public EducationBackgroundNetMaster(Context context) {
        mContext = context;
    }

    /**
     * 修改教育背景
     *
     * @param edu                    学历
     * @param school                 学校
     * @param gradtime               毕业时间
     * @param singleBeanResultObserver
     */
    public void getEducationBackgroundData(String edu, String school, String gradtime, final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        // With no network the method returns before the dialog is shown and before any request, so
        // the observer is not called at all.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        //创建请求对象
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://v52.eduservice.example/index.php?g=apps&m=authen&a=setEducationInfo")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .addParams("edu", edu)
                .addParams("school", school)
                .addParams("gradtime", gradtime)
                .create();

        // The observer receives 0 on success, and -1 on a parse failure, an empty body or a
        // transport failure.
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG, "修改教育背景=onSuccess: ");
                KLog.json(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws JSONException when "result" is missing or not numeric,
                        // which lands in the catch block and reports -1.
                        int resultCode = jsonObject.getInt("result");
                        // Only the code 0 reaches the observer from this branch; for example a
                        // body whose result is 3 produces the failure toast and no observer call.
                        if (resultCode == 0) {
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.result(resultCode);
                            }
                        } else {
                            ToastUtil.snakeBarToast(mContext, "修改教育背景失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(-1);
                        }
                    } finally {
                        // The finally block closes the dialog whether parsing succeeded, hit a
                        // nonzero code or threw.
                        LoadingDialog.dismissProgressDialog();
                    }
                } else {
                    // For an empty body the try/finally above is never entered, so the dialog has
                    // to be closed here before -1 is reported.
                    LoadingDialog.dismissProgressDialog();
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.result(-1);
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "修改教育背景：onFailure" + s);
                // On a transport failure the toast is shown and -1 is reported before the dialog
                // closes.
                ToastUtil.snakeBarToast(mContext, "修改教育背景数据失败！");
                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.result(-1);
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }
}
