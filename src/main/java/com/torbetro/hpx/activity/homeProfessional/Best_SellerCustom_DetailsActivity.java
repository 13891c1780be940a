/*
 * Checkout screen for buying a course or paying again for an existing order, with Alipay or WeChat
 * Pay. initView reads the order from Intent extras and setUpView fills in the price, applying any
 * discount. It also shows either the CRM order header or the normal one. onStart reloads the
 * default shipping address, and the submit button checks login, address and payment choice before
 * sending the order to the server. Alipay results come back through mHandler. WeChat results
 * arrive as a code in MApplication.wxCode, which onResume reads and then confirms with up to five
 * polls of verifPayStatus.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AddressBean;
import com.torbetro.hpx.bean.PayResult;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AddressManageNetMaster;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.GetMallOrderInfoNetMaster;
import com.torbetro.hpx.tab5_my.activity.AddressAddActivity;
import com.torbetro.hpx.tab5_my.activity.AddressManageActivity;
import com.torbetro.hpx.tab5_my.activity.OrderActivityNewByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NumUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.utils.GlideUtils;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

/**
 * HandlerLeak lint is suppressed for the whole class because mHandler below is an anonymous
 * Handler subclass that holds a reference to this Activity.
 */
@SuppressLint("HandlerLeak")
public class Best_SellerCustom_DetailsActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Request code checked in onActivityResult for a payment screen that returns a pay_result
     * extra.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_CUSTOM_DETAILS = 22;
    /**
     * Local broadcast action sent 300 ms after a successful pay_result, once the order list has
     * been opened.
     */
    public static final String PAY_SUCCESS = "pay_success";
    private FrameLayout mFlAddAddress;
    private RelativeLayout mRlAddress;
    private TextView mTvADName, mTvADPhone, mTvAddress, mTvCourseName, mTvNeedPay, mTvPrice;
    private RelativeLayout rlZHifubao, rlWeixin;
    private ImageView mImgWeixin, mImgAlipay;

    /**
     * Default address from the last refreshAddressView call. When present, getCharge sends its id
     * and full text with the order.
     */
    private AddressBean defaultAddressBean;

    private User user;
    private String payPassword;
    private String key_id;

    /**
     * Both address screens are opened for result, but onActivityResult does not check these codes.
     * The address is reloaded by refreshAddressView in onStart when this screen comes back to the
     * front.
     */
    private final int REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY = 100;
    private final int REQUEST_CODE_TO_ADDRESS_MANAGE_ACTIVITY = 200;

    private String deepLink;
    private IWXAPI api;

    /**
     * Channel strings sent as pay_type. getCharge and getChargeAgain also use them to choose wxpay
     * or payAlipay.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_INTEGRAL = "integral";
    private static final String CHANNEL_ALIPAY = "alipay";

    private String error_hours;
    private String pay_url;
    private String mobile;
    private String username;
    private String ordertime;
    private String receiving_id;
    private String d_id;
    private String d_title;
    private String d_price;
    private String order_sn;
    private String d_thumb;
    private String user_id_crm;
    private String course_type;
    private String order_type;
    private String crm_order_type;
    private LinearLayout order_top_info_ly;
    private LinearLayout crm_order_top_info_ly;

    private TextView crm_name;
    private TextView crm_phone;
    private ImageView crm_img_icon;
    private TextView crm_order_title;
    private TextView crm_order_price;
    private TextView crm_orde_type;
    private TextView crm_orde_num;
    private TextView payee_num;
    private TextView create_time;

    /**
     * 1 means the order needs a shipping address. It defaults to 0 when the need_address extra is
     * missing.
     */
    private int mNeedAddress;
    private String mHours;
    private String class_id;
    private int ERROR_TIMES = 0;
    private boolean ISLOCKING = false;
    private Timer timer;
    private int amount;
    private String moreParams;
    private String professionalParams;

    private AddressManageNetMaster addressManageNetMaster;
    private GetMallOrderInfoNetMaster getMallOrderInfoNetMaster;
    private MyReceiver receiver;
    /**
     * 1 (the default when the extra is missing) creates a new order through getCharge. Any other
     * value pays an existing order identified by key_id through getChargeAgain.
     */
    int tag;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // super runs first so BaseActivity setup is done before the layout and fields below are
        // set.
        super.initView(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_bese_seller_custom_detail);
        // Kept in a field so onActivityResult can later send the PAY_SUCCESS broadcast.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        addressManageNetMaster = new AddressManageNetMaster(this);
        getMallOrderInfoNetMaster = new GetMallOrderInfoNetMaster(this);
        payPassword = User.getInstance().pay_pwd;
        final Intent intent = getIntent();
        pay_url = intent.getStringExtra("pay_url");
        d_id = intent.getStringExtra("d_id");
        d_title = intent.getStringExtra("d_title");
        d_price = intent.getStringExtra("d_price");
        order_sn = intent.getStringExtra("order_sn");
        d_thumb = intent.getStringExtra("d_thumb");
        mNeedAddress = intent.getIntExtra("need_address", 0);
        moreParams = intent.getStringExtra("more_params");
        class_id = intent.getStringExtra("class_id");
        professionalParams = intent.getStringExtra("professional");
        tag = intent.getIntExtra("tag", 1);
        systemUtil = new SystemUtil(this);
        //crm订单参数
        user_id_crm = intent.getStringExtra("user_id_crm");
        course_type = intent.getStringExtra("course_type");
        // These CRM extras fall back to an empty string so the equals calls in setUpView and
        // onClick cannot meet null. user_id_crm, course_type and key_id keep null when their
        // extras are absent.
        order_type = intent.getStringExtra("order_type") != null ? intent.getStringExtra("order_type") : "";
        crm_order_type = intent.getStringExtra("crm_order_type") != null ? intent.getStringExtra("crm_order_type") : "";
        receiving_id = intent.getStringExtra("receiving_id") != null ? intent.getStringExtra("receiving_id") : "";
        username = intent.getStringExtra("username") != null ? intent.getStringExtra("username") : "";
        ordertime = intent.getStringExtra("ordertime") != null ? intent.getStringExtra("ordertime") : "";
        mobile = intent.getStringExtra("mobile") != null ? intent.getStringExtra("mobile") : "";
        key_id = intent.getStringExtra("key_id");
        // Runs after all extras are read, because setUpView shows d_title, d_price and the CRM
        // fields.
        setUpView();
        // The IWXAPI built here is used by wxpay to send PayReq and by isWeChatAppInstalled.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private SystemUtil systemUtil;

    private void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        mFlAddAddress = (FrameLayout) findViewById(R.id.flAddAddress);
        mRlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        mTvADName = (TextView) findViewById(R.id.tvADName);
        mTvADPhone = (TextView) findViewById(R.id.tvADPhone);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvCourseName = (TextView) findViewById(R.id.tvCourseName);
        mTvNeedPay = (TextView) findViewById(R.id.tvNeedPay);
        mTvPrice = (TextView) findViewById(R.id.tvPrice);
        rlZHifubao = (RelativeLayout) findViewById(R.id.rlZHifubao);
        rlWeixin = (RelativeLayout) findViewById(R.id.rlWeixin);

        mTvCourseName.setText(d_title);
        // discountPrice is divided by 100 with two decimals and subtracted from d_price. Example:
        // d_price "99" and discountPrice "1990" give 19.9 and 99 − 19.9 = 79.1, shown as "¥79.1".
        String disc = getIntent().getStringExtra("discountPrice");
        if (!TextUtils.isEmpty(disc)) {
            String discountPrice = div(disc, "100", 2) + "";
            double sub = sub(d_price, discountPrice);
            // A discount larger than the price, e.g. "12000" giving 120.0 against 99, makes sub
            // negative, so the undiscounted d_price is shown instead.
            if (sub >= 0) {
                mTvNeedPay.setText("¥" + sub);
                mTvPrice.setText("¥" + sub);
            } else {
                mTvNeedPay.setText("¥" + d_price);
                mTvPrice.setText("¥" + d_price);
            }
        } else {
            mTvNeedPay.setText("¥" + d_price);
            mTvPrice.setText("¥" + d_price);
        }


        mImgAlipay = (ImageView) findViewById(R.id.imgAlipay);
        mImgWeixin = (ImageView) findViewById(R.id.imgWeixin);


        order_top_info_ly = (LinearLayout) findViewById(R.id.order_top_info_ly);
        crm_order_top_info_ly = (LinearLayout) findViewById(R.id.crm_order_top_info_ly);

        crm_name = (TextView) findViewById(R.id.crm_name);
        crm_phone = (TextView) findViewById(R.id.crm_phone);
        crm_img_icon = (ImageView) findViewById(R.id.crm_img_icon);
        crm_order_title = (TextView) findViewById(R.id.crm_order_title);
        crm_order_price = (TextView) findViewById(R.id.crm_order_price);
        crm_orde_type = (TextView) findViewById(R.id.crm_orde_type);
        crm_orde_num = (TextView) findViewById(R.id.crm_orde_num);
        payee_num = (TextView) findViewById(R.id.payee_num);
        create_time = (TextView) findViewById(R.id.create_time);

        // CRM orders swap the normal header for a block showing buyer name, phone, picture, price,
        // order type, order number, receipt number and creation time.
        if (order_type.equals("from-crm")) {
            crm_order_top_info_ly.setVisibility(View.VISIBLE);
            order_top_info_ly.setVisibility(View.GONE);
            crm_name.setText(username);
            crm_phone.setText(mobile);
            GlideUtils.loadCourseImage(this, d_thumb, R.drawable.news_pic_default, R.drawable.news_pic_default, crm_img_icon);
            crm_order_title.setText(d_title);
            crm_order_price.setText("¥" + d_price);
            // "0" shows 未支付 and "1" shows 分期支付. Any other value, including the empty default,
            // shows 全部支付.
            if (crm_order_type.equals("0")) {
                crm_orde_type.setText("订单类型：" + "未支付");
            } else if (crm_order_type.equals("1")) {
                crm_orde_type.setText("订单类型：" + "分期支付");
            } else {
                crm_orde_type.setText("订单类型：" + "全部支付");
            }
            crm_orde_num.setText("订单编号：" + order_sn);
            payee_num.setText("收款单号：" + receiving_id);
            // ordertime must hold a numeric millisecond-style timestamp string here, because
            // Long.parseLong throws on anything else, including the empty default.
            create_time.setText("创建时间：" + DateUtil.timestampToDateSt3(Long.parseLong(ordertime)));
        } else {
            crm_order_top_info_ly.setVisibility(View.GONE);
            order_top_info_ly.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Treats the soft keyboard as shown when the decor view height differs from the bottom of the
     * visible frame. Example: height 2000 and visible bottom 1200 give diff 800 and return true.
     * Any nonzero difference counts.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的尺寸与宿主的尺寸对比
        int screenHeight = getWindow().getDecorView().getHeight();

        //存放一个位置区域
        Rect rect = new Rect();
        //获取屏幕的可见区域尺寸并存储到上边对象中
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rectBottom = rect.bottom;

        int diff = screenHeight - rectBottom;


        boolean isActive = diff != 0;
        return isActive;
    }

    /**
     * Asks the server which channels are enabled and shows each payment row only when its key
     * ("wx" or "ali") is present and equal to 1.
     */
    private void requestPayChannel() {
        RestClient.builder()
                .url("https://api.mall-server.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject json = JSON.parseObject(response);
                        if (json.get("wx") != null) {
                            if ((int) json.get("wx") == 1) {
                                rlWeixin.setVisibility(View.VISIBLE);
                            } else {
                                rlWeixin.setVisibility(View.GONE);
                            }
                        } else {
                            rlWeixin.setVisibility(View.GONE);
                        }
                        if (json.get("ali") != null) {
                            if ((int) json.get("ali") == 1) {
                                rlZHifubao.setVisibility(View.VISIBLE);
                            } else {
                                rlZHifubao.setVisibility(View.GONE);
                            }
                        } else {
                            rlZHifubao.setVisibility(View.GONE);
                        }
                    }
                }).failure(new IFailure() {
            // A failed request hides both payment rows, so no channel can be picked.
            @Override
            public void onFailure(int code, String msg) {
                rlWeixin.setVisibility(View.GONE);
                rlZHifubao.setVisibility(View.GONE);
            }
        }).request().build().post();

    }

    /**
     * Divides two decimal strings with BigDecimal, rounding half-up to scale digits, then returns
     * a double. Example: div("1990", "100", 2) gives 19.9. Both strings must parse as numbers, and
     * a zero divisor throws.
     */
    public static double div(String v1, String v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Subtracts v2 from v1 exactly, then rounds the double result half-up to two decimals.
     * Example: sub("99", "19.9") gives 79.1. Non-numeric strings make the BigDecimal constructor
     * throw.
     */
    public static double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return new BigDecimal(b1
                .subtract(b2)
                .doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * -1 means no channel is chosen yet, 0 means Alipay and 1 means WeChat. Only the two payment
     * icons in onClick set it.
     */
    private int mPayType = -1;
    /**
     * -1 means no address is known, 0 means addresses exist but none is default, and 1 means a
     * default address is shown. onClick reads it to choose the address screen and to block
     * submission.
     */
    private int mAdType = -1;

    /**
     * 刷新地址view
     */
    private void refreshAddressView() {
        // Reset first so a stale state never outlives a new lookup. It stays -1 when no address is
        // needed, the user is logged out, or the server's first value is 0.
        mAdType = -1;
        if (mNeedAddress == 1) {
            if (User.hasLogin(this)) {

                addressManageNetMaster.getDefaultAddress(new CacheManager.SingleBeanResultObserver<Pair<Integer, AddressBean>>() {
                    @Override
                    public void result(Pair<Integer, AddressBean> data) {
                        defaultAddressBean = data.second;
                        // A first value of 0 shows the add-address panel and leaves mAdType at -1.
                        // Any other value decides by whether a default address bean came back.
                        if (data.first == 0) {
                            mFlAddAddress.setVisibility(View.VISIBLE);
                            mRlAddress.setVisibility(View.GONE);
                        } else {
                            if (defaultAddressBean == null) {
                                mAdType = 0;
                                mFlAddAddress.setVisibility(View.VISIBLE);
                                mRlAddress.setVisibility(View.GONE);
                            } else {
                                mAdType = 1;
                                mFlAddAddress.setVisibility(View.GONE);
                                mRlAddress.setVisibility(View.VISIBLE);
                                mTvADName.setText(defaultAddressBean.u_name);
                                // The phone goes through NumUtil.getPartPasswordNum before
                                // display. The area and detail text are joined with no separator.
                                mTvADPhone.setText(NumUtil.getPartPasswordNum(defaultAddressBean.u_phone));
                                mTvAddress.setText(defaultAddressBean.u_area + defaultAddressBean.u_address);
                            }
                        }
                    }
                });
            } else {
                mFlAddAddress.setVisibility(View.VISIBLE);
                mRlAddress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        // Listeners are attached here rather than in setUpView, which relies on the views found
        // there already being set.
        super.setListener();
        mFlAddAddress.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        findViewById(R.id.tvSubmitPay).setOnClickListener(this);
        mImgWeixin.setOnClickListener(this);
        mImgAlipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.flAddAddress:
                // mIsLogin returns true when it had to open the login screen, so the click stops
                // there.
                if (mIsLogin()) return;
                // -1 means no address yet, so the add screen opens. When addresses exist but none
                // is default (mAdType 0), the manage screen opens instead.
                if (mAdType == -1) {
                    skipForResult(AddressAddActivity.class, REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY);
                } else {
                    skipForResult(AddressManageActivity.class, REQUEST_CODE_TO_ADDRESS_ADD_ACTIVITY);
                }
                break;
            case R.id.rlAddress:
                if (mIsLogin()) return;
                skipForResult(AddressManageActivity.class, REQUEST_CODE_TO_ADDRESS_MANAGE_ACTIVITY);
                break;
            case R.id.tvSubmitPay:
                // Login uses request code 114 so that onActivityResult reloads the address once
                // the user comes back logged in.
                if (!User.hasLogin(this)) {
                    skipForResult(LoginActivity.class, 114);
                    return;
                }
                // CRM orders skip the address checks even when mNeedAddress is 1.
                if (mNeedAddress == 1&&!order_type.equals("from-crm")) {
                    if (mAdType == -1) {
                        ToastUtil.showShort(this, "请您先添加收货地址");
                        return;
                    }
                    if (mAdType == 0) {
                        ToastUtil.showShort(this, "请您先设置默认收货地址");
                        return;
                    }
                }
                if (mPayType == -1) {
                    snakeBarToast("请选择支付方式");
                    return;
                }
                // Any mPayType other than 0 goes to WeChat. Only 0 and 1 are ever set, and -1 has
                // already returned above.
                if (tag == 1) {
                    if (mPayType == 0) {
                        getCharge(CHANNEL_ALIPAY);
                    } else {
                        getCharge(CHANNEL_WECHAT);
                    }
                } else {
                    if (mPayType == 0) {
                        getChargeAgain(CHANNEL_ALIPAY);
                    } else {
                        getChargeAgain(CHANNEL_WECHAT);
                    }
                }
                break;
            case R.id.imgAlipay:
                mPayType = 0;
                mImgWeixin.setImageResource(R.mipmap.uncheck3);
                mImgAlipay.setImageResource(R.mipmap.check_blue);
                break;
            case R.id.imgWeixin:
                mPayType = 1;
                mImgWeixin.setImageResource(R.mipmap.check_blue);
                mImgAlipay.setImageResource(R.mipmap.uncheck3);
                break;
        }
    }

    /**
     * 获取支付信息
     */
    private void getCharge(String channel) {
        KLog.i("执行了getCharge");
        // Without a network a short tip is shown and no request or dialog is started.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        String u_id = User.getInstance().getU_id();
        String id = d_id;//产品id
        String title = d_title;//产品名称
        String money = "";
        // Yuan are converted to fen and rounded. Example: "99.9" times 100 is 9990.0, which
        // Math.round turns into 9990 and sends as "9990". A null or empty d_price sends money as
        // an empty string.
        if (d_price != null && !d_price.equals("")) {
            // 元转换为分
            money = Math.round(Double.parseDouble(d_price) * 100) + "";
            Log.e(TAG, "转换后金额:" + money);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("k_id", id);
        params.put("title", title);
        params.put("money", money);
        params.put("pay_type", channel);
        params.put("version", "7.2.4");

        params.put("oclass", moreParams);
        params.put("otypes", class_id);
        // The raw discountPrice extra is sent next to money, which is computed from the
        // undiscounted d_price.
        params.put("discount_price", getIntent().getStringExtra("discountPrice"));
        if (!TextUtils.isEmpty(course_type)) {
            params.put("course_type", course_type);
        }
        params.put("remarks", "");
        // The address is sent only when the order needs one and a default address was loaded.
        // Otherwise the address keys are left out.
        if (mNeedAddress == 1) {
            if (defaultAddressBean != null) {
                params.put("address_id", defaultAddressBean.a_id);
                params.put("address_addre", defaultAddressBean.u_area + defaultAddressBean.u_address);
            }
        }
        // Both channels post the same params to BuyCourse. Only the client-side handling of the
        // server response differs.
        if (!TextUtils.isEmpty(channel) && channel.equals(CHANNEL_WECHAT)) {
            wxpay(params, "https://api.mall-server.example/Order/Index/BuyCourse");
        } else if (!TextUtils.isEmpty(channel) && channel.equals(CHANNEL_ALIPAY)) {
            payAlipay(params, "https://api.mall-server.example/Order/Index/BuyCourse");
        }
    }

    /**
     * Joins the title with each non-empty extra message on its own line. Example: ("支付成功", "", "")
     * yields just the title.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        new DialogFactory.TipDialogBuilder(Best_SellerCustom_DetailsActivity.this)
                .message(str)
                .positiveButton("确定", null)
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pay_result values map to messages: success, fail, cancel and invalid. Any other value
        // leaves the message empty.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            String msg = "";
            // 支付页面返回处理
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                KLog.i("处理返回结果的值", result);

                // The result code 200 and finish happen before the branches below. Success also
                // opens the order list and broadcasts PAY_SUCCESS after a 300 ms delay.
                setResult(200);
                finish();
                if ("success".equals(result)) {
                    skip(OrderActivityNewByCZ.class, true);
                    MApplication.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(PAY_SUCCESS);
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    }, 300);
                    msg = "支付成功";
                }
                if ("fail".equals(result)) {
                    msg = "支付失败";
                }
                if ("cancel".equals(result)) {
                    msg = "已取消支付";
                }
                if ("invalid".equals(result)) {
                    msg = "支付平台未安装";
                }
                showMsg(msg, "", "");
            }
        }
        if (requestCode == REQUEST_CODE_CUSTOM_DETAILS && resultCode == RESULT_OK) {
            snakeBarToast("密码设置成功！");
        }
        // Only reloads the address when the user actually logged in. Going back from login without
        // logging in changes nothing.
        if (requestCode == 114 && User.hasLogin(this)) {
            refreshAddressView();
        }
    }

    /**
     * Returns true and opens the login screen when the user is not logged in. Returns false when
     * login is present.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.i("--------", "---onReq微信-----" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("--------", "---onResp微信-----" + baseResp.toString());

    }

    /**
     * 0 starts server-side verification, -2 shows a cancel toast, and -1 or any other code shows a
     * failure toast. The shared code is then reset to -1000, so onResume handles each stored code
     * only once.
     */
    private void wxCodeToast(int code) {
        switch (code) {
            case 0:
                verifPayStatus();
                break;
            case -1:
            default:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, "支付失败", R.mipmap.cuo, 1000);
                break;
            case -2:
                KLog.i("-------", "支付取消");
                ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, "支付取消", R.mipmap.cuo, 1000);
                break;
        }
        MApplication.wxCode = -1000;
    }

    CustomDialogUtil payDialogUtil;
    /**
     * Counts failed or unconfirmed checks and is never reset in this class. Starting from 0,
     * verifPayStatus makes five requests before giving up.
     */
    int verifPayStatuNum = 0;

    /**
     * 验证是否支付成功
     */
    private void verifPayStatus() {
        // A single dialog instance is created lazily and reused, so every retry shows it again
        // through the same object.
        if (payDialogUtil == null) {
            payDialogUtil = new CustomDialogUtil();
        }
        payDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The status lookup sends key_id as order_id.
        params.put("order_id", key_id);
        new HttpService52Util(context).getDataByServiceReturnData(params, "https://api.mall-server.example/order/Index/verifPayStatus", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                            // Only status "succ" counts as paid. It triggers startAppLogin, a 购买成功
                            // toast, result code 200 and finish.
                            if (jsonObject.getString("status").equals("succ")) {
                                payDialogUtil.dismissDialog();
                                AsynAfterLoginMaster asynAfterLoginMaster = new AsynAfterLoginMaster(Best_SellerCustom_DetailsActivity.this);
                                asynAfterLoginMaster.startAppLogin();
                                Toast.makeText(getApplicationContext(), "购买成功", Toast.LENGTH_LONG).show();
                                setResult(200);
                                finish();
                            } else {
                                verifPayStatuNum++;
                                // Any other status, a JSON parse error or a request error each
                                // increments the counter and re-requests at once. The fifth
                                // failure dismisses the dialog and shows a message instead.
                                if (verifPayStatuNum >= 5) {
                                    payDialogUtil.dismissDialog();
                                    ToastUtil.showLong(context, "获取商品失败,请稍后查看商品是否购买成功");
                                } else {
                                    verifPayStatus();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            verifPayStatuNum++;
                            if (verifPayStatuNum >= 5) {
                                payDialogUtil.dismissDialog();
                                ToastUtil.showLong(context, "获取商品失败,请稍后查看商品是否购买成功");
                            } else {
                                verifPayStatus();
                            }
                        }
                    }
                });
            }

            @Override
            public void error(final String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifPayStatuNum++;
                        if (verifPayStatuNum >= 5) {
                            payDialogUtil.dismissDialog();
                            ToastUtil.showToast(context, TextUtils.isEmpty(msg) ? "请求数据异常，请稍后再试!" : msg, R.mipmap.cuo, 1000);
                        } else {
                            verifPayStatus();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1000 marks "no WeChat result pending". Any other value stored in MApplication.wxCode is
        // acted on when the screen returns to the front.
        if (MApplication.wxCode != -1000) {
            wxCodeToast(MApplication.wxCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs on every return from another screen.
        if (SobotApi.getUnreadMsg(getApplicationContext()) > 0) {
            SobotApi.getUnreadMsg(getApplicationContext());
        }
        // The address reload is what brings back an address added or chosen in AddressAddActivity
        // or AddressManageActivity. It needs addressManageNetMaster from initView.
        refreshAddressView();
        // Both payment rows are made visible on every start, overriding any hiding done by
        // requestPayChannel.
        rlWeixin.setVisibility(View.VISIBLE);
        rlZHifubao.setVisibility(View.VISIBLE);
    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
        // Drops Alipay result messages still queued for this destroyed Activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * The values of what that mHandler handles. MSG_PAY_ALIPAY_RESULT is the one payAlipay sends.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    public final int MSG_PAY_ALIPAY_RESULT = 3;//支付宝支付

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // obtainMessage(what) leaves arg1 at 0, so every message, including the Alipay result,
            // cancels timer and clears ISLOCKING and ERROR_TIMES first.
            if (msg.arg1 == 0) {
                if (timer != null)
                    timer.cancel();
                ISLOCKING = false;
                ERROR_TIMES = 0;
            }
            switch (msg.what) {
                case SHARED_SUCCESS://恭喜你，分享成功
                    ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                    String shared_type = (String) msg.obj;
                    break;
                case SHARED_ERROR://分享异常，请重新分享
                    ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL://您已经取消了分享，请重新分享
                    ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                    break;
                case MSG_PAY_ALIPAY_RESULT://支付宝回调接口
                    // PayResult parses the string returned by PayTask.pay. Status "9000" is
                    // treated as success and starts startAppLogin, sets result code 200 and
                    // finishes. Any other status shows the memo as an error toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, "支付成功", R.mipmap.dui, 1000);
                        AsynAfterLoginMaster asynAfterLoginMaster = new AsynAfterLoginMaster(Best_SellerCustom_DetailsActivity.this);
                        asynAfterLoginMaster.startAppLogin();
                        setResult(200);
                        finish();
                    } else {
                        ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, memo, R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Pays an already existing order. Only key_id, the channel, the app version and discountPrice
     * are sent, with no address or amount, to againPay.
     */
    private void getChargeAgain(String channel) {
        KLog.i("getChargeAgain");
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        Map<String, Object> params = new HashMap<>();

        params.put("version", "7.2.4");
        params.put("pay_type", channel);
        params.put("id", key_id);
        params.put("discount_price", getIntent().getStringExtra("discountPrice"));

        if (!TextUtils.isEmpty(channel) && channel.equals(CHANNEL_WECHAT)) {
            wxpay(params, "https://api.mall-server.example/Order/Index/againPay");
        } else if (!TextUtils.isEmpty(channel) && channel.equals(CHANNEL_ALIPAY)) {
            payAlipay(params, "https://api.mall-server.example/Order/Index/againPay");
        }
    }

    private void payAlipay(Map<String, Object> params, String url) {
        // The loading dialog is local to this request and is dismissed on both result and error.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);
        new HttpService52Util(this).getDataByServiceReturnData(params, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                KLog.i("-----", "---支付宝----" + data);
                customDialogUtil.dismissDialog();
                try {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // The result string comes back to the main thread as a MSG_PAY_ALIPAY_RESULT
                    // message on mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(Best_SellerCustom_DetailsActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(data);
                            Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                } catch (final Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            @Override
            public void error(final String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, TextUtils.isEmpty(msg) ? "请求数据异常，请稍后再试!" : msg, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    private void wxpay(Map<String, Object> params, String url) {
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);
        new HttpService52Util(this).getDataByServiceReturnData(params, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                KLog.i("-----", "---微信----" + data);
                customDialogUtil.dismissDialog();
                try {
                    // The response must hold a "wxpay" field whose value is itself a JSON object
                    // string. A missing or malformed field throws and shows the 数据异常 toast.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String orderNum = jsonObject.optString("order_sn");
                    final org.json.JSONObject object = new org.json.JSONObject(jsonObject.optString("wxpay"));
                    final String appid = object.optString("appid");
                    final String noncestr = object.optString("noncestr");
                    final String prepayid = object.optString("prepayid");
                    final String sign = object.optString("sign");
                    final String timestamp = object.optString("timestamp");
                    final String partnerid = object.optString("partnerid");
                    final String packages = object.optString("package");
                    // PayReq is sent only when WeChat is installed and supports the API. The
                    // payment outcome later reaches onResume through MApplication.wxCode.
                    if (isWeChatAppInstalled()) {
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.packageValue = packages;
                        request.sign = sign;
                        api.sendReq(request);
                    } else {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(Best_SellerCustom_DetailsActivity.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            @Override
            public void error(final String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(Best_SellerCustom_DetailsActivity.this, TextUtils.isEmpty(msg) ? "请求数据异常，请稍后再试!" : msg, R.mipmap.cuo, 1000);
                    }
                });

            }
        });
    }

    // 判断微信客户端是否安装且支持支付接口
    public boolean isWeChatAppInstalled() {
        // Both the install check and the API support check must pass. Either failing makes wxpay
        // show an install or upgrade prompt instead of paying.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    //生成内部类对象（内部类定义接收到消息后的处理方式）
    class MyReceiver extends BroadcastReceiver {

        // 当有广播发来的时候执行此方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取未读消息的条目
            int count = intent.getIntExtra("noReadCount", 0);
            // Only the content extra is logged. The count defaults to 0 when noReadCount is absent
            // and is not used further.
            String content = intent.getStringExtra("content");
            LogUtils.i("新消息内容:" + content);

        }
    }
}
