/*
 * Creates a course order as soon as the screen opens, shows its image, title and prices, and then
 * takes payment through either the Alipay or the WeChat SDK. addAqOrder stores the server's
 * order_id and payPrice, and the pay bar's click reads both, together with the chosen mPayType, to
 * ask the server for payment parameters in getChargeAgain. An Alipay result comes back from a
 * worker thread through mHandler and goes straight to getOrderDetail. A WeChat result arrives
 * later through MApplication.wxCode, which onResume reads, and runs verifPayStatus, which polls
 * the server before calling getOrderDetail. getOrderDetail closes the screen and broadcasts
 * RefreshData only when the server reports status "succ".
 */
package com.torbetro.hpx.activity.aqcourse;

import android.content.Intent;
import android.graphics.Paint;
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
import com.torbetro.hpx.activity.MyOrderActivity;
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
import com.torbetro.hpx.util.SPUtil;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * 订单详情购买界面
 */

public class AqOrderDetailsActivity extends BaseNewActivity {
    private ImageView shopIv;
    private TextView shopTitle;
    private TextView shopPric;
    private String title;
    private RelativeLayout rlWeixin;
    private RelativeLayout rlZHifubao;
    private TextView old_price;
    //标签
    private TextView tiptv;
    private ImageView imgAlipay;
    private ImageView imgWeixin;

