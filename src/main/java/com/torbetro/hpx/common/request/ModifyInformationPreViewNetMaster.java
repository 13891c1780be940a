/*
 * Submits the current user's profile for audit and reports the server's code to the caller as an
 * integer, where 0 means success. It checks connectivity, shows a CustomDialogUtil dialog, and
 * posts the user's id through HttpService52Util. An inner observer closes the dialog first and
 * then converts the JSON reply into the integer.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改消息预览
 */
public class ModifyInformationPreViewNetMaster {
    private static final String TAG = "ModifyInformationPreViewNetMaster";
    private Context mContext;

    public ModifyInformationPreViewNetMaster(Context context) {
        mContext = context;
    }

    public void modifyCheckInformationPreViewData(final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        // With no network the method shows a toast and returns, without showing the dialog or
        // calling the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        final CustomDialogUtil customDialogUtils = new CustomDialogUtil();
        customDialogUtils.showDialog(mContext);
        //创建请求对象
        final Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance().getId());
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.eduservice.example/User/User/submitAudit", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String jsonObject) {
                // Dismissed before anything else, so parse failures and empty replies still close
                // the dialog.
                customDialogUtils.dismissDialog();
                // An empty reply calls neither result nor error on the caller.
                if (!TextUtils.isEmpty(jsonObject)) {
                    try {
                        JSONObject result = new JSONObject(jsonObject);
                        int code = result.optInt("code");
                        // Code 200 becomes 0 and every other code passes through unchanged; for
                        // example 400 stays 400. A missing code reads as 0 through optInt, so it
                        // is also passed on as 0.
                        if (code == 200) {
                            code = 0;
                        }
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(code);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is reported as -1.
                        e.printStackTrace();
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(-1);
                        }
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                customDialogUtils.dismissDialog();
                if (singleBeanResultObserver != null) {
                    // A request failure is also reported as -1, the same value as a parse failure,
                    // so the caller cannot tell the two apart.
                    singleBeanResultObserver.result(-1);
                }
            }
        });
    }
}
