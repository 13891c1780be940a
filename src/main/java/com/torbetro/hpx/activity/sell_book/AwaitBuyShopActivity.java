/*
 * Shows one book order that is waiting for payment and lets the buyer cancel it or pay for it with
 * Alipay or WeChat. onCreate reads order_id and order_sn from the launching intent, wires the
 * buttons and calls orderDetail. orderDetail fills the screen and, once the server reports status
 * succ, opens AffirmGetShopActivity and closes this screen. Paying runs from the pay button
 * through getChargeAgain to wxpay or payAlipay, which fetch payment parameters from the server and
 * hand them to the matching SDK. A successful Alipay payment reaches orderDetail through mHandler,
 * and a WeChat result is picked up in onResume from the shared MApplication.wxCode.
 */
package com.torbetro.hpx.activity.sell_book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.alertDialog.AppDialog;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.BookOrderDetailBean;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.bean.PayResult;
import com.torbetro.hpx.common.request.OrderRequest;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.GlideUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 待购买的书
 */
public class AwaitBuyShopActivity extends BaseNewActivity {
    private TextView shop_status; //交易状态
    private TextView user_name; //收件人
    private TextView user_phone; //收件人电话
    private TextView address; //收件人地址
    private ImageView book_iv; //书的图片
    private TextView book_title; //书名
    private TextView subject_title; //品相
    private TextView book_price; //定价
    private TextView book_price1;//卖价
    private TextView freight_price; //运费
    private TextView book_price2; //实付款
    private TextView toal_price; //合计
    private TextView await_buy_price; //待付款
    private TextView cancel_time; //取消时间
    private RelativeLayout bottom1_ly; //取消订单按钮布局
    private TextView bottom1; //取消订单
    private RelativeLayout bottom2_ly; //马上付款
    private TextView bottom2; //马上付款

    /**
     * WeChat API handle, created and registered in onCreate; wxpay sends pay requests through it
     * and isWeChatAppInstalled queries it, so neither can run before onCreate.
     */
    private IWXAPI api;
    /**
     * Server id of the order, taken from the intent extra. Both orderDetail and the pay request
     * send it as id, and it is forwarded to AffirmGetShopActivity.
     */
    private String order_id;
    /**
     * Created on the first cancel and reused for any later ones.
     */
    private OrderRequest cancelOrder;
    private String order_sn; //订单号

