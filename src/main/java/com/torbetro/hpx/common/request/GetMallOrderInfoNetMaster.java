/*
 * Fetches a mall order's details by id and delivers them to the caller as GetMallOrderInfoBean.
 * After a connectivity check, the request goes through a new HttpService52Util, which parses the
 * response into the bean class. An inner observer casts the parsed object and forwards it. On
 * error it shows a toast on the UI thread before passing the error on.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.GetMallOrderInfoBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMallOrderInfoNetMaster {
    private static final String TAG = "GetMallOrderInfoNetMaster";
    private Context mContext;

    public GetMallOrderInfoNetMaster(Context context) {
        mContext = context;
    }

    /**
     * 获取商城订单数据
     *
     * @param id                       OrderID
     * @param singleBeanResultObserver
     */
    public void getMallOrderInfo(String id, final CacheManager.SingleBeanResultObserver<GetMallOrderInfoBean> singleBeanResultObserver) {
        // With no network the method only shows a toast and returns; the observer is not called.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        //创建请求对象
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnObject(params,
                "https://v52.eduservice.example/Order/Index/orderDetail",
                GetMallOrderInfoBean.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object object) {
                        // The cast relies on the utility having parsed the response into the class
                        // passed above.
                        GetMallOrderInfoBean getMallOrderInfoBean = (GetMallOrderInfoBean) object;
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(getMallOrderInfoBean);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // The base observer's error handling runs first, then this class adds its
                        // toast and forwarding.
                        super.error(msg);
                        // Posted through MApplication.runOnUiThread so the toast is shown on the
                        // UI thread, whatever thread delivers the error.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(mContext, "获取商城订单数据出错！");
                            }
                        });
                        if (singleBeanResultObserver != null) {
                            // The caller receives the no-argument error, not the message received
                            // here.
                            singleBeanResultObserver.error();
                        }
                    }
                });
    }
}