    /**
     * Selected channel: -1 means nothing chosen, 0 means Alipay, 1 means WeChat. Only the two icon
     * listeners write it, and the pay bar's click reads it.
     */
    private int mPayType = -1;
    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout bottom2_ly;
    private TextView bottomPric;
    /**
     * Amount to pay in yuan. It is set only by a 200 response in addAqOrder, which divides the
     * server's cent value by 100. Until that response arrives it stays 0, so the pay bar takes its
     * non-positive-price branch.
     */
    private double payPrice = 0.0f;
    /**
     * These channel strings are sent as pay_type and also choose between wxpay and payAlipay in
     * getChargeAgain.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * 微信支付
     */
    private IWXAPI api;
    private String is_share;
    private String cid;
    private String sid;
    /**
     * The server-assigned order id. addAqOrder sets it, and getChargeAgain, verifPayStatus and
     * getOrderDetail all send it.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aq_order_details);
        //微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
       // Both intent extras go unchanged into the addAqOrder request. A missing extra is put into
       // the map as null.
       title = getIntent().getStringExtra("title");
       is_share = getIntent().getStringExtra("is_share");
        // cid comes from the cached profession for the "TAB_HOMEPAGE" tab. sid is read from
        // preferences under "sid" followed by cid, so cid "12" reads key "sid12", and it defaults
        // to an empty string. addAqOrder sends cid as k_id.
        cid = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE").cid;
        sid = SPUtil.getString(this,"sid"+cid,"");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shopIv = (ImageView) findViewById(R.id.shopIv);
        shopTitle = (TextView) findViewById(R.id.shopTitle);
        shopPric = (TextView) findViewById(R.id.shopPric);
        old_price = (TextView) findViewById(R.id.old_price);
        //标签
        tiptv = (TextView) findViewById(R.id.tip_tv);
        // setFlags replaces the paint's existing flags with the strike-through flag, so the
        // original price is drawn crossed out.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imgAlipay = (ImageView) findViewById(R.id.imgAlipay);
        imgWeixin = (ImageView) findViewById(R.id.imgWeixin);
        bottomPric = (TextView) findViewById(R.id.bottomPric);
        bottom2_ly = (RelativeLayout) findViewById(R.id.bottom2_ly);
        rlWeixin = (RelativeLayout) findViewById(R.id.rlWeixin);
        rlZHifubao = (RelativeLayout) findViewById(R.id.rlZHifubao);
        // The two icons act as a radio pair: each tap sets mPayType and swaps the checked and
        // unchecked images. The surrounding rows have no listener.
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
        bottom2_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Three outcomes: no channel chosen gives a prompt; a positive price asks the server
            // to pay with the chosen channel; a price of zero or below shows the success toast and
            // closes without any payment request.
            if (mPayType != -1) {
                if (payPrice > 0) {
                        if (mPayType == 0) {
                            getChargeAgain( CHANNEL_ALIPAY);
                        } else {
                            getChargeAgain( CHANNEL_WECHAT);
                        }
                    } else {
                        ToastUtil.showLong(AqOrderDetailsActivity.this, "支付成功");
                        finish();
                    }
                } else {
                    ToastUtil.showLong(AqOrderDetailsActivity.this, "请选择支付方式");
                }
            }
        });
        // The order is created once per onCreate. Both channel rows are then shown without
        // checking which channels the server enables.
        addAqOrder();
        rlWeixin.setVisibility(View.VISIBLE);
        rlZHifubao.setVisibility(View.VISIBLE);
    }

    /**
     * 查看开启的支付方式 1，查看 支付宝是否开启，,2，微信支付方式
     */
    private void requestPayChannel() {
        // Shows or hides the payment rows from the server's "wx" and "ali" fields. Each row is
        // visible only when its field equals 1. A missing field, any other value, or a failed
        // request hides that row.
        RestClient.builder().url("https://api.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.get("wx")!=null){
                            // The cast expects fastjson to have parsed the field as an Integer. A
                            // value of any other type would throw here.
                            int wx = (int) jsonObject.get("wx");
                            if (wx == 1) {
                                rlWeixin.setVisibility(View.VISIBLE);
                            } else {
                                rlWeixin.setVisibility(View.GONE);
                            }
                        }else {
                            rlWeixin.setVisibility(View.GONE);
                        }
                        if (jsonObject.get("ali")!=null){
                            int ali = (int) jsonObject.get("ali");
                            if (ali ==1){
                                rlZHifubao.setVisibility(View.VISIBLE);
                            }else {
                                rlZHifubao.setVisibility(View.GONE);
                            }
                        }else {
                            rlZHifubao.setVisibility(View.GONE);
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String msg) {
                rlWeixin.setVisibility(View.GONE);
                rlZHifubao.setVisibility(View.GONE);
            }
        }).request().build().post();
    }

    /**
     * Stops with a toast when there is no network. Otherwise it builds the againPay parameters: a
     * fixed version string, the channel and the order_id from addAqOrder. A pay_type that matches
     * neither channel constant sends nothing.
     */
    private void getChargeAgain(String pay_type) {
        KLog.i( "getChargeAgain");
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version","7.2.4");
        params.put("pay_type", pay_type);
        params.put("id",order_id);
        if (!TextUtils.isEmpty(pay_type) && pay_type.equals(CHANNEL_WECHAT)) {
            wxpay(params, "https://api.example/Order/Index/againPay");
        } else if (!TextUtils.isEmpty(pay_type) && pay_type.equals(CHANNEL_ALIPAY)) {
            payAlipay(params, "https://api.example/Order/Index/againPay");
        }
    }
    /**
     * The server's response string is handed as-is to PayTask.pay. That call blocks, so it runs on
     * a new thread and posts its raw result to mHandler, which handles it on the main thread. The
     * catch only covers setting up and starting that thread, not the payment itself.
     */
    private void payAlipay(final Map<String, Object> params, final String str) {
        new HttpService52Util(this).getDataByServiceReturnData(params, str, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("-----", "---支付宝----" + data);
                try {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(AqOrderDetailsActivity.this);
                            String result = alipay.pay(data);
                            KLog.i("-------", "----支付毁掉的接口----"+result);
                            Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(AqOrderDetailsActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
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
                        String message;
                        if (TextUtils.isEmpty(errMsg)) {
                            message = "请求数据异常，请稍后再试!";
                        } else {
                            message = errMsg;
                        }
                        ToastUtil.showToast(AqOrderDetailsActivity.this, message, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    /**
     * The only what-code mHandler handles. Messages with any other code are ignored.
     */
    public final int MSG_PAY_ALIPAY_RESULT = 3;

    //支付宝异步出现后的handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ALIPAY_RESULT: {
                    dismissProgressDialog();
                    // PayResult parses the raw string from PayTask. The status decides the branch,
                    // and the memo is shown as the toast text when payment did not succeed.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful status goes to getOrderDetail, which closes the screen only
                        // when the server also reports the order as "succ".
                        getOrderDetail();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ToastUtil.showToast(AqOrderDetailsActivity.this,memo, R.mipmap.cuo, 1000);
                    }
                    break;
                }
            }
        }
    };

    /**
     * The server's response carries a "wxpay" field that is itself a JSON string, so it is parsed
     * a second time to get the PayReq fields. A missing or malformed field throws and lands in the
     * catch, which shows the failure toast.
     */
    private void wxpay(Map<String, Object> params, String url) {
        new HttpService52Util(this).getDataByServiceReturnData(params, url,
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String data) {
                        KLog.i("-----", "---微信----" + data);
                        try {
                            org.json.JSONObject dataObj = new org.json.JSONObject(data);
                            dataObj.optString("order_sn");
                            final String szRegData_value = dataObj.optString("wxpay");
                            org.json.JSONObject szRegData = new org.json.JSONObject(szRegData_value);
                            final String appid = szRegData.optString("appid");
                            final String noncestr = szRegData.optString("noncestr");
                            final String prepayid = szRegData.optString("prepayid");
                            final String sign = szRegData.optString("sign");
                            final String timestamp = szRegData.optString("timestamp");
                            final String partnerid = szRegData.optString("partnerid");
                            final String packge = szRegData.optString("package");
                            // If WeChat is missing or its API is unsupported, a toast appears on
                            // the UI thread and no request is sent.
                            boolean isPaySupported = isWeChatAppInstalled();
                            if (!isPaySupported) {
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(AqOrderDetailsActivity.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                                    }
                                });
                                return;
                            }
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId = prepayid;
                            request.nonceStr = noncestr;
                            request.timeStamp = timestamp;
                            request.packageValue = packge;
                            request.sign = sign;
                            // This hands the request to the WeChat app. Its outcome is not
                            // returned here; it arrives later through MApplication.wxCode, which
                            // onResume reads when the activity comes back to the foreground.
                            api.sendReq(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("------", "-------" + e.getMessage());
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showToast(AqOrderDetailsActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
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
                                String message;
                                if (TextUtils.isEmpty(errMsg)) {
                                    message = "请求数据异常，请稍后再试!";
                                } else {
                                    message = errMsg;
                                }
                                ToastUtil.showToast(AqOrderDetailsActivity.this, message, R.mipmap.cuo, 1000);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1000 means no WeChat result is waiting. wxCodeToast sets it back to -1000, so each
        // result is handled once even though onResume runs every time the screen reappears.
        int wxCode = MApplication.wxCode;
        if (wxCode != -1000) {
            wxCodeToast(wxCode);
        }
    }


    /**
     * 微信支付返回的code 进行Toast不同的提示
     *
     * @param code 错误码
     */
    private void wxCodeToast(int code) {
        // Only code 0 goes to the server check. -1, -2 and any other code show a toast and dismiss
        // the dialog; only -2 is reported as a cancellation.
        switch (code) {
            case 0:
                //服务完成了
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
        MApplication.wxCode = -1000;
    }

    /**
     * Counts failed verification attempts across the success and error callbacks and is never
     * reset. Polling stops once it reaches 5. For example, five responses in a row that are not
     * "succ" raise it from 0 to 5, and the fifth one ends with the failure toast.
     */
    int verifPayStatuNum = 0;

    /**
     * Posts order_id to the verification endpoint. A status other than "succ", a JSON error and a
     * request error each increase the counter and call this method again right away, with no
     * delay, until the limit is reached.
     */
    private void verifPayStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        new HttpService52Util(this).getDataByServiceReturnData(params, "https://api.example/order/Index/verifPayStatus",
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String data) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    org.json.JSONObject jo = new org.json.JSONObject(data);
                                   // Server-side success shows the purchase toast, then asks
                                   // getOrderDetail to confirm. getOrderDetail closes the screen
                                   // and notifies subscribers.
                                   if (jo.getString("status").equals("succ")){
                                       dismissProgressDialog();
                                       ToastUtil.showToast(AqOrderDetailsActivity.this, "购买成功", R.mipmap.dui, 1000);
                                       getOrderDetail();
                                   }else {
                                       verifPayStatuNum++;
                                       if (verifPayStatuNum >= 5) {
                                           dismissProgressDialog();
                                           ToastUtil.showLong(AqOrderDetailsActivity.this,
                                                   "获取商品失败,请稍后查看商品是否购买成功");
                                       } else {
                                           verifPayStatus();
                                       }
                                   }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    verifPayStatuNum++;
                                    if (verifPayStatuNum >= 5) {
                                        dismissProgressDialog();
                                        ToastUtil.showLong(AqOrderDetailsActivity.this,
                                                "获取商品失败,请稍后查看商品是否购买成功");
                                    } else {
                                        verifPayStatus();
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void error(final String errMsg) {
                        super.error(errMsg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error path shares the same counter, so the error message
                                // only appears on the attempt that reaches the limit.
                                verifPayStatuNum++;
                                if (verifPayStatuNum >= 5) {
                                    String message;
                                    if (TextUtils.isEmpty(errMsg)) {
                                        message = "请求数据异常，请稍后再试!";
                                    } else {
                                        message = errMsg;
                                    }
                                    dismissProgressDialog();
                                    ToastUtil.showToast(AqOrderDetailsActivity.this, message,
                                            R.mipmap.cuo, 1000);
                                } else {
                                    verifPayStatus();
                                }
                            }
                        });

                    }
                });
    }

    public boolean isWeChatAppInstalled() {
        // Both checks must pass: the app must be installed and must support the SDK's API.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * 生成订单
     */
    private void addAqOrder() {
        // Shows a progress dialog the user cannot cancel, then builds the order request. k_id
        // carries the profession cid.
        showProgressDialog("", "", false);
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("is_share", is_share);
        params.put("sid", sid);
        params.put("k_id", cid);
        // discount_price is sent only when the intent provides a non-empty value.
        String discountPrice = getIntent().getStringExtra("discountPrice");
        if (!TextUtils.isEmpty(discountPrice)){
            params.put("discount_price",discountPrice);
        }
        // SendData turns the parameter map into the single string that the addAqOrder call takes.
        String sendData = SendData.getSendData(params, this);
        Api.getDefault()
                .addAqOrder(sendData)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dismissProgressDialog();
                        // The body is read only when HttpResultCode accepts the response, and it
                        // is parsed only when it is a JSON object. Otherwise the screen keeps its
                        // empty fields.
                        if (new HttpResultCode(AqOrderDetailsActivity.this, response).isSuccess()) {
                            try {
                                //获取数据
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result) && CheckJsonUtils.isJsonObject(result)) {
                                    org.json.JSONObject jo = new org.json.JSONObject(result);
                                    // The code is compared as a string. "200" fills the screen and
                                    // stores order_id and payPrice. "203" means an unpaid order
                                    // with the same details already exists: MyOrderActivity opens
                                    // and this screen closes. "202" shows the server message and
                                    // closes. Any other code shows the message and the screen
                                    // stays open.
                                    if (jo.has("code") && jo.getString("code").equals("200")) {
                                        AqAddOrderBean bean = new Gson().fromJson(result, AqAddOrderBean.class);
                                        GlideUtils.loadCourseCornerImage(AqOrderDetailsActivity.this, bean.getData().getImg(), R.mipmap.default_open_course, R.mipmap.default_open_course, shopIv);
                                        //订单id
                                        order_id = bean.getData().getOrder_id();
                                        //商品标题
                                        shopTitle.setText(bean.getData().getTitle());
                                        //价格
                                        double price = Double.parseDouble(bean.getData().getPrice()) / 100.0;
                                        payPrice = price;
                                        shopPric.setText(price + "");
                                        // The list price uses the same cents-to-yuan conversion
                                        // and is shown after the original-price label.
                                        double lin_price = Double.parseDouble(bean.getData().getLine_price()) / 100.0;
                                        old_price.setText("原价：¥" + lin_price);
                                        //标签描述
                                        tiptv.setText(bean.getData().getDesc());
                                        bottomPric.setText(price + "");
                                    } else if (jo.has("code") && jo.getString("code").equals("203")) {
                                        //跳转到订单支付界面
                                        Intent intent = new Intent(AqOrderDetailsActivity.this, MyOrderActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(getApplicationContext(), "您有相同订单待支付", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else if(jo.has("code") && jo.getString("code").equals("202")){
                                        Toast.makeText(getApplicationContext(), jo.getString("message"), Toast.LENGTH_LONG).show();
                                        finish();
                                    }else {
                                        Toast.makeText(getApplicationContext(), jo.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or null-data failure is swallowed after logging. The
                                // dialog is already dismissed and the fields stay blank.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        // A network failure only dismisses the dialog. No order_id is stored, so
                        // any later payment request sends a null id.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        // Fetches the order by order_id after a payment reports success. This is the only place
        // that closes the screen after a real payment.
        showProgressDialog("", "", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        String sendData = SendData.getSendData(params, this);
        Api.getDefault()
                .getOrderDetail(sendData)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dismissProgressDialog();
                        if (new HttpResultCode(AqOrderDetailsActivity.this, response).isSuccess()) {
                            try {
                                //获取数据
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result) && CheckJsonUtils.isJsonObject(result)) {
                                    org.json.JSONObject jo = new org.json.JSONObject(result);
                                    // Here the code is read with getInt, which org.json also
                                    // accepts when the value is a numeric string, so both "200"
                                    // and 200 match.
                                    if (jo.has("code") && jo.getInt("code") == 200) {
                                        AdOrderInfoBean bean = new Gson().fromJson(result, AdOrderInfoBean.class);
                                        // "waitting" and any status other than "succ" leave the
                                        // screen open and silent. Only "succ" shows the toast,
                                        // posts RefreshData on the default EventBus so subscribers
                                        // reload, and closes the screen.
                                        if(!bean.getData().getStatus().equals("waitting")){
                                            if (bean.getData().getStatus().equals("succ")){
                                                ToastUtil.showToast(AqOrderDetailsActivity.this, "够买成功", R.mipmap.dui, 1000);
                                                EventBus.getDefault().post(new EventCenter.RefreshData());
                                                finish();
                                            }
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), jo.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        // On failure the dialog is dismissed and the screen stays open, so the
                        // user gets no result message for that attempt.
                        dismissProgressDialog();
                    }
                });
    }



}