    /**
     * Alipay and WeChat option rows. onCreate makes both visible, and requestPayChannel can hide
     * either one according to the server's flags.
     */
    private RelativeLayout rlZHifubao;
    private RelativeLayout rlWeixin;
    //充值方式，0-支付宝；1-微信
    private ImageView imgAlipay;
    private ImageView imgWeixin;
    private int mAdType = -1;
    /**
     * Starts at -1, meaning nothing has been chosen yet, and the pay button then only shows a
     * prompt. The two icon listeners are the only places that change it.
     */
    private int mPayType = -1;
    /**
     * The what code of the message the Alipay worker thread posts back to mHandler; handleMessage
     * acts on no other code.
     */
    public final int MSG_PAY_ALIPAY_RESULT = 3;
    /**
     * Channel values sent as pay_type; getChargeAgain compares against the same literals.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private ImageView backf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_await_buy_shop);
        // Both calls use the same app id, so the app is registered with WeChat right away, before
        // any pay request can use api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        backf = (ImageView) findViewById(R.id.backf);
        backf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both extras are read only once, here. If either is missing, its field stays null and is
        // passed on as null.
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
        shop_status = (TextView) findViewById(R.id.shop_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        rlZHifubao = (RelativeLayout) findViewById(R.id.rlZHifubao);
        rlWeixin = (RelativeLayout) findViewById(R.id.rlWeixin);
        address = (TextView) findViewById(R.id.address);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        book_title = (TextView) findViewById(R.id.book_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        book_price = (TextView) findViewById(R.id.book_price);
        book_price1 = (TextView) findViewById(R.id.book_price1);
        freight_price = (TextView) findViewById(R.id.freight_price);
        book_price2 = (TextView) findViewById(R.id.book_price2);
        toal_price = (TextView) findViewById(R.id.toal_price);
        await_buy_price = (TextView) findViewById(R.id.await_buy_price);
        cancel_time = (TextView) findViewById(R.id.cancel_time);
        bottom1_ly = (RelativeLayout) findViewById(R.id.bottom1_ly);
        bottom1 = (TextView) findViewById(R.id.bottom1);
        bottom2_ly = (RelativeLayout) findViewById(R.id.bottom2_ly);
        bottom2 = (TextView) findViewById(R.id.bottom2);
        imgAlipay = (ImageView) findViewById(R.id.imgAlipay);
        imgWeixin = (ImageView) findViewById(R.id.imgWeixin);
        // Cancelling asks for confirmation first. Only the positive button builds an OrderBean
        // carrying order_sn and calls cancalOrder, and the result arrives in cancalOrderObserver.
        bottom1_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AppDialog(AwaitBuyShopActivity.this).builder().setMsg("订单取消后无法恢复，\n确定要取消？").
                        setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderBean bean = new OrderBean();
                                bean.order_sn = order_sn;
                                cancalOrder(bean);
                            }
                        }).setNegativeButton("取消").show();
            }
        });
        bottom2_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after the Alipay icon is tapped, mPayType is 0 and the request uses
                // channel alipay. Any other chosen value falls through to the wx branch.
                if (mPayType != -1) {
                    if (mPayType == 0) {
                        getChargeAgain(CHANNEL_ALIPAY);
                    } else {
                        getChargeAgain(CHANNEL_WECHAT);
                    }
                } else {
                    ToastUtil.showLong(AwaitBuyShopActivity.this, "请选择支付方式");
                }
            }
        });
        // Tapping an icon sets mPayType and swaps the two check images, so only the chosen icon
        // shows as checked.
        imgAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = 0;
                imgWeixin.setImageResource(R.mipmap.uncheck3);
                imgAlipay.setImageResource(R.mipmap.check_blue);

            }
        });
        imgWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = 1;
                imgWeixin.setImageResource(R.mipmap.check_blue);
                imgAlipay.setImageResource(R.mipmap.uncheck3);
            }
        });
        // Both options are shown up front; requestPayChannel is the method that can hide them.
        rlWeixin.setVisibility(View.VISIBLE);
        rlZHifubao.setVisibility(View.VISIBLE);
        // The order is loaded last, after every view it fills has been looked up.
        orderDetail();
    }

    /**
     * 弹出返回结果信息
     */
    private void wxCodeToast(int retCode) {
        // Maps a WeChat return code to the UI. Code 0 reloads the order so that status succ can
        // move the screen on; -1 and -2 show a failure or cancel toast; any other code counts as a
        // failure. Every branch dismisses the progress dialog.
        switch (retCode) {
            case 0:
                KLog.i("-------", "支付成功");
                dismissProgressDialog();
                orderDetail();
                break;
            case -1:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(AwaitBuyShopActivity.this, "支付失败", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
            case -2:
                KLog.i("-------", "支付取消");
                ToastUtil.showToast(AwaitBuyShopActivity.this, "支付取消", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
            default:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(AwaitBuyShopActivity.this, "支付失败", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
        }
        // Resetting to -1000 marks the code as consumed, so the next onResume does not act on the
        // same result again.
        MApplication.wxCode = -1000;
    }

    /**
     * 订单详情
     */
    private void orderDetail() {
        // The dialog cannot be cancelled and is dismissed in both onResponse and onFailure.
        showProgressDialog("", "", false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", order_id);
        String sendData = SendData.getSendData(params, AwaitBuyShopActivity.this);
        Call<ResponseBody> user = Api.getDefault().orderDetail(sendData);
        user.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                HttpResultCode httpResultCode = new HttpResultCode(AwaitBuyShopActivity.this, response);
                // Only a response that HttpResultCode accepts is parsed; otherwise nothing on
                // screen changes.
                if (httpResultCode.isSuccess()) {
                    // Any exception while parsing or filling views, such as a
                    // NumberFormatException from a non-numeric price, is caught and printed. The
                    // fields after the failing line are left unfilled.
                    try {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        BookOrderDetailBean bean = gson.fromJson(result, BookOrderDetailBean.class);
                        // code is compared as the string 200; any other code shows the server's
                        // message instead.
                        if (bean.getCode().equals("200")) {
                            // Prices arrive as strings in hundredths and are divided by 100 as
                            // doubles. For example, total_price 2550 displays as ¥ 25.5, and 2500
                            // displays as ¥ 25.0.
                            await_buy_price.setText("¥ " + (Double.parseDouble(bean.getData().getTotal_price()) / 100));
                            user_name.setText(bean.getData().getU_name());
                            user_phone.setText(bean.getData().getU_phone());
                            address.setText(bean.getData().getU_address());
                            GlideUtils.loadCourseCornerImage(
                                    AwaitBuyShopActivity.this,
                                    bean.getData().getGoods_img(),
                                    R.drawable.round_fff7f7f7_full,
                                    R.drawable.round_fff7f7f7_full,
                                    book_iv
                            );
                            book_title.setText(bean.getData().getName());
                            book_price.setText("¥ " + (Double.parseDouble(bean.getData().getList_price()) / 100));
                            // The sale price and the actual payment both show list_price, the same
                            // value as the list price line.
                            book_price1.setText("¥ " + (Double.parseDouble(bean.getData().getList_price()) / 100));
                            freight_price.setText("¥ " + (Double.parseDouble(bean.getData().getPostage_price()) / 100));
                            book_price2.setText("¥ " + (Double.parseDouble(bean.getData().getList_price()) / 100));
                            toal_price.setText("¥ " + (Double.parseDouble(bean.getData().getTotal_price()) / 100));
                            // order_end_time is inserted as given, as the number of minutes left
                            // before the order closes automatically.
                            cancel_time.setText("剩余" + bean.getData().getOrder_end_time() + "分钟自动关闭");
                            subject_title.setText(bean.getData().getSpecification_name());
                            // Status succ means payment went through. The buyer is taken to
                            // AffirmGetShopActivity with from set to firm, CanceBookOrder is
                            // posted on EventBus, and this screen closes. Both pay paths leave the
                            // screen this way after a success.
                            if (bean.getData().getStatus().equals("succ")) {
                                ToastUtil.showToast(AwaitBuyShopActivity.this, "够买成功", R.mipmap.dui, 1000);
                                Intent intent = new Intent(AwaitBuyShopActivity.this, AffirmGetShopActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("from", "firm");
                                startActivity(intent);
                                EventBus.getDefault().post(new EventCenter.CanceBookOrder());
                                finish();
                            }


                        } else {
                            ToastUtil.showLong(AwaitBuyShopActivity.this, bean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog is closed; no message is shown.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 取消订单成功回调
     */
    private CacheManager.SingleBeanResultObserver<Object> cancalOrderObserver = new CacheManager.SingleBeanResultObserver<Object>() {
        @Override
        public void result(Object orderBean) {
            // Success posts the same CanceBookOrder event as a completed payment, then closes the
            // screen.
            ToastUtil.showLong(AwaitBuyShopActivity.this, "订单取消成功");
            EventBus.getDefault().post(new EventCenter.CanceBookOrder());
            finish();
        }

        @Override
        public void error() {
            // On error the screen stays open, so the buyer can try again.
            ToastUtil.showLong(AwaitBuyShopActivity.this, "订单取消失败");
        }
    };

    /**
     * 再次充值
     */
    private void getChargeAgain(String channel) {
        KLog.i("getChargeAgain");
        // Stops with a toast when there is no network, before any parameters are built.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // version is a fixed string sent with every pay request, alongside the chosen channel and
        // the order id.
        params.put("version", "7.2.4");
        params.put("pay_type", channel);
        params.put("id", order_id);

        // Both channels go to the same endpoint and differ only in pay_type and in how the reply
        // is used. A channel that matches neither literal sends nothing.
        if (!TextUtils.isEmpty(channel) && channel.equals("wx")) {
            wxpay(params, "https://shop-api.example/Order/Index/shopPay");
        } else if (!TextUtils.isEmpty(channel) && channel.equals("alipay")) {
            payAlipay(params, "https://shop-api.example/Order/Index/shopPay");
        }
    }

    /**
     * 再次支付
     */
    private void wxpay(final Map<String, Object> params, final String url) {
        new HttpService52Util(this).getDataByServiceReturnData(params, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String result) {
                KLog.i("-----", "---微信----" + result);
                try {
                    // The reply carries a wxpay field that is itself a JSON string, so it is
                    // parsed a second time. If that field is missing, optString gives an empty
                    // string, the inner JSONObject constructor throws, and the catch shows the
                    // data error toast.
                    JSONObject jb = new JSONObject(result);
                    String order_sn = jb.optString("order_sn");
                    JSONObject wxpayJson = new JSONObject(jb.optString("wxpay"));
                    String appid = wxpayJson.optString("appid");
                    String noncestr = wxpayJson.optString("noncestr");
                    String prepayid = wxpayJson.optString("prepayid");
                    String sign = wxpayJson.optString("sign");
                    String timestamp = wxpayJson.optString("timestamp");
                    String partnerid = wxpayJson.optString("partnerid");
                    String packageStr = wxpayJson.optString("package");

                    // The request goes out only when WeChat is installed and supports the API. The
                    // outcome is not returned here; onResume reads it later from
                    // MApplication.wxCode.
                    if (isWeChatAppInstalled()) {  //验证微信版本
                        // Fields are copied one to one from the server's wxpay object; package
                        // goes into packageValue.
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.packageValue = packageStr;
                        request.sign = sign;
                        api.sendReq(request);
                    } else {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //不支持微信支付
                                ToastUtil.showShort(AwaitBuyShopActivity.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(AwaitBuyShopActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);

                // An empty error message is replaced with a generic retry text before the toast is
                // shown.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        String showMsg = msg;

                        if (TextUtils.isEmpty(showMsg)) {
                            showMsg = "请求数据异常，请稍后再试!";
                        }
                        ToastUtil.showToast(AwaitBuyShopActivity.this, showMsg, R.mipmap.cuo, 1000);
                    }
                });

            }
        });
    }

    //判断是否安装微信以及版本是否支持微信支付
    public boolean isWeChatAppInstalled() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1000 means no WeChat result is pending. Any other value is passed to wxCodeToast, which
        // resets it afterwards.
        if (MApplication.wxCode != -1000) {
            wxCodeToast(MApplication.wxCode);
        }
    }

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs there
     * even though the Alipay result is sent from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ALIPAY_RESULT:
                    dismissProgressDialog();
                    // PayResult splits the raw string returned by PayTask.pay into result, status
                    // and memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    //获取支付完结果信息
                    String resultInfo = payResult.getResult();
                    //获取支付状态码
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        orderDetail();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status 6001 and every other status except 9000 show the memo text; only
                        // 9000 reloads the order.
                        ToastUtil.showToast(AwaitBuyShopActivity.this, memo, R.mipmap.cuo, 1000);

                    } else {// 支付失败
                        ToastUtil.showToast(AwaitBuyShopActivity.this, memo, R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void payAlipay(final Map<String, Object> params, String url) {
        new HttpService52Util(this).getDataByServiceReturnData(params, url,
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String result) {
                        //再次支付
                        KLog.i("-----", "---支付宝----" + result);
                        try {
                            // The whole server reply is passed to PayTask.pay as the order string.
                            // pay blocks until the Alipay flow ends, so it runs on a new thread,
                            // and its result reaches mHandler as MSG_PAY_ALIPAY_RESULT.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(AwaitBuyShopActivity.this);
                                    String payResultAlipay = alipay.pay(result);
                                    KLog.i("-------", "----支付毁掉的接口----" + payResultAlipay);
                                    Message payMsg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                                    payMsg.obj = payResultAlipay;
                                    mHandler.sendMessage(payMsg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("------", "-------" + e.getMessage());
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showToast(AwaitBuyShopActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);

                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                String showMsg = msg;

                                if (TextUtils.isEmpty(showMsg)) {
                                    showMsg = "请求数据异常，请稍后再试!";
                                }
                                ToastUtil.showToast(AwaitBuyShopActivity.this, showMsg, R.mipmap.cuo, 1000);
                            }
                        });
                    }
                });
    }

    /**
     * 可用的支付方法
     */
    private void requestPayChannel() {
        // Asks the server which channels are enabled. For each of the wx and ali keys, a value of
        // 1 shows the matching row, while any other value or an absent key hides it. A failed
        // request hides both rows, which leaves no payment option visible.
        RestClient.builder()
                .url("https://shop-api.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject jsStr = JSON.parseObject(response);
                        if (jsStr.get("wx") != null) {
                            // The value is cast directly to int, so it has to come back as a JSON
                            // integer.
                            if ((int) jsStr.get("wx") == 1) {
                                rlWeixin.setVisibility(View.VISIBLE);
                            } else {
                                rlWeixin.setVisibility(View.GONE);
                            }
                        } else {
                            rlWeixin.setVisibility(View.GONE);
                        }
                        if (jsStr.get("ali") != null) {
                            if ((int) jsStr.get("ali") == 1) {
                                rlZHifubao.setVisibility(View.VISIBLE);
                            } else {
                                rlZHifubao.setVisibility(View.GONE);
                            }
                        } else {
                            rlZHifubao.setVisibility(View.GONE);
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        rlWeixin.setVisibility(View.GONE);
                        rlZHifubao.setVisibility(View.GONE);
                    }
                })
                .request()
                .build()
                .post();
    }

    /**
     * 取消订单
     */
    private void cancalOrder(OrderBean orderBean) {
        // One OrderRequest is reused for repeat cancels. Only the order_sn is sent, and
        // cancalOrderObserver receives the outcome.
        if (cancelOrder == null)
            cancelOrder = new OrderRequest(this);
        cancelOrder.cancelOrder(orderBean.order_sn, cancalOrderObserver);
    }

}
