/*
 * Sends order actions, cancel and delete, for one order number and relays the outcome to the
 * caller's observer. Both methods follow one shape: an offline check that shows a short toast and
 * returns without a callback, a map with a single order_sn entry, and a call to
 * HttpService52Util.getDataByServiceReturnObject. An inner raw-typed observer then posts the
 * outcome through MApplication.runOnUiThread. The two methods differ only in the endpoint they
 * call.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单操作相关
 */
public class OrderRequest {
    private static final String TAG = "OrderRequest";

    private Context context;

    public OrderRequest(Context context) {
        this.context = context;
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderSn, final CacheManager.SingleBeanResultObserver<Object> resultObserver) {

        // Offline, the method returns after a toast without calling resultObserver, so callers
        // cannot rely on a callback for every call.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("order_sn", orderSn);

        // The inner observer is a raw SingleBeanResultObserver so it can take the untyped Object
        // result; both result(data) and error(msg) post through MApplication.runOnUiThread before
        // calling resultObserver, which may be null.
        new HttpService52Util(context).getDataByServiceReturnObject(param, "https://api.example/order/index/orderCancel", Object.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.result(data);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                // super.error(msg) keeps the base observer's handling of the message, but the
                // caller then gets the no-argument error(), so the message text never reaches it.
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除订单
     */
    public void delOrder(String orderSn, final CacheManager.SingleBeanResultObserver<Object> resultObserver) {

        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("order_sn", orderSn);

        // Same flow as cancelOrder, only against the orderDel endpoint; a change to one method's
        // handling usually belongs in both.
        new HttpService52Util(context).getDataByServiceReturnObject(param, "https://api.example/order/index/orderDel", Object.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.result(data);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                // As in cancelOrder, the message goes to super.error and the caller only learns
                // that an error happened.
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }
}
