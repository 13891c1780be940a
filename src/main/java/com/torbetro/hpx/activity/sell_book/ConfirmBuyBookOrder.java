/*
 * Shows a confirmation screen for buying one book specification, creates the order on the server
 * and pays for it through Alipay or WeChat. Book data and prices come from the launching Intent
 * and are shown as given, while the default delivery address is loaded again in each onStart.
 * Submitting needs a chosen pay method: addOrder creates the order and stores order_id, and
 * getChargeAgain then asks the server for payment data through wxpay or payAlipay. An Alipay
 * result comes back through mHandler, and a WeChat result through the static MApplication.wxCode,
 * read in onResume. Both success paths end in orderDetail, which opens the delivery screen and
 * finishes this one.
 */
package com.torbetro.hpx.activity.sell_book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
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
import com.torbetro.hpx.bean.AddressBean;
import com.torbetro.hpx.bean.BookOrderDetailBean;
import com.torbetro.hpx.bean.PayResult;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AddressManageNetMaster;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.tab5_my.activity.AddressAddActivity;
import com.torbetro.hpx.tab5_my.activity.AddressManageActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NumUtil;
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

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认买书订单
 */

public class ConfirmBuyBookOrder extends BaseNewActivity {
    private TextView tv_title;
    private ImageView iv_back;

    /**
     * WeChat SDK handle created in onCreate; wxpay sends the PayReq through it and
     * isWeChatAppInstalled queries it, so neither may run before onCreate.
     */
    private IWXAPI api;
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private ImageView book_iv;
    private TextView book_title, subject_title, book_num;
    private ImageView imgAlipay, imgWeixin;
    private TextView tvPrice, priceTip;
    private RelativeLayout rlAddress;
    private RelativeLayout rlWeixin, rlZHifubao;
    private TextView book_price2;
    private TextView book_price1;
    private TextView priceTip1;
    private TextView book_price;
    private TextView tvSubmitPay;
    /**
     * Order parameters read from the Intent in onCreate with 0 as the default when an extra is
     * absent; addOrder sends all three unchanged.
     */
    private int k_id;
    private int specification_id;
    private int num;
    private String specification_name;
    private String bookTitle;
    private String bookImgUrl;
    /**
     * Price strings are displayed exactly as passed in; nothing here parses them or adds them up,
     * so the total shown is whatever the caller computed.
     */
    private String bookPrice;
    private String kemu;
    private String expressPrice;
    private String totalPrice;
    private AddressManageNetMaster addressManageNetMaster;
    private AddressBean defaultAddressBean;

    private TextView tvADPhone, tvADName, tvAddress;
    private RelativeLayout flAddAddress;

    /**
     * Both address click handlers start their screens with REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY;
     * the manage code is used only by the rlAddress click.
     */
    private final int REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY = 100;
    private final int REQUEST_CODE_TO_ADDRESS_MANAGE_ACTIVITY = 200;

    private int mAdType = -1;//新增地址刷新0、刷新收货地址1；
    private int mPayType = -1;//支付方式，支付宝0、微信1；

    public final int MSG_PAY_ALIPAY_RESULT = 3;
    /**
     * Despite the name, true means an addOrder submission is in progress: the submit click returns
     * at once while it is set, and addOrder's callbacks clear it so a second tap can submit again.
     */
    private boolean canClick = false;
    /**
     * Set from the addOrder reply and then read by getChargeAgain, verifPayStatus and orderDetail,
     * so those three must only run after a successful addOrder.
     */
    private String order_id;

