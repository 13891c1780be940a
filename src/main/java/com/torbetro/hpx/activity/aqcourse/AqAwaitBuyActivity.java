/*
 * Shows a pending course order and lets the user pay for it again with Alipay or WeChat. onCreate
 * reads the order id, binds the views and loads the order through getOrderDetail. Tapping a
 * payment icon sets mPayType, and the pay button passes the order to getChargeAgain, which routes
 * it to payAlipay or wxpay. Alipay results come back through mHandler on the main thread, while
 * WeChat results arrive through the shared MApplication.wxCode value that onResume checks. A
 * confirmed payment leads back to getOrderDetail, which posts an event and closes the screen once
 * the server reports the order as succ.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.PayResult;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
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
import org.json.JSONException;

public class AqAwaitBuyActivity extends BaseNewActivity {
    private ImageView backf;
    /**
     * Order id read from the intent extra "order_id". It is sent as order_id to the detail and
     * verification requests and as id to the repay request.
     */
    private String order_id;
    private TextView await_buy_price;
    private TextView old_price;
    private ImageView shopIv;
    private TextView shopTitle, shop_status;
    private TextView shopPric;
    private TextView cancel_time;
    private TextView desc;
    private RelativeLayout rlZHifubao;
    private ImageView imgAlipay;
    private RelativeLayout rlWeixin;
    private ImageView imgWeixin;
    private TextView bottomPric;
    private RelativeLayout bottom2_ly;

    //支付方式
    private int mPayType = -1;

    /**
     * WeChat API handle created and registered in onCreate. wxpay sends the payment request
     * through it and isWeChatAppInstalled queries it, so both depend on onCreate having run.
     */
    private IWXAPI api;
    /**
     * Channel names sent as pay_type to the repay endpoint. getChargeAgain compares against these
     * exact strings to choose the payment path.
     */
    private static final String CHANNEL_ALIPAY = "alipay"; // 支付宝
    private static final String CHANNEL_WECHAT = "wx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aq_await_buy);
        // The handle is created and registered here, before any click can reach wxpay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Read before any request is made, because getOrderDetail at the end of onCreate and every
        // later payment call send this id.
        order_id = getIntent().getStringExtra("order_id");
        backf = (ImageView) findViewById(R.id.backf);
        backf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        await_buy_price = (TextView) findViewById(R.id.await_buy_price);
        shopTitle = (TextView) findViewById(R.id.shopTitle);
        shop_status = (TextView) findViewById(R.id.shop_status);

        shopIv = (ImageView) findViewById(R.id.shopIv);
        shopPric = (TextView) findViewById(R.id.shopPric);
        old_price = (TextView) findViewById(R.id.old_price);
        cancel_time = (TextView) findViewById(R.id.cancel_time);
        desc = (TextView) findViewById(R.id.desc);

        rlZHifubao = (RelativeLayout) findViewById(R.id.rlZHifubao);
        imgAlipay = (ImageView) findViewById(R.id.imgAlipay);
        rlWeixin = (RelativeLayout) findViewById(R.id.rlWeixin);
        imgWeixin = (ImageView) findViewById(R.id.imgWeixin);
        bottomPric = (TextView) findViewById(R.id.bottomPric);
        bottom2_ly = (RelativeLayout) findViewById(R.id.bottom2_ly);

        // mPayType is -1 until the user taps an icon, 0 for Alipay and 1 for WeChat. Each tap
        // swaps the two icons between checked and unchecked, so only one appears selected.
        imgAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayType = 0;
                imgWeixin.setImageResource(R.mipmap.uncheck3);
                imgAlipay.setImageResource(R.mipmap.check_blue);
            }
        });
        imgWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayType = 1;
                imgWeixin.setImageResource(R.mipmap.check_blue);
                imgAlipay.setImageResource(R.mipmap.uncheck3);

            }
        });
        // Any value other than -1 counts as a choice: 0 goes to Alipay and every other value goes
        // to WeChat. With no choice yet, the user is asked to pick one and no request is sent.
        bottom2_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayType != -1) {
                    if (mPayType == 0) {
                        getChargeAgain(CHANNEL_ALIPAY);
                    } else {
                        getChargeAgain(CHANNEL_WECHAT);
                    }
                } else {
                    ToastUtil.showLong(AqAwaitBuyActivity.this, "请选择支付方式");
                }
            }
        });
        // Both payment rows start out visible.
        rlWeixin.setVisibility(View.VISIBLE);
        rlZHifubao.setVisibility(View.VISIBLE);
        getOrderDetail();
    }

    /**
     * Sets the visibility of the WeChat and Alipay rows from server flags. For example,
     * {"ali":0,"wx":1} keeps only WeChat visible. A flag that is absent or not 1 hides its row,
     * and a failed request hides both rows.
     */
    private void requestPayChannel() {
        RestClient.builder().url("https://v52.service.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
//                        {"ali":0,"wx":1}
                        JSONObject jsBridge = JSON.parseObject(response);
                        if (jsBridge.get("wx") != null) {
                            int wx = (int) jsBridge.get("wx");
                            if (wx == 1) {
                                rlWeixin.setVisibility(View.VISIBLE);
                            } else {
                                rlWeixin.setVisibility(View.GONE);
                            }
                        } else {
                            rlWeixin.setVisibility(View.GONE);
                        }
                        if (jsBridge.get("ali") != null) {
                            int ali = (int) jsBridge.get("ali");
                            if (ali == 1) {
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
                    public void onFailure(int code, String message) {
                        rlWeixin.setVisibility(View.GONE);
                        rlZHifubao.setVisibility(View.GONE);
                    }
                }).request().build().post();
    }

    /**
     * Loads the order, then either fills the pending-payment view or closes the screen if the
     * order is already paid. The progress dialog shown first is dismissed in both callbacks. A
     * response that fails HttpResultCode's check, is empty, is not a JSON object or throws while
     * parsing leaves the screen unchanged.
     */
    private void getOrderDetail() {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", order_id);
        String sendData = SendData.getSendData(map, this);
        retrofit2.Call<ResponseBody> call = Api.getDefault().getOrderDetail(sendData);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissProgressDialog();
                HttpResultCode result = new HttpResultCode(AqAwaitBuyActivity.this, response);
                if (result.isSuccess()) {
                    try {
                        String respone = response.body().string();
                        if (!TextUtils.isEmpty(respone) && CheckJsonUtils.isJsonObject(respone)) {
                            org.json.JSONObject responeObj = new org.json.JSONObject(respone);
                            // A missing code or a code other than 200 shows the server's message
                            // field as a toast.
                            if (responeObj.has("code") && responeObj.getInt("code") == 200) {
                                AdOrderInfoBean detailBean = new Gson().fromJson(respone, AdOrderInfoBean.class);
                                // Only the statuses waitting and succ are handled; any other
                                // status leaves the views as they are.
                                if (detailBean.getData().getStatus().equals("waitting")) {
                                    shop_status.setText("待付款");
                                    // Money fields are divided by 100 before display. The double
                                    // is turned into text by plain concatenation, so a money of
                                    // "1990" shows as 19.9 and "2000" shows as 20.0.
                                    double moey = Double.parseDouble(detailBean.getData().getMoney()) / 100;
                                    await_buy_price.setText(moey + "");
                                    bottomPric.setText(moey + "");
                                    shopPric.setText(moey + "");
                                    shopTitle.setText(detailBean.getData().getTitle());
                                    double old_moey = Double.parseDouble(detailBean.getData().getLine_price()) / 100;
                                    old_price.setText("原价：¥" + old_moey);
                                    desc.setText(detailBean.getData().getDesc());
                                    GlideUtils.loadCourseCornerImage(AqAwaitBuyActivity.this,detailBean.getData().getImg(),R.mipmap.default_open_course,
                                            R.mipmap.default_open_course,shopIv);
                                    // order_end_time is placed as-is inside the remaining-minutes
                                    // label, with no conversion.
                                    cancel_time.setText("剩余" + detailBean.getData().getOrder_end_time() + "分钟自动关闭");


                                } else if (detailBean.getData().getStatus().equals("succ")) {
                                    ToastUtil.showToast(AqAwaitBuyActivity.this, "够买成功", R.mipmap.dui, 1000);
                                    EventBus.getDefault().post(new EventCenter.CanceBookOrder());
                                    finish();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), responeObj.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the repay request and routes it by channel string. Without a network it only shows
     * the no-network toast. A channel that matches neither constant sends nothing. Both channels
     * post the same map (a fixed version, pay_type and the order id as id) to the same againPay
     * endpoint.
     */
    private void getChargeAgain(String payType) {
        KLog.i("getChargeAgain");
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version", "7.2.4");
        map.put("pay_type", payType);
        map.put("id", order_id);

        if (!TextUtils.isEmpty(payType) && payType.equals(CHANNEL_WECHAT)) {
            wxpay(map, "https://v52.service.example/Order/Index/againPay");
        } else if (!TextUtils.isEmpty(payType) && payType.equals(CHANNEL_ALIPAY)) {
            payAlipay(map, "https://v52.service.example/Order/Index/againPay");
        }
    }

    /**
     * Asks the server for the Alipay order string, then hands it to the Alipay SDK. PayTask.pay
     * blocks until the user finishes the Alipay flow, so it runs on a new thread. Its raw result
     * string goes to mHandler as MSG_PAY_ALIPAY_RESULT.
     */
    private void payAlipay(Map<String, Object> map, String url) {
        new HttpService52Util(this).getDataByServiceReturnData(map, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("-----", "---支付宝----" + data);
                try {
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            PayTask alipay = new PayTask(AqAwaitBuyActivity.this);
                            String result = alipay.pay(data);
                            KLog.i("-------", "----支付毁掉的接口----" + result);
                            //需要放在子线程中执行
                            Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    });
                    t.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(AqAwaitBuyActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            // On a request error, shows the server message, or a generic one when that message is
            // empty, and closes the progress dialog on the UI thread.
            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        String toast = TextUtils.isEmpty(errMsg) ? "请求数据异常，请稍后再试!" : errMsg;
                        ToastUtil.showToast(AqAwaitBuyActivity.this, toast, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    /**
     * Message code shared between payAlipay's worker thread and mHandler.
     */
    public final int MSG_PAY_ALIPAY_RESULT = 3;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ALIPAY_RESULT:  //支付宝付款完回调处理
                    dismissProgressDialog();
                    // PayResult parses the raw SDK string. A status of 9000 leads to
                    // getOrderDetail, which closes the screen once the server reports succ. Any
                    // other status shows the SDK memo as the error toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {  //支付成功
                        getOrderDetail();
                    } else {  //支付失败
                        ToastUtil.showToast(AqAwaitBuyActivity.this, memo, R.mipmap.cuo, 1000);
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches signed WeChat payment parameters from the server and opens WeChat with them. The
     * wxpay field is read as a string and parsed again, so it may arrive as a nested object or as
     * JSON text. If the field is absent, optString yields an empty string, the parse throws, and
     * the catch shows the failure toast.
     */
    private void wxpay(Map<String, Object> map, String url) {
        new HttpService52Util(this).getDataByServiceReturnData(map, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                KLog.i("-----", "---微信----" + data);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    final String order_sn = jsonObject.optString("order_sn");
                    org.json.JSONObject wpayObject = new org.json.JSONObject(jsonObject.optString("wxpay"));
                    final String appId = wpayObject.optString("appid");
                    final String nonceStr = wpayObject.optString("noncestr");
                    final String prepayId = wpayObject.optString("prepayid");
                    final String sign = wpayObject.optString("sign");
                    final String timestamp = wpayObject.optString("timestamp");
                    final String partnerId = wpayObject.optString("partnerid");
                    final String packageV = wpayObject.optString("package");

                    // The install check runs after parsing, so a malformed reply reports a data
                    // error even when WeChat is missing. Without a usable WeChat, the user only
                    // gets the install-or-upgrade hint and no request is sent.
                    if (!isWeChatAppInstalled()) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AqAwaitBuyActivity.this,
                                        "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                            }
                        });
                        return;
                    }
                    PayReq req = new PayReq();//微信支付 自己的参数
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;//后台获取的  微信预支付id
                    req.nonceStr = nonceStr;
                    req.timeStamp = timestamp;
                    req.packageValue = packageV;
                    req.sign = sign;//后台获取的 签名
                    // sendReq only hands off to WeChat. The outcome is not returned here; onResume
                    // reads it later from MApplication.wxCode.
                    api.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(AqAwaitBuyActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        String toast = TextUtils.isEmpty(errMsg) ? "请求数据异常，请稍后再试!" : errMsg;
                        ToastUtil.showToast(AqAwaitBuyActivity.this, toast, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    /**
     * -1000 marks that no WeChat result is pending. Any other value is handled once by
     * wxCodeToast, which resets it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MApplication.wxCode != -1000) {
            wxCodeToast(MApplication.wxCode);
        }
    }

    /**
     * Maps the WeChat result code. 0 starts server verification, -1 and -2 show the failure and
     * cancel toasts, and any other code is treated as failure. The shared code is reset
     * afterwards, so returning to the screen again does not repeat the toast.
     */
    private void wxCodeToast(int errCode) {
        switch (errCode) {
            case 0:
                KLog.i("-------", "支付成功");
                verifPayStatus();
                break;
            case -1:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(this, "支付失败", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
            case -2:
                KLog.i("-------", "支付取消");
                ToastUtil.showToast(this, "支付取消", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
            default:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(this, "支付失败", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
        }
        MApplication.wxCode = -1000; //恢复默认值
    }

    /**
     * Counts verification attempts that did not confirm payment. It is only ever incremented, so
     * the five-attempt limit in verifPayStatus covers the whole life of this activity.
     */
    int verifPayStatuNum = 0;

    //校验是否购买成功
    private void verifPayStatus() {
        // Polls the server for the order status after WeChat reports success. Each non-succ
        // status, unparseable reply or request error adds one to verifPayStatuNum and retries at
        // once. When the count reaches five, it stops and shows a message instead. For example,
        // three pending replies followed by succ means four requests and a success toast.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        new HttpService52Util(this).getDataByServiceReturnData(map, "https://v52.service.example/order/Index/verifPayStatus", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(data);
                            String status = object.getString("status");
                            // On succ the order detail is reloaded, which finishes the screen when
                            // that request also reports succ.
                            if (status.equals("succ")) {
                                dismissProgressDialog();
                                ToastUtil.showToast(AqAwaitBuyActivity.this, "购买成功", R.mipmap.dui, 1000);
                                getOrderDetail();
                            } else {
                                verifPayStatuNum++;
                                if (verifPayStatuNum >= 5) {
                                    dismissProgressDialog();
                                    ToastUtil.showLong(AqAwaitBuyActivity.this, "获取商品失败,请稍后查看商品是否购买成功");
                                } else {
                                    verifPayStatus();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply without a readable status counts as a failed attempt, the
                            // same way a pending status does.
                            e.printStackTrace();
                            verifPayStatuNum++;
                            if (verifPayStatuNum >= 5) {
                                dismissProgressDialog();
                                ToastUtil.showLong(AqAwaitBuyActivity.this, "获取商品失败,请稍后查看商品是否购买成功");
                            } else {
                                verifPayStatus();
                            }
                        }
                    }
                });
            }

            // Request errors count towards the same limit. Only the attempt that reaches the limit
            // shows the error text and closes the dialog.
            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifPayStatuNum++;
                        if (verifPayStatuNum >= 5) {
                            String toast = TextUtils.isEmpty(errMsg) ? "请求数据异常，请稍后再试!" : errMsg;
                            dismissProgressDialog();
                            ToastUtil.showToast(AqAwaitBuyActivity.this, toast, R.mipmap.cuo, 1000);
                        } else {
                            verifPayStatus();
                        }
                    }
                });
            }
        });
    }

    /**
     * True only when WeChat is installed and also supports the SDK's API.
     */
    public boolean isWeChatAppInstalled() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
}
