/*
 * Recharge screen: the user picks one of two payment channels through a pair of toggle buttons,
 * types an amount and submits. Submission runs mCommonMethod, which validates the text and stores
 * the parsed value in rechargeCountDouble, and only then getCharge, which converts that value to
 * hundredths and posts the recharge request. The order matters because getCharge reads the stored
 * value, not the field. A non-null response body goes to a payment activity started for result,
 * and onActivityResult turns its pay_result extra into a message dialog. A separate share listener
 * feeds success, error and cancel codes through mHandler to toasts.
 */
package com.torbetro.hpx.activity.wallet;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.FileUtilByWZQ;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import solnovan.CustomPlatformActionListener;

import java.util.HashMap;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";

    /**
     * Message codes posted by oneKeyShareCallBack and dispatched in mHandler.handleMessage.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    private LinearLayout lin_alipy;// 支付宝
    private LinearLayout lin_weixing;// 微信
    private EditText et_recharge_count;// 充值金额
    private TextView btn_next;// 提交
    private String d_price;
    /**
     * Only the alipay toggle listener writes this field; onClick compares it with 1.
     */
    private int pay_SelectedFlag;// 支付宝支付选中状态0为没选中1为选中
    /**
     * Read from the field once in setUpView and never refreshed; submission reads the field again
     * in mCommonMethod.
     */
    private String AmountOfCharge;// 充值金额
    private ToggleButton tb_pay;// 支付宝对号
    private ToggleButton tb_weixin;// 微信对号
    /**
     * Set to 2 when the wechat toggle is checked and 0 otherwise; onClick compares it with 2, not
     * 1.
     */
    private int weixin_SelectedFlag;// 微信支付选中状态
    private LinearLayout lin_root;

    /**
     * Both fields are written by mCommonMethod on each submit, and rechargeCountDouble holds a
     * checked amount only after that method returned false.
     */
    private String rechargeCountStr;
    private double rechargeCountDouble;
    private TextView topTitle;
    private TextView tvRight;
    private Button btn_register_submit;
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Matched in onActivityResult to recognise the return from the payment activity.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private String deepLink;
    int tag; // 充值标记，为1时发起充值请求

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        // A launch without the extra yields 1, so submit sends requests by default; any other
        // value makes submit validate the amount without sending anything.
        tag = getIntent().getIntExtra("tag", 1);
        setUpView();
    }

    private void setUpView() {
        lin_root = (LinearLayout) findViewById(R.id.lin_root);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        tvRight = (TextView) findViewById(R.id.tv_top_save);
        tvRight.setVisibility(View.VISIBLE);

        lin_alipy = (LinearLayout) findViewById(R.id.lin_alipy);
        lin_weixing = (LinearLayout) findViewById(R.id.lin_weixing);

        et_recharge_count = (EditText) findViewById(R.id.et_recharge_count);
        // Taken before the user can type, so it holds only the text the layout starts with.
        AmountOfCharge = et_recharge_count.getText().toString().trim();

        tb_pay = (ToggleButton) findViewById(R.id.tb_pay);
        tb_weixin = (ToggleButton) findViewById(R.id.tb_weixin);
        btn_register_submit = (Button) findViewById(R.id.btn_register_submit);
    }

    @Override
    protected void initData() {
        topTitle.setText("充值");
        tvRight.setText("充值记录");
        // 支付宝对号按钮监听
        tb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the wechat toggle fires its own listener with false, which resets
                // weixin_SelectedFlag to 0, so at most one flag is set after any change.
                if (isChecked == true) {
                    pay_SelectedFlag = 1;
                    tb_weixin.setChecked(false);
                } else {
                    pay_SelectedFlag = 0;
                }
            }
        });
        // 微信对号按钮监听
        tb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the alipay listener: clearing tb_pay drops pay_SelectedFlag back to 0.
                if (isChecked == true) {
                    weixin_SelectedFlag = 2;
                    tb_pay.setChecked(false);
                } else {
                    weixin_SelectedFlag = 0;
                }
            }
        });
        // The submit listener is attached here, and the other click targets in setListener; all of
        // them share onClick.
        btn_register_submit.setOnClickListener(this);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.llBack).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        lin_alipy.setOnClickListener(this);
        lin_weixing.setOnClickListener(this);
        // 充值金额输入框监听
        et_recharge_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                if (s.length() > 0) {
                    mShowNextStep();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_submit:
                // The two channel checks run one after another, but the toggle listeners keep at
                // most one flag set, so a click sends at most one request. A rejected amount
                // returns from onClick before any request.
                if (pay_SelectedFlag == 1) {
                    if (mCommonMethod()) return;
                    if (1 == tag) {
                        getCharge(CHANNEL_ALIPAY);
                    }
                }
                if (weixin_SelectedFlag == 2) {
                    if (mCommonMethod()) return;
                    if (1 == tag) {
                        getCharge(CHANNEL_WECHAT);
                    }
                }
                // Both flags are 0 only when neither toggle is checked.
                if (pay_SelectedFlag == 0 && weixin_SelectedFlag == 0) {
                    snakeBarToast("请选择支付方式");
                }
                break;
            case R.id.tv_top_save:
                // Opens the recharge history screen.
                skip(RechargeRecordActivity.class, false);
                break;
            case R.id.llBack:
                myFinish();
            default:
                break;
        }

    }

    /**
     * Returns true after showing a toast when the typed amount is rejected. Returns false when
     * rechargeCountDouble now holds a value of at least 0.01. Empty text, text Double.parseDouble
     * cannot read (such as "abc") and values at or below 0 all get the same message.
     */
    private boolean mCommonMethod() {
        rechargeCountStr = et_recharge_count.getText().toString();
        if (rechargeCountStr.isEmpty()) {
            ToastUtil.snakeBarToast(this, "请填写正确的充值金额!");
            return true;
        }
        try {
            rechargeCountDouble = Double.parseDouble(rechargeCountStr);
        } catch (NumberFormatException e) {
            ToastUtil.snakeBarToast(this, "请填写正确的充值金额!");
            return true;
        }
        if (rechargeCountDouble <= 0) {
            ToastUtil.snakeBarToast(this, "请填写正确的充值金额!");
            return true;
        }
        // A value such as 0.005 passes the earlier checks, is replaced in the field by 0.01 and is
        // still rejected, so the user must press submit again.
        if (rechargeCountDouble < 0.01) {
            et_recharge_count.setText("0.01");
            ToastUtil.snakeBarToast(this, "一次性至少充值1分钱!");
            return true;
        }
        return false;
    }

    /**
     * Checks connectivity, shows a progress dialog and builds the POST body from the user id, the
     * amount in hundredths and the channel code. It then starts the payment activity with the
     * returned charge text. With no network it returns early with a toast, before any dialog is
     * shown.
     */
    private void getCharge(final String channel) {
        // 获取充值数据
        KLog.i("执行了getCharge");
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(this, "交易正在进行...", true);
        String u_id = User.getInstance().getU_id();//id
        // Taken from the value mCommonMethod stored, so this method must run only after validation
        // succeeded.
        d_price = String.valueOf(rechargeCountDouble);

        StringBuffer sb = new StringBuffer();
        if (d_price != null && d_price != "") {
            // The amount is sent in hundredths, rounded to the nearest one, so 12.5 becomes 1250.
            // The record adapter divides by 100.0 to display it.
            sb.append((int) Math.round(Double.parseDouble(d_price) * 100) + "");
            KLog.i("转换后金额:", sb.toString());
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", u_id);
        params.addBodyParameter("k_name", "账户充值");
        params.addBodyParameter("amount", sb.toString());
        // The channel is "alipay" or "wx", the same codes RechargeRecordAdapter turns into labels.
        params.addBodyParameter("pay_type", channel);
        params.addBodyParameter("token", MD5Encoder.getMD5());
        requestData(HttpRequest.HttpMethod.POST, "https://v52.payment.example/index.php?g=apps&m=user&a=recharges",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed first so the dialog closes on both the null and the non-null branch.
                LoadingDialog.dismissProgressDialog();
                String charge = responseInfo.result;
                KLog.i("charge对象:" + charge);
                if (charge == null) {
                    // A null body produces a three-line dialog through showMsg instead of
                    // launching payment.
                    RechargeActivity.this.showMsg("请求出错", "请检查URL", "URL无法获取charge");
                } else {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // Both channels launch the same component, the package name plus
                    // ".wxapi.WXPayEntryActivity", with the response text under the charge extra.
                    // Its result comes back to onActivityResult under REQUEST_CODE_PAYMENT.
                    intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure only dismisses the dialog and shows a toast; nothing is retried and the
                // selection flags stay as they were.
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求charge出错");
                KLog.i("请求charge出错");
            }
        });
    }

    /**
     * Joins the title with each non-empty message on its own line, skipping null messages like
     * empty ones. ("请求出错", "请检查URL", "URL无法获取charge") gives three lines, while ("支付成功", "", "")
     * gives the title alone.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        new DialogFactory.TipDialogBuilder(context).message(str).positiveButton("确定", null).create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Any result code other than RESULT_OK, and any other request code, is ignored without
            // a message.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                KLog.i("处理返回结果的值", result);
                // "success", "fail" and "cancel" are also written through FileUtilByWZQ.saveFile,
                // but "invalid" is not. Any unrecognised value leaves errorMsg empty, so showMsg
                // builds a dialog with empty text.
                String errorMsg = "";
                if ("success".equals(result)) {
                    FileUtilByWZQ.saveFile(result);
                    errorMsg = "支付成功";
                }
                if ("fail".equals(result)) {
                    FileUtilByWZQ.saveFile(result);
                    errorMsg = "支付失败";
                }
                if ("cancel".equals(result)) {
                    FileUtilByWZQ.saveFile(result);
                    errorMsg = "已取消支付";
                }
                if ("invalid".equals(result)) {
                    errorMsg = "支付平台未安装";
                }
                showMsg(errorMsg, "", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through myFinish so the system back key and the on-screen back button return the
        // same result.
        myFinish();
    }

    private void myFinish() {
        // The caller receives RESULT_OK with an empty intent whether or not a recharge happened.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void mShowNextStep() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued share messages so no toast is attempted after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity, and share callbacks post here so their toasts run on that thread.
     * Unknown message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String callbackurl;
            switch (msg.what) {
                case SHARED_SUCCESS:
                    callbackurl = (String) msg.obj;
                    ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };

    /**
     * Each share outcome becomes one message for mHandler; only onComplete attaches an object, the
     * result of getCallbackurl().
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            mHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            mHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            mHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
}
