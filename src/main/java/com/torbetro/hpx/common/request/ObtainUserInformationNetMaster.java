/*
 * Loads the current user's profile from the server and passes it to a single-bean observer.
 * getUserInfoData checks connectivity, opens the loading dialog and sends a GET with the id from
 * getU_id and the token. The callback parses the reply, and for a non-empty reply the finally
 * block closes the dialog and reports failure when nothing was delivered. Unlike the real-name and
 * work-background requesters, failures here show no toast apart from the offline snackbar.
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
import com.torbetro.hpx.tab5_my.bean.ObtainUserInformationBean;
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
 * 获取用户信息
 */
public class ObtainUserInformationNetMaster {
    private static final String TAG = "ObtainUserInformationNetMaster";
    private Context mContext;
    private ObtainUserInformationBean data;

    public ObtainUserInformationNetMaster(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Returns with no callback at all when offline, so the observer may never hear back for that
     * call.
     */
    public void getUserInfoData(final CacheManager.SingleBeanResultObserver<ObtainUserInformationBean> singleBeanResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=getUserInfo")
                .addParams("uid", User.getInstance().getU_id())
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String results = responseInfo.result;
                        KLog.json(results);
                        if (!TextUtils.isEmpty(results)) {
                            // delivered records that the success branch was reached; the finally
                            // block reads it so a nonzero result and a JSONException each end in a
                            // single error() without repeating the call in every branch.
                            boolean delivered = false;
                            try {
                                JSONObject jo = new JSONObject(results);
                                // Parsing data before result means a missing data key fails the
                                // whole reply with a JSONException, even when result is 0.
                                data = JSON.parseObject(jo.getString("data"), ObtainUserInformationBean.class);
                                int result = jo.getInt("result");
                                if (result == 0) {
                                    if (singleBeanResultObserver != null)
                                        singleBeanResultObserver.result(data);
                                    delivered = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Example: {"result":2,"data":{}} parses, skips the success
                                // branch, leaves delivered false, and so reaches error() here
                                // before the dialog is closed.
                                if (!delivered && singleBeanResultObserver != null)
                                    singleBeanResultObserver.error();
                                LoadingDialog.dismissProgressDialog();
                            }

                        } else {
                            // Empty bodies bypass the try block, so error() and the dismiss have
                            // to be repeated on this path.
                            if (singleBeanResultObserver != null)
                                singleBeanResultObserver.error();
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On transport failure only a log line is written before error(); no toast
                        // is shown.
                        Log.i(TAG, "获取用户信息：onFailure" + msg);
                        if (singleBeanResultObserver != null)
                            singleBeanResultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }
}
