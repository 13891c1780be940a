/*
 * Loads the current user's real-name authentication info and hands it to the caller as
 * InformationPreviewBean. It checks connectivity, shows a CustomDialogUtil dialog, posts the
 * user's id, and receives the raw JSON string from HttpService52Util. The inner observer closes
 * the dialog first and then parses the response. A code of 200 delivers the parsed data, and any
 * other code shows a toast. A non-empty reply that does not succeed ends in one call to the
 * caller's error callback.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.bean.InformationPreviewBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息预览
 */
public class InformationPreviewNetMaster {
    private static final String TAG = "InformationPreviewNetMaster";
    private Context mContext;
    /**
     * Holds the last parsed payload for this instance. It is assigned before the code is checked,
     * so it is overwritten even when the code is not 200.
     */
    private InformationPreviewBean data;

    public InformationPreviewNetMaster(Context context) {
        mContext = context;
    }

    public void getInfoPreviewData(final CacheManager.SingleBeanResultObserver<InformationPreviewBean> singleBeanResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // A local dialog captured by both callbacks, so either the result path or the error path
        // can close it.
        final CustomDialogUtil customDialogUtils = new CustomDialogUtil();
        customDialogUtils.showDialog(mContext);
        //创建请求对象
        Map<String, Object> params = new HashMap<>();

        params.put("u_id", User.getInstance().getId());

        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.eduservice.example/User/User/getUserAuthInfo", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String jsonObject) {
                KLog.i("-----", "-------http://v5api.eduservice.example/User/getUserAuthInfo-----" + jsonObject);
                // Closed before any parsing, so the dialog goes away even when the reply is empty
                // and no callback follows.
                customDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(jsonObject)) {
                    // Set only on the code-200 path. The finally block reads it, so a failing
                    // code, or an exception anywhere in parsing, produces exactly one error call.
                    boolean succeeded = false;
                    try {
                        JSONObject result = new JSONObject(jsonObject);
                        // fastjson parses the nested data field, which is read out as a string
                        // from the envelope.
                        data = JSON.parseObject(result.optString("data"), InformationPreviewBean.class);
                        int code = result.optInt("code");
                        if (code == 200) {
                            succeeded = true;
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.result(data);
                            }
                        } else {
                            ToastUtil.snakeBarToast(mContext, "获取实名信息失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!succeeded && singleBeanResultObserver != null) {
                            singleBeanResultObserver.error();
                        }
                    }
                }
            }

            @Override
            public void error() {
                // On a request failure the dialog is closed and the caller gets error().
                super.error();
                customDialogUtils.dismissDialog();
                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.error();
                }
            }
        });


    }
}