    /**
     * Carries the Alipay result from the background pay thread back to the main thread, where the
     * progress dialog and toasts can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_ALIPAY_RESULT) {
                dismissProgressDialog();
                PayResult result = new PayResult((String) msg.obj);
                result.getResult();
                String resultStatus = result.getResultStatus();
                String memo = result.getMemo();
                // Only status "9000" counts as success and goes on to fetch the order detail; any
                // other status shows the memo text from the result as an error toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    /**支付成功 */
                    orderDetail();

                } else {

                    ToastUtil.showToast(ConfirmBuyBookOrder.this, memo, R.mipmap.cuo, 1000);
                }

            }
        }
    };

    /**
     * Shows each pay option only when the server's JSON has its flag ("wx" or "ali") equal to 1; a
     * missing flag, any other value, or a failed request hides that option, so after a failure
     * neither option is visible.
     */
    private void requestPayChannel() {

        RestClient.builder()
                .url("https://api.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject data = JSON.parseObject(response);
                        if(data.get("wx") != null){
                            if((int)data.get("wx") == 1){
                                rlWeixin.setVisibility(View.VISIBLE);
                            }else{
                                rlWeixin.setVisibility(View.GONE);
                            }
                        }else{
                            rlWeixin.setVisibility(View.GONE);
                        }

                        if(data.get("ali") != null){
                            if((int)data.get("ali") == 1){
                                rlZHifubao.setVisibility(View.VISIBLE);
                            }else{
                                rlZHifubao.setVisibility(View.GONE);
                            }
                        }else{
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
                .build().post();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_buy_book_order);
        // The same id string is passed to createWXAPI and registerApp; WeChat pay requests sent
        // through api rely on this registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        addressManageNetMaster = new AddressManageNetMaster(this);

        // Read before any views are bound so the text set below can use them; a missing string
        // extra leaves the field null.
        k_id = getIntent().getIntExtra("k_id", 0);
        specification_id = getIntent().getIntExtra("specification_id", 0);
        num = getIntent().getIntExtra("num", 0);
        specification_name = getIntent().getStringExtra("specification_name");
        bookTitle = getIntent().getStringExtra("bookTitle");
        bookImgUrl = getIntent().getStringExtra("bookImgUrl");
        bookPrice = getIntent().getStringExtra("bookPrice");
        kemu = getIntent().getStringExtra("kemu");
        expressPrice = getIntent().getStringExtra("expressPrice");
        totalPrice = getIntent().getStringExtra("totalPrice");


        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("确认订单");

        flAddAddress = (RelativeLayout) findViewById(R.id.flAddAddress);

        book_iv = (ImageView) findViewById(R.id.book_iv);
        book_title = (TextView) findViewById(R.id.book_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        book_num = (TextView) findViewById(R.id.book_num);
        rlAddress = (RelativeLayout)findViewById(R.id.rlAddress);
        tvADName = (TextView)findViewById(R.id.tvADName);
        tvADPhone = (TextView)findViewById(R.id.tvADPhone);
        tvAddress = (TextView)findViewById(R.id.tvAddress);

        rlZHifubao = (RelativeLayout) findViewById(R.id.rlZHifubao);
        rlWeixin = (RelativeLayout)findViewById(R.id.rlWeixin);
        book_price = (TextView) findViewById(R.id.book_price);
        book_price1 = (TextView) findViewById(R.id.book_price1);
        priceTip1 = (TextView) findViewById(R.id.priceTip1);
        book_price2 = (TextView) findViewById(R.id.book_price2);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        priceTip = (TextView) findViewById(R.id.priceTip);
        imgAlipay = (ImageView)findViewById(R.id.imgAlipay);
        imgWeixin = (ImageView)findViewById(R.id.imgWeixin);
        tvSubmitPay = (TextView)findViewById(R.id.tvSubmitPay);

        GlideUtils.loadCourseCornerImage(ConfirmBuyBookOrder.this, bookImgUrl, R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, book_iv);

        book_title.setText(bookTitle);
        subject_title.setText(specification_name);
        book_price.setText(bookPrice);
        book_price1.setText(bookPrice);
        priceTip1.setText(expressPrice);

        book_price2.setText(bookPrice);
        // The total gets a "¥ " prefix, so a totalPrice of "25.00" shows as "¥ 25.00"; the
        // shipping line gets the "含运费：" prefix.
        tvPrice.setText("¥ " + totalPrice);
        priceTip.setText("含运费：" + expressPrice);

        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mIsLogin() returns true the click is dropped and no address screen opens.
                if (mIsLogin()) {
                    return;
                }
                Intent intent = new Intent(ConfirmBuyBookOrder.this, AddressManageActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TO_ADDRESS_MANAGE_ACTIVITY);
            }
        });

        flAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLogin()) {
                    return;
                }
                // mAdType is -1 until refreshAddressView has a reply with a nonzero first value;
                // in that state the add-address screen opens, otherwise the address list opens.
                if (mAdType == -1) {
                    Intent intent = new Intent(ConfirmBuyBookOrder.this,
                            AddressAddActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY);
                } else {
                    Intent intent = new Intent(ConfirmBuyBookOrder.this, AddressManageActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY);
                }


            }
        });

        imgAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a method sets mPayType (0 here, 1 for WeChat), swaps the two check
                // icons and turns the submit button blue; tapping the same icon again changes
                // nothing.
                mPayType = 0;
                imgWeixin.setImageResource(R.mipmap.uncheck3);
                imgAlipay.setImageResource(R.mipmap.check_blue);
                tvSubmitPay.setBackgroundResource(R.color.font_color_blue);

            }
        });
        imgWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = 1;
                imgWeixin.setImageResource(R.mipmap.check_blue);
                imgAlipay.setImageResource(R.mipmap.uncheck3);
                tvSubmitPay.setBackgroundResource(R.color.font_color_blue);
            }
        });

        tvSubmitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the in-progress flag before submitting so a double tap cannot create two
                // orders; the flag is cleared right away when no pay method has been chosen.
                if (canClick) {
                    return;
                }
                canClick = true;

                if (mPayType != -1) {
                    addOrder();
                } else {
                    canClick = false;
                    ToastUtil.showLong(ConfirmBuyBookOrder.this, "请选择支付方式");
                }
            }
        });


        // Both options start visible; only requestPayChannel would hide them.
        rlWeixin.setVisibility(View.VISIBLE);
        rlZHifubao.setVisibility(View.VISIBLE);
    }

    /**
     * 重新调用支付
     */
    private void getChargeAgain(String payType) {
        KLog.i("getChargeAgain");
        // Without a network the progress dialog opened by addOrder is dismissed here, because no
        // callback will close it.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            dismissProgressDialog();
            return;
        }
        // Both channels post to the same shopPay URL, and the server tells them apart by pay_type;
        // id is the order created by addOrder.
        Map<String, Object> mapNext = new HashMap<String, Object>();
        mapNext.put("version", "7.2.4");
        mapNext.put("pay_type", payType);
        mapNext.put("id", order_id);

        // Only the two channel constants are routed; any other payType sends no request.
        if (!TextUtils.isEmpty(payType) && payType.equals(CHANNEL_WECHAT)) {
            wxpay(mapNext, "https://api.example/Order/Index/shopPay");
        } else if (!TextUtils.isEmpty(payType) && payType.equals(CHANNEL_ALIPAY)) {
            payAlipay(mapNext, "https://api.example/Order/Index/shopPay");
        }
    }

    /**
     * Requests WeChat payment parameters for the order and hands them to the WeChat app as a
     * PayReq; the outcome arrives later through MApplication.wxCode and onResume, not through this
     * callback.
     */
    private void wxpay(Map<String, Object> mapNext, String url) {

        new HttpService52Util(this).getDataByServiceReturnData(mapNext, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                KLog.i("-----", "---微信----" + data);

                try {
                    // The reply's "wxpay" field holds a nested JSON object as a string, so it is
                    // parsed a second time; optString returns an empty string for a missing key,
                    // so a missing field only fails once parsing or the SDK rejects it.
                    org.json.JSONObject orderJson = new org.json.JSONObject(data);
                    orderJson.optString("order_sn");
                    org.json.JSONObject wxObj = new org.json.JSONObject(orderJson.optString("wxpay"));
                    String appId = wxObj.optString("appid");
                    String nonceStr = wxObj.optString("noncestr");
                    String prepayId = wxObj.optString("prepayid");
                    String sign = wxObj.optString("sign");
                    String time = wxObj.optString("timestamp");
                    String partnerId = wxObj.optString("partnerid");
                    String payPackage = wxObj.optString("package");
                    // Checked after the reply is parsed, so the order already exists and has
                    // payment data when the user is told WeChat is unavailable.
                    if (!isWeChatAppInstalled()) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(ConfirmBuyBookOrder.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                            }
                        });

                        return;
                    }

                    // Each PayReq field is copied from the matching server key, for example
                    // "prepayid" to prepayId and "package" to packageValue; the server's values
                    // are passed on unchanged.
                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.nonceStr = nonceStr;
                    request.timeStamp = time;
                    request.packageValue = payPackage;
                    request.sign = sign;
                    api.sendReq(request);
                } catch (Exception e) {
                    // Any parse or SDK exception closes the dialog and shows a generic failure
                    // toast on the UI thread.
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(ConfirmBuyBookOrder.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });

                }
            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);

                // Server or request errors close the dialog and show the server's message, or a
                // default text when the message is empty.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        String msg = errMsg;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "请求数据异常，请稍后再试!";
                        }
                        ToastUtil.showToast(ConfirmBuyBookOrder.this, msg, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    /**
     * 判断微信是否可用
     *
     * @return
     */
    public boolean isWeChatAppInstalled() {

        // WeChat pay is treated as usable only when the app is installed and its version supports
        // the API.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        }
        return false;
    }

    /**
     * The reply body is used as-is as the Alipay order string; no JSON parsing happens on this
     * path.
     */
    private void payAlipay(Map<String, Object> mapNext, String url) {

        new HttpService52Util(this).getDataByServiceReturnData(mapNext, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                KLog.i("-----", "---支付宝----" + data);
                try {
                    // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on
                    // its own thread and the result string is posted to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ConfirmBuyBookOrder.this);
                            String result = alipay.pay(data);
                            KLog.i("-------", "----支付毁掉的接口----" + result);
                            // The message carries the raw result string in obj; mHandler's
                            // handleMessage wraps it in PayResult to read status and memo.
                            Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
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
                            ToastUtil.showToast(ConfirmBuyBookOrder.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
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
                        String msg = errMsg;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "请求数据异常，请稍后再试!";
                        }
                        ToastUtil.showToast(ConfirmBuyBookOrder.this, msg, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from the address screens,
        // so a newly added or chosen default address is shown.
        refreshAddressView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1000 is the sentinel for no pending WeChat result; any other value was stored while the
        // WeChat app was in front and is handled once here.
        if(MApplication.wxCode!=-1000){
            wxCodeToast(MApplication.wxCode);
        }
    }

    private void wxCodeToast(int wxCode) {
        // Code 0 starts server-side verification and leaves the dialog open for it; -1, -2 and any
        // other code close the dialog with a failure or cancel toast.
        switch (wxCode) {
            //支付成功
            case 0:
                KLog.i("-------", "支付成功");
                verifPayStatus();
                break;
            //支付失败
            case -1:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(this, "支付失败", R.mipmap.cuo, 1000);
                dismissProgressDialog();
                break;
            //支付取消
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
        // Resetting to the sentinel keeps the next onResume from handling the same result again.
        MApplication.wxCode = -1000;
    }

    /**
     * 刷新收货地址
     */
    private void refreshAddressView() {
        // Reset before the request, so until the reply arrives the add-address button opens the
        // add screen.
        mAdType = -1;
        if (User.hasLogin(this)) {
            addressManageNetMaster.getDefaultAddress(new CacheManager.SingleBeanResultObserver<Pair<Integer, AddressBean>>() {
                @Override
                public void result(Pair<Integer, AddressBean> result) {
                    defaultAddressBean = result.second;
                    // A first value of 0 shows the add-address panel whatever the bean holds and
                    // leaves mAdType at -1; otherwise a null bean gives mAdType 0 and a real bean
                    // gives 1 with its details filled in.
                    if (result.first == 0) {
                        flAddAddress.setVisibility(View.VISIBLE);
                        rlAddress.setVisibility(View.GONE);
                    } else {
                        if (defaultAddressBean == null) {
                            mAdType = 0;
                            flAddAddress.setVisibility(View.VISIBLE);
                            rlAddress.setVisibility(View.GONE);
                        } else if (defaultAddressBean != null) {
                            mAdType = 1;
                            flAddAddress.setVisibility(View.GONE);
                            rlAddress.setVisibility(View.VISIBLE);
                            tvADName.setText(defaultAddressBean.u_name);
                            // The phone number goes through NumUtil.getPartPasswordNum before
                            // display; name and the joined area and street text are shown
                            // unchanged.
                            tvADPhone.setText(NumUtil.getPartPasswordNum(defaultAddressBean.u_phone));
                            tvAddress.setText(defaultAddressBean.u_area + defaultAddressBean.u_address);
                        }
                    }
                }
            });
        } else {
            flAddAddress.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
        }
    }

    private void addOrder() {
        // The dialog opened here stays open through the pay request in getChargeAgain and is
        // closed by whichever step ends the flow or fails.
        showProgressDialog("", "", false);

        Map<String, Object> map = new HashMap<>();
        map.put("k_id", k_id);
        map.put("num", num);
        map.put("specification_id", specification_id);
        String sendData = SendData.getSendData(map, this);
        Api.getDefault().addOrder(sendData).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared on every response, successful or not, so the submit button works again
                // whatever happens next.
                canClick = false;
                if (new HttpResultCode(ConfirmBuyBookOrder.this, response).isSuccess()) {
                    try {
                        String sendResult = response.body().string();
                        if (!TextUtils.isEmpty(sendResult) && CheckJsonUtils.isJsonObject(sendResult)) {

                            org.json.JSONObject object = new org.json.JSONObject(sendResult);
                            // Only an HTTP success whose JSON has code 200 moves on to payment;
                            // other codes show the server's "message" text.
                            if (object.has("code") && object.getInt("code") == 200) {
                                String data = object.getString("data");
                                org.json.JSONObject object2 = new org.json.JSONObject(data);
                                order_id = object2.getString("order_id");
                                // mPayType is 0 or 1 here because the submit click only calls
                                // addOrder when it is not -1; 0 pays by Alipay, anything else by
                                // WeChat.
                                if (mPayType == 0) {
                                    getChargeAgain(CHANNEL_ALIPAY);
                                } else {
                                    getChargeAgain(CHANNEL_WECHAT);
                                }
                            } else {
                                dismissProgressDialog();
                                Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLong(ConfirmBuyBookOrder.this, "请求数据异常，请稍后再试!");
                        }
                    } catch (Exception e) {
                        // A body read or JSON error, such as a missing order_id, ends the flow
                        // with the dialog closed and no toast.
                        canClick = false;
                        dismissProgressDialog();
                        e.printStackTrace();
                    }

                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                canClick = false;
                dismissProgressDialog();
            }
        });
    }

    private void orderDetail() {
        // Called after a confirmed payment from both the Alipay handler and verifPayStatus, and
        // fetches the order to confirm it before leaving the screen.
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id",  order_id);
        String sendData = SendData.getSendData(map, this);
        Api.getDefault().orderDetail(sendData).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (new HttpResultCode(ConfirmBuyBookOrder.this, response).isSuccess()) {
                    try {
                        String sendResult = response.body().string();
                        // Gson maps the whole body onto BookOrderDetailBean; a null code or data
                        // makes the chained calls throw, and the catch below only logs it.
                        BookOrderDetailBean bookOrderDetailBean = new Gson().fromJson(sendResult,BookOrderDetailBean.class);
                        if(bookOrderDetailBean.getCode().equals("200")){
                            // With code "200" but a status other than "succ", nothing is shown and
                            // the screen stays open.
                            if(bookOrderDetailBean.getData().getStatus().equals("succ")){
                                ToastUtil.showToast(ConfirmBuyBookOrder.this, "够买成功", R.mipmap.dui, 1000);

                                Intent intent = new Intent(ConfirmBuyBookOrder.this, AffirmGetShopActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("from", "firm");
                                startActivity(intent);
                                // The result code 100 is set before finish so the caller learns
                                // that the purchase finished, and the screen is then replaced by
                                // AffirmGetShopActivity.
                                setResult(100);
                                finish();
                            }
                        }else{
                            ToastUtil.showLong(ConfirmBuyBookOrder.this, bookOrderDetailBean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Counts verification attempts for the current WeChat payment and is shared by every retry.
     * Request errors, unparsable replies and replies whose status is not "succ" retry at once
     * until the count reaches 5, then the dialog is dismissed and a message is shown.
     */
    int verifPayStatuNum = 0;// 验证支付状态请求次数

    /**
     * wx支付返回值为0时，验证订单状态
     */
    private void verifPayStatus() {

        // Asks the server whether order_id is paid; each retry is a fresh request with the same
        // map, started from the UI thread after the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        new HttpService52Util(this).getDataByServiceReturnData(map, "https://api.example/order/Index/verifPayStatus", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject dataObj = new org.json.JSONObject(data);
                            // A "succ" status closes the dialog, shows a success toast and goes on
                            // to orderDetail, which opens its own dialog; any other status counts
                            // as a failed attempt.
                            if (dataObj.getString("status").equals("succ")) {
                                dismissProgressDialog();
                                ToastUtil.showToast(ConfirmBuyBookOrder.this, "购买成功", R.mipmap.dui, 1000);
                                orderDetail();
                            } else {
                                // Worked example: starting from 0, the first four non-"succ"
                                // replies raise the count to 1 through 4 and each starts another
                                // request; the fifth reaches 5 and stops, so at most five requests
                                // are sent.
                                verifPayStatuNum++;
                                if (verifPayStatuNum >= 5) {
                                    dismissProgressDialog();
                                    ToastUtil.showLong(ConfirmBuyBookOrder.this, "获取商品失败,请稍后查看商品是否购买成功");
                                } else {
                                    verifPayStatus();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            verifPayStatuNum++;
                            if (verifPayStatuNum >= 5) {
                                dismissProgressDialog();
                                ToastUtil.showLong(ConfirmBuyBookOrder.this, "获取商品失败,请稍后查看商品是否购买成功");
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
                        // Network or server errors use the same counter and limit as bad replies,
                        // but the final toast shows the server's error text, or a default when it
                        // is empty.
                        verifPayStatuNum++;
                        if (verifPayStatuNum >= 5) {
                            String msg = errMsg;
                            if (TextUtils.isEmpty(msg)) {
                                msg = "请求数据异常，请稍后再试!";
                            }
                            dismissProgressDialog();
                            ToastUtil.showToast(ConfirmBuyBookOrder.this, msg, R.mipmap.cuo, 1000);
                        } else {
                            verifPayStatus();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads the default address only for request code 114 and a logged-in user; any other
        // result depends on the reload that onStart does.
        if (requestCode == 114 && User.hasLogin(ConfirmBuyBookOrder.this)) {
            refreshAddressView();
        }

    }


}
