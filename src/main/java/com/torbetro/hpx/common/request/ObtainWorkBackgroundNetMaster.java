/*
 * Fetches the user's work-background record from the server's company-info endpoint and hands it
 * to a single-bean observer. obtainWorkBackgroundData checks connectivity, opens the loading
 * dialog and sends a GET with the user id and token. The callback parses the reply using a
 * delivered flag, so the finally block can report error() for any non-empty reply that did not
 * reach the success branch and then close the dialog. The last parsed bean is kept in a field.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.ObtainWorkBackgroundBean;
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
 * 获取工作背景
 */
public class ObtainWorkBackgroundNetMaster {
    private static final String TAG = "ObtainWorkBackgroundNetMaster";
    private Context mContext;
    /**
     * Written on every parse before the result code is checked, so it can hold a bean from a reply
     * the server marked as failed.
     */
    private ObtainWorkBackgroundBean data;

    public ObtainWorkBackgroundNetMaster(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * When offline only a snackbar is shown and the observer gets no callback.
     */
    public void obtainWorkBackgroundData(final CacheManager.SingleBeanResultObserver<ObtainWorkBackgroundBean> singleBeanResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // This dialog is closed in onSuccess and in onFailure.
        LoadingDialog.showProgress(mContext);
        // uid comes from User.getInstance().getId() and token from MD5Encoder.getMD5(); both
        // travel as GET parameters.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=authen&a=getCompanyInfo")
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String results = responseInfo.result;
                        KLog.json(results);
                        if (!TextUtils.isEmpty(results)) {
                            boolean delivered = false;
                            try {
                                JSONObject jo = new JSONObject(results);
                                // A reply lacking a data key throws here, before result is read,
                                // and is treated as a failure.
                                data = JSON.parseObject(jo.getString("data"), ObtainWorkBackgroundBean.class);
                                int result = jo.getInt("result");
                                if (result == 0) {
                                    if (singleBeanResultObserver != null)
                                        singleBeanResultObserver.result(data);
                                    // Set only after the success branch, so a nonzero result or a
                                    // parse exception leaves it false for the finally block.
                                    delivered = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Example: {"result":0,"data":{...}} sets delivered and skips this
                                // error(); {"result":3,"data":{...}} does not, so error() fires
                                // here once before the dismiss.
                                if (!delivered && singleBeanResultObserver != null)
                                    singleBeanResultObserver.error();
                                LoadingDialog.dismissProgressDialog();
                            }

                        } else {
                            // An empty body never enters the try, so error() and the dismiss are
                            // repeated here.
                            if (singleBeanResultObserver != null)
                                singleBeanResultObserver.error();
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failure shows a toast before error(); no log line is written.
                        ToastUtil.snakeBarToast(mContext, "获取工作背景数据失败！");
                        if (singleBeanResultObserver != null)
                            singleBeanResultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });
    }
}
